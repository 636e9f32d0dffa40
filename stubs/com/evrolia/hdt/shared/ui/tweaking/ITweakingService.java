// Stand-in for the IDE's licence service: it always refuses.
package com.evrolia.hdt.shared.ui.tweaking;

import com.google.inject.ImplementedBy;

@ImplementedBy(ITweakingService.Refusing.class)
public interface ITweakingService {

	boolean check(TweakingItems item);

	class Refusing implements ITweakingService {

		@Override
		public boolean check(TweakingItems item) {
			return false;
		}

	}

}

// Stand-in for the IDE's licence dialog: reports the refusal on standard error.
package com.evrolia.hdt.shared.ui;

import com.evrolia.hdt.shared.ui.tweaking.TweakingItems;

public class EvroliaLicenseDialog {

	public static void show(TweakingItems item) {
		System.err.println("No licence for " + item + ": the command does not run.");
	}

}

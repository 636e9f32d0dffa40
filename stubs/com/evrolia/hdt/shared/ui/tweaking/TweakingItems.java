// Stand-in for the IDE's licensed items.
package com.evrolia.hdt.shared.ui.tweaking;

public enum TweakingItems {
	onespin
}

/*
 * Gives the tool's root folder through a preference built on an environment variable, which is
 * null when unset.
 */
package com.evrolia.hdt.toolchains.onespin;

public class OneSpinToolChain {

	private final OneSpinPreference oneSpinRoot = new OneSpinPreference(System.getenv("ONESPIN_HOME"));

	public String getOneSpinRoot() {
		return oneSpinRoot.getValue();
	}

}

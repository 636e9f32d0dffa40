/*
 * Holds a fixed string preference whose key is computed once from a constant when the class loads.
 * The value is set by the constructor, and getValue and getDefaultValue both return it.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.evrolia.hdt.toolchains.IPreference;

class OneSpinPreference implements IPreference<String> {

	private static final String key = decode("");

	private final String value;

	public OneSpinPreference(final String string) {
		value = string;
	}

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Each char is XORed with a mask chosen by its position mod 7, so the masks repeat every
		// seven chars; index 7 uses the same mask as index 0.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 36;
				break;
			case 1:
				mask = 170;
				break;
			case 2:
				mask = 73;
				break;
			case 3:
				mask = 234;
				break;
			case 4:
				mask = 113;
				break;
			case 5:
				mask = 223;
				break;
			default:
				mask = 253;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDefaultValue() {
		return value;
	}

	@Override
	public String getValue() {
		// The value is fixed and cannot be changed.
		return value;
	}

	/**
	 * Does nothing, so getValue keeps returning the constructor's value.
	 */
	@Override
	public void saveValue(final String value) {
	}

}

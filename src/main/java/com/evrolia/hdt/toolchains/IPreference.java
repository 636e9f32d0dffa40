/*
 * A typed setting with a key and a default, which can be read and saved.
 */
package com.evrolia.hdt.toolchains;

public interface IPreference<T> {

	String getKey();

	T getDefaultValue();

	T getValue();

	void saveValue(T value);

}

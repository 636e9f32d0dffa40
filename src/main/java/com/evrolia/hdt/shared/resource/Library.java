/*
 * Names a compile library, such as "work", by a plain string.
 */
package com.evrolia.hdt.shared.resource;

public class Library {

	private final String libraryName;

	public Library(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getLibraryName() {
		return libraryName;
	}

}

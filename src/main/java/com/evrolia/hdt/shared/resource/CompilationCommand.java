/*
 * Holds one compile step: a library, the source URIs in the order they are to be compiled, and the
 * language version, all stored as given with no copy or check.
 */
package com.evrolia.hdt.shared.resource;

import java.util.List;

import org.eclipse.emf.common.util.URI;

public class CompilationCommand {

	private final Library library;

	private final List<URI> compilationOrder;

	private final HdlVersion version;

	public CompilationCommand(Library library, List<URI> compilationOrder, HdlVersion version) {
		this.library = library;
		this.compilationOrder = compilationOrder;
		this.version = version;
	}

	public Library getLibrary() {
		return library;
	}

	public List<URI> getCompilationOrder() {
		return compilationOrder;
	}

	public HdlVersion getVersion() {
		return version;
	}

}

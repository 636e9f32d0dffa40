/*
 * Wraps an ordered list of compile steps, stored as passed in with no copy or check.
 */
package com.evrolia.hdt.shared.resource;

import java.util.List;

public class CompilationPlan {

	private final List<CompilationCommand> compilationCommands;

	public CompilationPlan(List<CompilationCommand> compilationCommands) {
		this.compilationCommands = compilationCommands;
	}

	public List<CompilationCommand> getCompilationCommands() {
		return compilationCommands;
	}

}

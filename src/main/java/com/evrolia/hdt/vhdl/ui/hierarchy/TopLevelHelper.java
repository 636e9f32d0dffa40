/*
 * Remembers the chosen top-level unit and its project, and tells whether a name is declared in a
 * Verilog source of a project.
 */
package com.evrolia.hdt.vhdl.ui.hierarchy;

import com.evrolia.hdt.shared.resource.Language;
import com.evrolia.hdt.shared.ui.resource.HdtDependencyComputer;
import com.google.inject.Singleton;

import java.io.File;

import org.eclipse.core.resources.IProject;

@Singleton
public class TopLevelHelper {

	private IProject topProject;

	private String topLevel;

	public void setTopLevel(IProject project, String name) {
		topProject = project;
		topLevel = name;
	}

	public IProject getTopProject() {
		return topProject;
	}

	public String getTopLevel() {
		return topLevel;
	}

	public boolean isVerilog(IProject project, String name) {
		for (File file : HdtDependencyComputer.sources(project)) {
			// The name is lowercased because units are read from lowercased text; each call
			// rereads every source.
			if (HdtDependencyComputer.language(file) == Language.Verilog && HdtDependencyComputer.units(file).contains(name.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

}

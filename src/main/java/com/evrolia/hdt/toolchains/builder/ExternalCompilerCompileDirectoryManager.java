/*
 * Returns the named folder under the project's location, creating it and any missing parents
 * first.
 */
package com.evrolia.hdt.toolchains.builder;

import java.io.File;

import org.eclipse.core.resources.IProject;

public class ExternalCompilerCompileDirectoryManager {

	public File getCompileDirectory(IProject project, String name) {
		File directory = project.getLocation().append(name).toFile();
		directory.mkdirs();
		return directory;
	}

}

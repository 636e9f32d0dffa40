// Stand-in for the Eclipse workspace: the folder named by the system property hdt.workspace.
package org.eclipse.core.resources;

import java.io.File;

public class ResourcesPlugin {

	public static IWorkspace getWorkspace() {
		return new IWorkspace();
	}

	static File folder() {
		return new File(System.getProperty("hdt.workspace")).getAbsoluteFile();
	}

}

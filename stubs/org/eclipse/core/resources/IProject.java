// Stand-in for an Eclipse project: a sub-folder of the workspace folder.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public class IProject extends IResource {

	IProject(IPath fullPath) {
		super(fullPath);
	}

}

// Stand-in for the Eclipse workspace root: projects are the sub-folders of the workspace folder.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public class IWorkspaceRoot {

	public IProject getProject(String name) {
		return new IProject(IPath.ROOT.append(name));
	}

	public IFile getFile(IPath path) {
		return new IFile(path);
	}

	public IFile getFileForLocation(IPath location) {
		IPath root = IPath.fromFile(ResourcesPlugin.folder());
		return root.isPrefixOf(location) ? getFile(location.makeRelativeTo(root).makeAbsolute()) : null;
	}

}

// Stand-in for the Eclipse workspace.
package org.eclipse.core.resources;

public class IWorkspace {

	public IWorkspaceRoot getRoot() {
		return new IWorkspaceRoot();
	}

}

// Stand-in for an Eclipse workspace file.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public class IFile extends IResource {

	IFile(IPath fullPath) {
		super(fullPath);
	}

}

/*
 * Turns platform:/resource URIs into absolute file-system paths through the workspace root,
 * keeping their order, for use as command arguments.
 */
package com.evrolia.hdt.toolchains.builder.external;

import java.util.List;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class ToolchainHelper {

	public List<String> toArgumentList(List<URI> uris) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// ListExtensions.map returns a lazy view, so each get recomputes the path.
		return ListExtensions.map(uris, uri -> root.getFile(IPath.fromPortableString(uri.toPlatformString(true))).getLocation().toOSString());
	}

}

/*
 * Maps a platform:/resource URI to its workspace project by the segment that follows resource; any
 * other URI gives null.
 */
package com.evrolia.hdt.shared.utils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;

public class EclipseUtils {

	public static IProject getProject(URI uri) {
		return uri.isPlatformResource() ? ResourcesPlugin.getWorkspace().getRoot().getProject(uri.segment(1)) : null;
	}

}

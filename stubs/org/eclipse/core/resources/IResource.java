// Stand-in for an Eclipse workspace resource: a path below the workspace folder, its markers kept in memory.
package org.eclipse.core.resources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;

public class IResource {

	public static final int DEPTH_INFINITE = 2;

	private static final List<IMarker> markers = new ArrayList<>();

	private final IPath fullPath;

	IResource(IPath fullPath) {
		this.fullPath = fullPath;
	}

	public IPath getFullPath() {
		return fullPath;
	}

	public String getName() {
		return fullPath.lastSegment();
	}

	public IPath getLocation() {
		return IPath.fromFile(ResourcesPlugin.folder()).append(fullPath);
	}

	public IMarker createMarker(String type) {
		IMarker marker = new IMarker(this, type);
		markers.add(marker);
		return marker;
	}

	/**
	 * Ignores includeSubtypes and depth and matches the type exactly over the whole subtree,
	 * unlike Eclipse, which honours both.
	 */
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) {
		return markers.stream().filter(m -> (type == null || m.type.equals(type)) && fullPath.isPrefixOf(m.getResource().fullPath)).toArray(IMarker[]::new);
	}

	public void deleteMarkers(String type, boolean includeSubtypes, int depth) {
		markers.removeAll(List.of(findMarkers(type, includeSubtypes, depth)));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IResource && fullPath.equals(((IResource) other).fullPath);
	}

	@Override
	public int hashCode() {
		return fullPath.hashCode();
	}

}

// Stand-in for an Eclipse marker, kept in memory.
package org.eclipse.core.resources;

import java.util.Map;

public class IMarker {

	public static final int SEVERITY_ERROR = 2;

	public static final int SEVERITY_WARNING = 1;

	public static final int SEVERITY_INFO = 0;

	private final IResource resource;

	String type;

	private Map<String, Object> attributes = Map.of();

	IMarker(IResource resource, String type) {
		this.resource = resource;
		this.type = type;
	}

	public IResource getResource() {
		return resource;
	}

	/**
	 * Never throws for a deleted marker, unlike Eclipse, which throws CoreException.
	 */
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}

}

/*
 * Carries one diagnostic read from an external tool's output: the file location as the tool
 * printed it, the line number, a severity and the message text, all fixed at construction.
 */
package com.evrolia.hdt.toolchains.builder.external;

import org.eclipse.xtext.diagnostics.Severity;

public class ExternalMarker {

	private final String fileLocation;

	private final int line;

	private final Severity severity;

	private final String message;

	public ExternalMarker(String fileLocation, int line, Severity severity, String message) {
		this.fileLocation = fileLocation;
		this.line = line;
		this.severity = severity;
		this.message = message;
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public int getLine() {
		return line;
	}

	public Severity getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}

}

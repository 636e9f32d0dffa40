/*
 * Wraps a compiled regex that must match a whole output line; a match becomes an ExternalMarker,
 * and any other line gives null.
 */
package com.evrolia.hdt.toolchains.builder.external;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.xtext.diagnostics.Severity;

public class MessageParser {

	private final Pattern pattern;

	// groups: severity, file location, line, message
	public MessageParser(String regex) {
		pattern = Pattern.compile(regex);
	}

	public Pattern getPattern() {
		return pattern;
	}

	public ExternalMarker getMarker(String message) {
		Matcher matcher = pattern.matcher(message);
		if (!matcher.matches()) {
			return null;
		}
		// Group 1 must exactly name a Severity constant and group 3 must be a decimal int, or
		// valueOf or parseInt throws.
		return new ExternalMarker(matcher.group(2), Integer.parseInt(matcher.group(3)), Severity.valueOf(matcher.group(1)), matcher.group(4));
	}

}

/*
 * Checks that each built-in parser reads only its own line format and gives null for any other
 * line.
 */
package com.evrolia.hdt.toolchains.builder.external;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.eclipse.xtext.diagnostics.*;
import org.junit.jupiter.api.*;

class MessageParsersTest {

	/**
	 * Flattens a marker into a list so one assertion compares it, or gives null when the line does
	 * not match.
	 */
	static List<Object> read(MessageParser parser, String line) {
		ExternalMarker marker = parser.getMarker(line);
		return marker == null ? null : List.of(marker.getFileLocation(), marker.getLine(), marker.getSeverity(), marker.getMessage());
	}

	@Test
	void eachParserReadsItsOwnFormatOnly() {
		String engine = "ERROR: /w/p/a.vhd(3): entity a is not closed";
		String consistency = "[consistency] WARNING /w/p/b.v line 7: signal s is never used";
		assertEquals(List.of("/w/p/a.vhd", 3, Severity.ERROR, "entity a is not closed"), read(MessageParsers.ONESPIN, engine));
		assertEquals(List.of("/w/p/b.v", 7, Severity.WARNING, "signal s is never used"), read(MessageParsers.ONESPIN_CONSISTENCY, consistency));
		// matches needs the whole line, so each sample fails the other pattern at its first
		// characters.
		assertNull(read(MessageParsers.ONESPIN, consistency));
		assertNull(read(MessageParsers.ONESPIN_CONSISTENCY, engine));
		assertNull(read(MessageParsers.ONESPIN, "checking /w/p/a.vhd"));
		assertNull(read(MessageParsers.ONESPIN_CONSISTENCY, "checking /w/p/a.vhd"));
	}

}

/*
 * Adapts a MessageParser to console pattern matching: the console is given the parser's regex and
 * flags, and each matched text is parsed again into a marker whose file and line become a
 * hyperlink over the match. connect must come before any match, because matchFound reads the
 * stored console.
 */
package com.evrolia.hdt.toolchains.builder.external;

import org.eclipse.debug.ui.console.FileLink;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;
import org.eclipse.xtext.xbase.lib.Exceptions;

public class PatternMatchListener implements IPatternMatchListener {

	private final MessageParser parser;

	private TextConsole console;

	public PatternMatchListener(MessageParser parser) {
		this.parser = parser;
	}

	@Override
	public String getPattern() {
		return parser.getPattern().pattern();
	}

	@Override
	public int getCompilerFlags() {
		return parser.getPattern().flags();
	}

	@Override
	public void connect(TextConsole console) {
		this.console = console;
	}

	@Override
	public void matchFound(PatternMatchEvent event) {
		try {
			ExternalMarker marker = parser.getMarker(console.getDocument().get(event.getOffset(), event.getLength()));
			// A relative location is not resolved against any compile directory here.
			FileLink link = new FileLink(MessageParsers.cachedFindFileInWorkspace(marker.getFileLocation(), null), null, -1, -1, marker.getLine());
			console.addHyperlink(link, event.getOffset(), event.getLength());
		} catch (BadLocationException e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

}

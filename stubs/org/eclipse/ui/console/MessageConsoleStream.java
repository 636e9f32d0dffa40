// Stand-in for an Eclipse message console's stream.
package org.eclipse.ui.console;

import org.eclipse.jface.text.BadLocationException;

public class MessageConsoleStream {

	private final MessageConsole console;

	MessageConsoleStream(MessageConsole console) {
		this.console = console;
	}

	/**
	 * Unlike Eclipse, writes to the document at once.
	 */
	public void println(String message) {
		try {
			console.println(message);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

}

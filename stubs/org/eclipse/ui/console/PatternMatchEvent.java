// Stand-in for an Eclipse console pattern match: where the matched text lies in the console's document.
package org.eclipse.ui.console;

public class PatternMatchEvent {

	private final int offset;

	private final int length;

	public PatternMatchEvent(TextConsole console, int offset, int length) {
		// The console is dropped; Eclipse's event keeps it as source.
		this.offset = offset;
		this.length = length;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

}

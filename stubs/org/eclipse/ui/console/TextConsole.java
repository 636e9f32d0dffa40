// Stand-in for an Eclipse text console: a document printed to standard output, listeners run on each line.
package org.eclipse.ui.console;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;

public abstract class TextConsole implements IConsole {

	private final String name;

	private final IDocument document = new Document();

	private final List<IPatternMatchListener> listeners = new ArrayList<>();

	TextConsole(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public IDocument getDocument() {
		return document;
	}

	public void addPatternMatchListener(IPatternMatchListener listener) {
		listeners.add(listener);
		listener.connect(this);
	}

	/**
	 * Only prints the text; Eclipse adds a clickable link.
	 */
	public void addHyperlink(IHyperlink hyperlink, int offset, int length) throws BadLocationException {
		System.out.println("  [link: " + document.get(offset, length) + " -> " + hyperlink + "]");
	}

	synchronized void println(String line) throws BadLocationException {
		System.out.println(line);
		int offset = document.getLength();
		document.replace(offset, 0, line + "\n");
		for (IPatternMatchListener listener : listeners) {
			// Matches each new line at once; Eclipse matches later, in a background job.
			Matcher matcher = Pattern.compile(listener.getPattern(), listener.getCompilerFlags()).matcher(line);
			while (matcher.find()) {
				listener.matchFound(new PatternMatchEvent(this, offset + matcher.start(), matcher.end() - matcher.start()));
			}
		}
	}

}

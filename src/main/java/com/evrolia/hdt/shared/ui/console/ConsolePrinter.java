/*
 * Finds the console with the given name, or creates, registers and returns a new MessageConsole
 * that carries the given pattern-match listeners.
 */
package com.evrolia.hdt.shared.ui.console;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;

public class ConsolePrinter {

	private final String name;

	private final Iterable<IPatternMatchListener> listeners;

	public ConsolePrinter(String name, Iterable<IPatternMatchListener> listeners) {
		this.name = name;
		this.listeners = listeners;
	}

	public MessageConsole findConsole() {
		IConsoleManager manager = ConsolePlugin.getDefault().getConsoleManager();
		for (IConsole console : manager.getConsoles()) {
			if (name.equals(console.getName())) {
				// Any console with this name is assumed to be a MessageConsole; any other kind
				// makes the cast throw.
				return (MessageConsole) console;
			}
		}
		MessageConsole console = new MessageConsole(name, null);
		// Listeners are attached only when the console is created; a console found by name keeps
		// the listeners it already had.
		listeners.forEach(console::addPatternMatchListener);
		manager.addConsoles(new IConsole[] { console });
		return console;
	}

}

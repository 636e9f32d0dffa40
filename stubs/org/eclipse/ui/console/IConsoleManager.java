// Stand-in for the Eclipse console manager: the list of consoles.
package org.eclipse.ui.console;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IConsoleManager {

	private final List<IConsole> consoles = new ArrayList<>();

	public IConsole[] getConsoles() {
		return consoles.toArray(new IConsole[0]);
	}

	public void addConsoles(IConsole[] added) {
		// Adds duplicates here; Eclipse skips consoles already added.
		consoles.addAll(Arrays.asList(added));
	}

}

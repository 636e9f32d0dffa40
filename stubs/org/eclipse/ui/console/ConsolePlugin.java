// Stand-in for the Eclipse console plug-in: holds the console manager.
package org.eclipse.ui.console;

public class ConsolePlugin {

	private static final ConsolePlugin plugin = new ConsolePlugin();

	private final IConsoleManager consoleManager = new IConsoleManager();

	public static ConsolePlugin getDefault() {
		return plugin;
	}

	public IConsoleManager getConsoleManager() {
		return consoleManager;
	}

}

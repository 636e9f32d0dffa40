// Stand-in for an Eclipse console.
package org.eclipse.ui.console;

public interface IConsole {

	String getName();

}

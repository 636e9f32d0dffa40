// Stand-in for an Eclipse console pattern match listener.
package org.eclipse.ui.console;

/**
 * Unlike Eclipse's, has no getLineQualifier or disconnect.
 */
public interface IPatternMatchListener {

	String getPattern();

	int getCompilerFlags();

	void connect(TextConsole console);

	void matchFound(PatternMatchEvent event);

}

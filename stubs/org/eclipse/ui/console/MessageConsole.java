// Stand-in for an Eclipse message console.
package org.eclipse.ui.console;

import org.eclipse.jface.resource.ImageDescriptor;

public class MessageConsole extends TextConsole {

	/**
	 * Ignores the image descriptor, which Eclipse uses as the console's icon.
	 */
	public MessageConsole(String name, ImageDescriptor imageDescriptor) {
		super(name);
	}

	public MessageConsoleStream newMessageStream() {
		return new MessageConsoleStream(this);
	}

}

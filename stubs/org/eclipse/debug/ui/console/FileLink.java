// Stand-in for the debug UI's console link to a file: keeps its file and line (opening an editor is the workbench's part).
package org.eclipse.debug.ui.console;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.console.IHyperlink;

public class FileLink implements IHyperlink {

	private final IFile file;

	private final int line;

	/**
	 * Ignores editorId, offset and length, unlike Eclipse's FileLink.
	 */
	public FileLink(IFile file, String editorId, int fileOffset, int fileLength, int fileLineNumber) {
		this.file = file;
		this.line = fileLineNumber;
	}

	@Override
	public String toString() {
		return file.getFullPath() + ":" + line;
	}

}

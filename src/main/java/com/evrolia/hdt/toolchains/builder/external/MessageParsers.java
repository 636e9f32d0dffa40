/*
 * Holds the two tool output formats and a cache that maps a file-system location to its workspace
 * file.
 */
package com.evrolia.hdt.toolchains.builder.external;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public class MessageParsers {

	public static final MessageParser ONESPIN = new MessageParser("(ERROR|WARNING|INFO): (.+)\\((\\d+)\\): (.*)");

	public static final MessageParser ONESPIN_CONSISTENCY = new MessageParser("\\[consistency\\] (ERROR|WARNING|INFO) (.+) line (\\d+): (.*)");

	/**
	 * Entries last for the whole process; computeIfAbsent stores no null, so a location outside
	 * the workspace is looked up again on each call.
	 */
	private static final Map<File, IFile> files = new ConcurrentHashMap<>();

	public static IFile cachedFindFileInWorkspace(String location, File compileDirectory) {
		File file = new File(location);
		if (!file.isAbsolute()) {
			// A relative location resolves against the compile directory; a null directory leaves
			// it relative.
			file = new File(compileDirectory, location);
		}
		return files.computeIfAbsent(file, f -> ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(IPath.fromFile(f)));
	}

}

/*
 * Runs an external command in a given folder, echoing each output line to a new console stream and
 * also collecting it. The call blocks until the output ends, then returns the lines in order.
 */
package com.evrolia.hdt.toolchains.builder.external;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.xtext.xbase.lib.Exceptions;

public class ProcessExecutorService {

	public List<String> execWithConsole(File directory, MessageConsole console, IProgressMonitor monitor, Map<String, String> environment, String... command) {
		// Merging standard error into standard output gives one ordered stream that a single
		// reader drains.
		ProcessBuilder builder = new ProcessBuilder(command).directory(directory).redirectErrorStream(true);
		// Entries are laid over the inherited environment and replace variables with the same
		// name.
		builder.environment().putAll(environment);
		MessageConsoleStream stream = console.newMessageStream();
		List<String> lines = new ArrayList<>();
		// Output is decoded with the platform default charset; a start or read failure is rethrown
		// unchecked.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(builder.start().getInputStream()))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				stream.println(line);
				lines.add(line);
			}
		} catch (IOException e) {
			throw Exceptions.sneakyThrow(e);
		}
		return lines;
	}

}

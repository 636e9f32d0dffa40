/*
 * Runs the console job end to end on a temporary workspace folder and checks the markers it leaves
 * and the script it writes, first in a normal run and then with severities inverted.
 */
package com.evrolia.hdt.toolchains.onespin;

import static org.junit.jupiter.api.Assertions.*;

import com.evrolia.hdt.shared.ui.*;
import com.evrolia.hdt.vhdl.ui.hierarchy.*;

import java.nio.file.*;
import java.util.*;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

public class OneSpinConsoleJobTest {

	/**
	 * Points the workspace at the folder through hdt.workspace, creates p and p/rtl, and writes
	 * each name and text pair under p; the arguments must come in pairs.
	 */
	public static IProject project(Path workspace, String... namesAndTexts) throws Exception {
		System.setProperty("hdt.workspace", workspace.toString());
		Files.createDirectories(workspace.resolve("p/rtl"));
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			Files.writeString(workspace.resolve("p").resolve(namesAndTexts[i]), namesAndTexts[i + 1]);
		}
		return ResourcesPlugin.getWorkspace().getRoot().getProject("p");
	}

	static IStatus run(IProject top) {
		// Sets top on the helper shared through SharedActivator's injector, then calls the job's
		// run directly instead of scheduling it.
		SharedActivator.getInstance().getVhdlResourceServiceProvider().get(TopLevelHelper.class).setTopLevel(top, "top");
		return new OneSpinConsoleJob(new OneSpinActivator().getInjector().getInstance(StartOneSpinHandler.class), "test").run(new NullProgressMonitor());
	}

	@Test
	void runWritesScriptRunsEngineAndReplacesMarkers(@TempDir Path workspace) throws Exception {
		IProject top = project(workspace, "util.vhd", "package util is\nend package util;\n",
				"top.vhd", "use work.util.all;\nentity top is\nend entity top;\narchitecture rtl of top is\n  signal spare : bit;\nbegin\nend architecture rtl;\n",
				"counter.v", "module counter(input clk);\n");
		// Both runs must end with the same two markers, so the second run has to replace the first
		// run's markers instead of adding to them.
		for (int run = 0; run < 2; run++) {
			assertTrue(run(top).isOK());
			IMarker[] found = top.findMarkers(null, true, IResource.DEPTH_INFINITE);
			Map<String, Collection<Object>> markers = new HashMap<>();
			for (IMarker marker : found) {
				// The map is keyed by file name, so a second marker on one file would overwrite
				// the first; the length check catches that.
				markers.put(marker.getResource().getName(), marker.getAttributes().values());
			}
			assertEquals(2, found.length);
			assertTrue(markers.get("top.vhd").containsAll(List.of(IMarker.SEVERITY_WARNING, 5, "signal spare is never used")));
			assertTrue(markers.get("counter.v").containsAll(List.of(IMarker.SEVERITY_ERROR, 1, "module counter is not closed")));
		}
		Path folder = workspace.resolve("p");
		// The script is the first regular file exactly one folder below p, that is, inside a
		// folder made under the project.
		String script = Files.readString(Files.walk(folder).filter(f -> f.getParent().getParent().equals(folder)).filter(Files::isRegularFile).findFirst().get());
		int util = script.indexOf(folder.resolve("util.vhd").toString());
		// util.vhd must be read before top.vhd, because top uses work.util.
		assertTrue(util >= 0 && util < script.indexOf(folder.resolve("top.vhd").toString()));
		assertTrue(script.contains(" top\n") && script.contains(folder.resolve("counter.v").toString()));
	}

	@Test
	void invertedRunWithoutMessagesEnds(@TempDir Path workspace) throws Exception {
		// The flag is static, so finally resets it for later tests.
		OneSpinToolChainHelper.invertSeverity = true;
		try {
			assertTrue(run(project(workspace, "top.vhd", "entity top is\nend entity top;\n")).isOK());
		} finally {
			OneSpinToolChainHelper.invertSeverity = false;
		}
	}

}

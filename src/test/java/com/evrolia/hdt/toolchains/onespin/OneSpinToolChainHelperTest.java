/*
 * Checks the helper's version arguments and how it turns a compilation plan into one read command
 * per step.
 */
package com.evrolia.hdt.toolchains.onespin;

import static org.junit.jupiter.api.Assertions.*;

import com.evrolia.hdt.shared.resource.*;

import java.nio.file.*;
import java.util.*;

import org.eclipse.emf.common.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

class OneSpinToolChainHelperTest {

	OneSpinToolChainHelper helper = new OneSpinToolChainHelper();

	@Test
	void versionArguments() {
		Set<String> arguments = new HashSet<>();
		for (HdlVersion version : HdlVersion.values()) {
			arguments.add(version.getLanguage() == Language.Vhdl ? helper.getVhdlVersionArgument(version) : helper.getVerilogVersionArgument(version));
		}
		// The five versions must give five distinct, non-null arguments.
		assertEquals(5, arguments.size());
		assertFalse(arguments.contains(null));
		assertNull(helper.getVhdlVersionArgument(HdlVersion.VERILOG_2001));
		// The Verilog mapping must give VHDL_2008 the same argument as SYSTEMVERILOG_2005.
		assertEquals(helper.getVerilogVersionArgument(HdlVersion.SYSTEMVERILOG_2005), helper.getVerilogVersionArgument(HdlVersion.VHDL_2008));
		assertThrows(UnsupportedOperationException.class, helper::getIniFileName);
	}

	@Test
	void readCommandsTakeTheProjectsOwnFilesInOrder(@TempDir Path workspace) throws Exception {
		// q/c.vhd belongs to another project, so it must be dropped while b.vhd and a.vhd keep
		// their given order.
		List<URI> vhdl = List.of(URI.createURI("platform:/resource/p/b.vhd"), URI.createURI("platform:/resource/q/c.vhd"), URI.createURI("platform:/resource/p/a.vhd"));
		CompilationPlan plan = new CompilationPlan(List.of(new CompilationCommand(new Library("lib1"), vhdl, HdlVersion.VHDL_1993),
				new CompilationCommand(new Library("lib2"), List.of(URI.createURI("platform:/resource/p/d.v")), HdlVersion.VERILOG_2001)));
		// No files are written; project only points the workspace at the folder and creates p.
		List<String> commands = helper.createReadCommands(OneSpinConsoleJobTest.project(workspace), plan);
		Path folder = workspace.resolve("p");
		assertEquals(2, commands.size());
		// The library name stands as its own word, and the absolute paths end the command,
		// separated by spaces.
		assertTrue(commands.get(0).contains(" lib1 ") && commands.get(0).endsWith(" " + folder.resolve("b.vhd") + " " + folder.resolve("a.vhd")));
		assertTrue(commands.get(1).endsWith(" " + folder.resolve("d.v")));
	}

}

/*
 * Checks the ordering and the language split on a project with a three-file Verilog cycle and one
 * VHDL file, then checks the Verilog lookup.
 */
package com.evrolia.hdt.shared.ui.resource;

import static org.junit.jupiter.api.Assertions.*;

import com.evrolia.hdt.toolchains.onespin.*;
import com.evrolia.hdt.vhdl.ui.hierarchy.*;

import java.nio.file.*;

import org.eclipse.core.resources.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

class HdtDependencyComputerTest {

	@Test
	void unitsComeBeforeTheirUsersAndVerilogIsTold(@TempDir Path workspace) throws Exception {
		IProject project = OneSpinConsoleJobTest.project(workspace, "a.v", "module a;\n  b inner();\nendmodule\n",
				"rtl/b.sv", "module b;\n  c inner();\nendmodule\n", "c.v", "module c;\n  a loop();\nendmodule\n", "e.vhd", "entity e is\nend;\n");
		// The sorted sources start at a.v; a uses b and b uses c, while c's use of a is already
		// seen, so c.v, rtl/b.sv and a.v follow the lone VHDL file.
		assertEquals("[work Vhdl [platform:/resource/p/e.vhd], work Verilog [platform:/resource/p/c.v, platform:/resource/p/rtl/b.sv, platform:/resource/p/a.v]]",
				new HdtDependencyComputer().createCompilationPlan(project, null, true).getCompilationCommands().stream()
						.map(c -> c.getLibrary().getLibraryName() + " " + c.getVersion().getLanguage() + " " + c.getCompilationOrder()).toList().toString());
		// B is lowercased to b, which rtl/b.sv declares; e is declared only in a VHDL file.
		assertTrue(new TopLevelHelper().isVerilog(project, "B"));
		assertFalse(new TopLevelHelper().isVerilog(project, "e"));
	}

}

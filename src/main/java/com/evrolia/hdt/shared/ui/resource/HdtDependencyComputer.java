/*
 * Plans compilation of a project by scanning its folder for HDL sources, collecting the design
 * units each file declares, and ordering the files so that each one comes after the files that
 * declare names it mentions. A use is any word of the lowercased text that equals a declared name,
 * so words in comments count as well. The ordered files are split into one command per language in
 * the library work, VHDL before Verilog, as VHDL_2008 or VERILOG_2001.
 */
package com.evrolia.hdt.shared.ui.resource;

import com.evrolia.hdt.shared.resource.CompilationCommand;
import com.evrolia.hdt.shared.resource.CompilationPlan;
import com.evrolia.hdt.shared.resource.HdlVersion;
import com.evrolia.hdt.shared.resource.Language;
import com.evrolia.hdt.shared.resource.Library;
import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.xtext.xbase.lib.Exceptions;

public class HdtDependencyComputer {

	/**
	 * Captures the name after entity, package or module at the start of a line and skips package
	 * body; the keywords can be matched in lower case only because read lowercases the text.
	 */
	private static final Pattern UNIT = Pattern.compile("^\\s*(?:entity|package|module)\\s+(?!body\\b)(\\w+)", Pattern.MULTILINE);

	public CompilationPlan createCompilationPlan(IProject project, ResourceSet resourceSet, boolean ordered) {
		List<File> sources = sources(project);
		Map<String, File> declarations = new HashMap<>();
		for (File file : sources) {
			for (String unit : units(file)) {
				// A name declared in two files maps to the later file in sorted order.
				declarations.put(unit, file);
			}
		}
		Set<File> seen = new HashSet<>();
		List<File> order = new ArrayList<>();
		for (File file : sources) {
			// An empty map makes add find no dependencies, so the files keep their sorted path
			// order.
			add(file, ordered ? declarations : Map.of(), seen, order);
		}
		Path location = project.getLocation().toFile().toPath();
		List<CompilationCommand> commands = new ArrayList<>();
		for (Language language : Language.values()) {
			List<URI> uris = new ArrayList<>();
			for (File file : order) {
				if (language(file) == language) {
					uris.add(URI.createPlatformResourceURI(project.getName() + "/" + location.relativize(file.toPath()), true));
				}
			}
			if (!uris.isEmpty()) {
				commands.add(new CompilationCommand(new Library("work"), uris, language == Language.Vhdl ? HdlVersion.VHDL_2008 : HdlVersion.VERILOG_2001));
			}
		}
		return new CompilationPlan(commands);
	}

	/**
	 * Post-order walk in which marking a file as seen on entry stops revisits and breaks cycles.
	 * For a.v using b, rtl/b.sv using c and c.v using a, starting at a.v gives c.v, rtl/b.sv, a.v.
	 */
	private static void add(File file, Map<String, File> declarations, Set<File> seen, List<File> order) {
		if (seen.add(file)) {
			for (String word : new HashSet<>(Arrays.asList(read(file).split("\\W+")))) {
				File declaration = declarations.get(word);
				if (declaration != null) {
					add(declaration, declarations, seen, order);
				}
			}
			order.add(file);
		}
	}

	public static List<File> sources(IProject project) {
		List<File> sources = new ArrayList<>();
		for (File file : Files.fileTraverser().depthFirstPreOrder(project.getLocation().toFile())) {
			if (language(file) != null) {
				sources.add(file);
			}
		}
		// Sorting by path makes the result independent of the order in which the traversal finds
		// the files.
		sources.sort(null);
		return sources;
	}

	public static Language language(File file) {
		switch (Files.getFileExtension(file.getName())) {
			case "vhd":
			case "vhdl":
				return Language.Vhdl;
			case "v":
			case "sv":
				return Language.Verilog;
			default:
				return null;
		}
	}

	public static Set<String> units(File file) {
		Set<String> units = new HashSet<>();
		Matcher matcher = UNIT.matcher(read(file));
		while (matcher.find()) {
			units.add(matcher.group(1));
		}
		return units;
	}

	private static String read(File file) {
		try {
			return Files.asCharSource(file, Charsets.UTF_8).read().toLowerCase();
		} catch (IOException e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

}

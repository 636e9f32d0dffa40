/*
 * Builds command lines for the external tool from a compilation plan, one per compilation command.
 * For each command, the compilation order is filtered down to files of the given project and
 * joined into a source list. A VHDL or Verilog command is then chosen by the version's language,
 * and its version option comes from getVhdlVersionArgument or getVerilogVersionArgument. Every
 * literal text comes from STRINGS, which the static initializer fills once at class load.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.evrolia.hdt.shared.resource.CompilationCommand;
import com.evrolia.hdt.shared.resource.CompilationPlan;
import com.evrolia.hdt.shared.resource.HdlVersion;
import com.evrolia.hdt.shared.resource.Language;
import com.evrolia.hdt.shared.utils.EclipseUtils;
import com.evrolia.hdt.toolchains.builder.external.ToolchainHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class OneSpinToolChainHelper extends ToolchainHelper {

	static boolean invertSeverity;

	/**
	 * Indexed by the methods below, so each index's meaning is fixed by the order in which
	 * segments are decoded.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string table, stored as two blocks of length-prefixed segments.
	static {
		// The size must equal the number of segments across both blocks; one more segment would
		// overflow the array, and fewer would leave null slots.
		String[] strings = new String[15];
		int count = 0;
		String data = "\267\330\371\304.\274\234\330\304\371\366:\246\322\226\331\274\3760\274\322\236\337\360\362~\264\206\330\327\360\373\011\256\376\330\333\001\347\302\310\216\011\256\376\330\333\001\347\302\310\204\022\253\357\317\303\033\230\244\275\344\325\333\021\222\255\312\206\254\242\014\256\363\316\336\022\232\265\247\204\254\247o\004\312\206\254\257\006\213\300\256\247n\340\023\212\323\375\363\001\243\232\234\332\274\2722\274\220\212\327\356\356~\004\312\206\254\245\005\325\305\350\363~\005\216\204\254\247o\002\301\205\011\256\376\330\333\001\344\313\301\205";
		int dataLength = "\267\330\371\304.\274\234\330\304\371\366:\246\322\226\331\274\3760\274\322\236\337\360\362~\264\206\330\327\360\373\011\256\376\330\333\001\347\302\310\216\011\256\376\330\333\001\347\302\310\204\022\253\357\317\303\033\230\244\275\344\325\333\021\222\255\312\206\254\242\014\256\363\316\336\022\232\265\247\204\254\247o\004\312\206\254\257\006\213\300\256\247n\340\023\212\323\375\363\001\243\232\234\332\274\2722\274\220\212\327\356\356~\004\312\206\254\245\005\325\305\350\363~\005\216\204\254\247o\002\301\205\011\256\376\330\333\001\344\313\301\205".length();
		// The first segment's length is kept outside the data. Each later length is the char that
		// directly follows the previous segment.
		char segmentLength = ' ';
		// Starts at -1 because the loop pre-increments to skip a length char. For the first
		// segment, -1 becomes 0, substring(0, 32) is decoded, index moves to 32, the length is
		// read at 32, and the next pass starts at 33.
		int index = -1;
		boolean secondBlock = false;
		while (true) {
			index++;
			strings[count++] = decode(data.substring(index, index + segmentLength));
			index += segmentLength;
			// While data remains in the current block, the next length is read and the loop
			// continues. Otherwise it either moves to the second block or stops.
			if (index < dataLength) {
				segmentLength = data.charAt(index);
				continue;
			}
			// Ensures the loop stops after the second block is used up instead of switching blocks
			// again.
			if (secondBlock) {
				break;
			}
			// The second block restarts the same scheme with its own data, its own initial length
			// and index -1.
			data = "\212\323\375\363\001\243\227\212\337\360\3709\365\005\325\305\350\363~";
			dataLength = "\212\323\375\363\001\243\227\212\337\360\3709\365\005\325\305\350\363~".length();
			segmentLength = '\r';
			index = -1;
			secondBlock = true;
		}
		STRINGS = strings;
	}

	/**
	 * Uses the same position-mod-7 XOR scheme as the other decoders, but with this class's own
	 * masks.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 248;
				break;
			case 1:
				mask = 182;
				break;
			case 2:
				mask = 156;
				break;
			case 3:
				mask = 151;
				break;
			case 4:
				mask = 94;
				break;
			case 5:
				mask = 213;
				break;
			default:
				mask = 242;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Always throws, so this helper offers no ini file name.
	 */
	public String getIniFileName() {
		throw new UnsupportedOperationException(STRINGS[0]);
	}

	/**
	 * Maps the version's string form to an option value. A null name or an unmatched name yields
	 * null, and a null version throws NullPointerException.
	 */
	public String getVhdlVersionArgument(final HdlVersion version) {
		final String name = version.toString();
		if (name != null) {
			if (name.equals(STRINGS[12])) {
				return STRINGS[11];
			}
			if (name.equals(STRINGS[2])) {
				return STRINGS[8];
			}
			if (name.equals(STRINGS[1])) {
				return STRINGS[5];
			}
		}
		return null;
	}

	/**
	 * Unlike the VHDL mapping, an unmatched or null name falls back to the same value as the
	 * STRINGS[3] match, so a value is always returned.
	 */
	public String getVerilogVersionArgument(final HdlVersion version) {
		final String name = version.toString();
		if (name != null) {
			if (name.equals(STRINGS[4])) {
				return STRINGS[10];
			}
			if (name.equals(STRINGS[3])) {
				return STRINGS[6];
			}
		}
		return STRINGS[6];
	}

	/**
	 * Returns one entry per compilation command, in plan order. An entry is null when the language
	 * is null or is neither VHDL nor Verilog.
	 */
	public List<String> createReadCommands(final IProject project, final CompilationPlan plan) {
		List<CompilationCommand> _compilationCommands = plan.getCompilationCommands();
		final Functions.Function1<CompilationCommand, String> _function = new Functions.Function1<CompilationCommand, String>() {
			@Override
			public String apply(final CompilationCommand it) {
				final String libraryName = it.getLibrary().getLibraryName();
				Functions.Function1<URI, Boolean> _function = new Functions.Function1<URI, Boolean>() {
					@Override
					public Boolean apply(final URI uri) {
						// URIs whose project differs from the given one are dropped, so each
						// command reads only that project's sources.
						final IProject p = EclipseUtils.getProject(uri);
						return Boolean.valueOf(Objects.equal(p, project));
					}
				};
				Iterable<URI> _filter = IterableExtensions.<URI>filter(it.getCompilationOrder(), _function);
				ArrayList<URI> _newArrayList = Lists.<URI>newArrayList(_filter);
				List<String> _argumentList = OneSpinToolChainHelper.this.toArgumentList(_newArrayList);
				// Sources are separated by single spaces. An empty filtered list gives an empty
				// source string.
				String _join = IterableExtensions.join(_argumentList, " ");
				final String sources = _join.replace("", "");
				final HdlVersion version = it.getVersion();
				Language _language = version.getLanguage();
				if (_language != null) {
					switch (_language) {
						// The VHDL command joins a prefix, the library name, the version option
						// and the sources, separated by spaces.
						case Vhdl: {
							StringConcatenation _vhdlOption = new StringConcatenation();
							_vhdlOption.append(STRINGS[9]);
							_vhdlOption.append(OneSpinToolChainHelper.this.getVhdlVersionArgument(version));
							String _vhdlOptionString = _vhdlOption.toString();
							StringConcatenation _command = new StringConcatenation();
							_command.append(STRINGS[7]);
							_command.append(libraryName);
							_command.append(" ");
							_command.append(_vhdlOptionString);
							_command.append(" ");
							_command.append(sources);
							return _command.toString();
						}
						// The Verilog command has no library name: just a prefix, the version
						// option and the sources.
						case Verilog: {
							StringConcatenation _verilogOption = new StringConcatenation();
							_verilogOption.append(STRINGS[14]);
							_verilogOption.append(OneSpinToolChainHelper.this.getVerilogVersionArgument(version));
							String _verilogOptionString = _verilogOption.toString();
							StringConcatenation _command = new StringConcatenation();
							_command.append(STRINGS[13]);
							_command.append(_verilogOptionString);
							_command.append(" ");
							_command.append(sources);
							return _command.toString();
						}
						default:
							break;
					}
				}
				return null;
			}
		};
		return ListExtensions.<CompilationCommand, String>map(_compilationCommands, _function);
	}

}

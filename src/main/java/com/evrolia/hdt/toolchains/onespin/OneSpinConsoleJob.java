/*
 * Builds a tool script for the project's top-level design, runs an external engine on it in a
 * console, and turns the engine's reported messages into workspace problem markers. The run method
 * works through fixed steps in order: it gathers the owner's top level, compile directory and
 * compilation plan, then writes the script file, starts the process, and finally replaces the old
 * markers. Every fixed text it uses comes from the STRINGS table, which the static block fills
 * once when the class loads. Each parsed message goes through findMarker, and each resulting
 * marker is placed by resolving its file location against the compile directory.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.io.Files;
import com.evrolia.hdt.shared.resource.CompilationPlan;
import com.evrolia.hdt.shared.ui.console.ConsolePrinter;
import com.evrolia.hdt.toolchains.builder.external.ExternalMarker;
import com.evrolia.hdt.toolchains.builder.external.MessageParser;
import com.evrolia.hdt.toolchains.builder.external.MessageParsers;
import com.evrolia.hdt.toolchains.builder.external.PatternMatchListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.util.Util;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pair;

/*
 * Writes a script into the compile directory, runs the OneSpin engine on it
 * and turns the reported messages into markers.
 */
class OneSpinConsoleJob extends Job {
  /**
   * Supplies all collaborators for run: the top-level helper, compile directory manager,
   * dependency computer, tool-chain helper, process executor and severity mapping.
   */
  final StartOneSpinHandler owner;

  /**
   * Holds the text constants that run reads by index; the static block below fills it once and it
   * is not changed afterwards.
   */
  private static final String[] STRINGS;

  static {
    // Encoded text: each chunk is preceded by its length, the first chunk of each part has a fixed length
    final String[] decoded = new String[32];
    // Next free slot in decoded; it rises by one for each chunk across both parts.
    int count = 0;
    final String[] parts = { "\307\310Q\263lVj\326\326\021\200`Y\022\366\334Q\202`J/\306\330K\314b_}\336\330M\237\005\371\324Q\211/\014\232\337V\202 Qa\320\316O\205a\006\230\337^\230lV\012\323\322M\201nRP\332\310K\012\302\324K\202jM|\225\231\134\013\327\310V\200kab\332\331Z\200\007\225\220I\204kR/\023\366\334Q\202`J/\302\317V\230j\036|\326\317V\234{\017\372\323Z\277\177Wa\225\376P\202|Qc\320\013\306\330K\263bQk\320\235R\232\011\320\321^\216`Ln\301\330\002\274\264\024\323\322M\211n]g\225\336\037\267lVj\326\326L\261/E\022\334\333\037\227.el\335\330\134\207/\032l\350\300\037\227\005\230\321P\2132\007\330\330L\237nYj", "\306\330I\211}W{\314\007\321\310R\234/\032l\011\307\330O\203}J/\221\336\004\233\330G\211\007\306\334I\211/\032l\012\225\220I\211}Wc\332\332\037\015\307\310Q\263lVj\326\326\021\230lR\007\306\330K\314a\036?\006\334\323\134\236/P)\326\322R\302jH}\332\321V\215!Vk\301\223K\203`Rl\335\334V\202|\020`\333\330L\234fP!\330\334M\207jL\005\305\317P\232j\007\305\310K\237/\032l\010\331\322\134\215{W`\333\012\331\324Q\211AKb\327\330M" };
    // Length of the first chunk in each part, by index; every later chunk's length is read from
    // the character just before it.
    final int[] firstLengths = { 13, 8 };
    for (int part = 0; part < parts.length; part++) {
      final String encoded = parts[part];
      int chunkLength = firstLengths[part];
      int position = 0;
      while (true) {
        // Cuts the current chunk; for part 0 the first chunk covers characters 0 to 12, since its
        // length is 13.
        final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
        for (int i = 0; i < chars.length; i++) {
          int key;
          // The key is picked by position within the chunk on a cycle of seven, so character 8
          // uses the same key as character 1 (189), and the cycle restarts with each chunk.
          switch (i % 7) {
            case 0:
              key = 181;
              break;
            case 1:
              key = 189;
              break;
            case 2:
              key = 63;
              break;
            case 3:
              key = 236;
              break;
            case 4:
              key = 15;
              break;
            case 5:
              key = 62;
              break;
            default:
              key = 15;
              break;
          }
          chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal constants share one String instance.
        decoded[count++] = new String(chars).intern();
        position += chunkLength;
        // A part ends once the position reaches its length, so the last chunk of each part has no
        // length character after it.
        if (position >= encoded.length()) {
          break;
        }
        // The character right after a chunk holds the next chunk's length as its numeric value;
        // with part 0 it sits at position 13, and the next chunk then starts at position 14.
        chunkLength = encoded.charAt(position);
        position++;
      }
    }
    STRINGS = decoded;
  }

  /**
   * The name becomes the Eclipse job name; the owner is kept for use in run.
   */
  OneSpinConsoleJob(final StartOneSpinHandler owner, final String name) {
    super(name);
    this.owner = owner;
  }

  /**
   * Runs on the Eclipse job thread; it returns an error status only when the script cannot be
   * written, and otherwise returns OK even when marker creation fails and invertSeverity is off.
   */
  @Override
  protected IStatus run(final IProgressMonitor monitor) {
    String _topLevel = this.owner.getTopLevelHelper().getTopLevel();
    final IProject topProject = this.owner.getTopLevelHelper().getTopProject();
    // The compile directory is looked up for the top project under the table entry at index 5; the
    // script and log files are created inside it.
    final File compileDirectory = this.owner.compileDirectoryManager.getCompileDirectory(topProject, STRINGS[5]);
    final File scriptFile = new File(compileDirectory, STRINGS[24]);
    final File logFile = new File(compileDirectory, STRINGS[0]);
    // This static flag is read once, so a change made while the job runs does not affect the run.
    final boolean invert = OneSpinToolChainHelper.invertSeverity;
    XtextResourceSet _xtextResourceSet = new XtextResourceSet();
    final CompilationPlan compilationPlan = this.owner.dependencyComputer.createCompilationPlan(topProject, _xtextResourceSet, true);
    // The read commands are copied into a mutable list because the command lines below are
    // appended to it.
    List<String> lines = Lists.<String>newArrayList(this.owner.toolChainHelper.createReadCommands(topProject, compilationPlan));
    StringConcatenation _builder = new StringConcatenation();
    _builder.append(STRINGS[12]);
    {
      // For a Verilog top level, the option at index 8 is added only when invert is set; any other
      // top level always gets it.
      if (this.owner.isTopLevelVerilog()) {
        _builder.append(STRINGS[23]);
        if (invert) {
          _builder.append(STRINGS[8]);
        }
      } else {
        _builder.append(STRINGS[8]);
      }
    }
    _builder.append("");
    _builder.append(_topLevel);
    lines.add(_builder.toString());
    StringConcatenation _builder_1 = new StringConcatenation();
    _builder_1.append(STRINGS[7]);
    lines.add(_builder_1.toString());
    StringConcatenation _builder_2 = new StringConcatenation();
    _builder_2.append(STRINGS[11]);
    lines.add(_builder_2.toString());
    StringConcatenation _builder_3 = new StringConcatenation();
    _builder_3.append(STRINGS[28]);
    lines.add(_builder_3.toString());
    StringConcatenation _builder_4 = new StringConcatenation();
    // Builds one multi-line block, with tab-indented lines and trailing empty lines, and appends
    // it as the final list entry.
    _builder_4.append(STRINGS[25]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[14]);
    _builder_4.newLine();
    _builder_4.append("\t");
    _builder_4.append(STRINGS[29]);
    _builder_4.newLine();
    _builder_4.append("\t");
    _builder_4.append(STRINGS[15]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[13]);
    _builder_4.append(STRINGS[26]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[13]);
    _builder_4.append(STRINGS[20]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[13]);
    _builder_4.append(STRINGS[6]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[13]);
    _builder_4.append(STRINGS[22]);
    _builder_4.newLine();
    _builder_4.append(STRINGS[13]);
    _builder_4.append(STRINGS[19]);
    _builder_4.newLine();
    _builder_4.append("\t");
    _builder_4.append("");
    _builder_4.newLine();
    _builder_4.append("");
    _builder_4.newLine();
    lines.add(_builder_4.toString());
    // Joins with single newlines; the write below adds one more so the file ends with a line
    // break.
    final String scriptContents = IterableExtensions.join(lines, "\n");
    try {
      Files.write((scriptContents + "\n"), scriptFile, Charsets.UTF_8);
    } catch (final Throwable _t) {
      // A write failure is logged, and then either rethrown unchecked when invert is set or
      // returned as an error status; any other throwable is always rethrown.
      if (_t instanceof IOException) {
        final IOException e = (IOException)_t;
        StartOneSpinHandler.log.error(STRINGS[9], e);
        if (invert) {
          throw Exceptions.sneakyThrow(_t);
        }
        return Status.error(STRINGS[9], e);
      } else {
        throw Exceptions.sneakyThrow(_t);
      }
    }
    StringConcatenation _builder_5 = new StringConcatenation();
    String _oneSpinRoot = this.owner.toolChain.getOneSpinRoot();
    _builder_5.append(_oneSpinRoot);
    _builder_5.append(STRINGS[3]);
    // On Windows an extra suffix is appended to the engine path built from the OneSpin root.
    boolean _isWindows = Util.isWindows();
    if (_isWindows) {
      _builder_5.append(STRINGS[21]);
    }
    StringConcatenation _builder_6 = new StringConcatenation();
    _builder_6.append(STRINGS[4]);
    StringConcatenation _builder_7 = new StringConcatenation();
    _builder_7.append(STRINGS[16]);
    String _absolutePath = logFile.getAbsolutePath();
    _builder_7.append(_absolutePath);
    final String scriptFileAbsolutePath = scriptFile.getAbsolutePath();
    // The command line is made of the engine path, a fixed option, a log option joined to the log
    // file's absolute path, and then the script path.
    final List<String> arguments = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(_builder_5.toString(), _builder_6.toString(), _builder_7.toString(), scriptFileAbsolutePath));
    final Functions.Function1<MessageParser, IPatternMatchListener> _function = (MessageParser parser) -> {
      return OneSpinConsoleJob.toMatchListener(parser);
    };
    // One console listener is made per parser, so both parser kinds can match output while the
    // process runs.
    final Iterable<IPatternMatchListener> listeners = IterableExtensions.<MessageParser, IPatternMatchListener>map(Collections.<MessageParser>unmodifiableSet(CollectionLiterals.<MessageParser>newHashSet(MessageParsers.ONESPIN, MessageParsers.ONESPIN_CONSISTENCY)), _function);
    final MessageConsole console = new ConsolePrinter(STRINGS[10], listeners).findConsole();
    // Runs in the compile directory with the current environment and returns the output lines that
    // the next block turns into markers.
    final Iterable<String> messages = this.owner.processExecutor.execWithConsole(compileDirectory, console, monitor, System.getenv(), ((String[])Conversions.unwrapArray(arguments, String.class)));
    try {
      // Markers of this type are removed from the whole project tree first, so each run shows only
      // its own results.
      topProject.deleteMarkers(STRINGS[27], true, IResource.DEPTH_INFINITE);
      final Functions.Function1<String, ExternalMarker> _function_1 = (String message) -> {
        return OneSpinConsoleJob.findMarker(message);
      };
      // The mapping is lazy: each message is parsed only when the iterator reaches it, and
      // messages that neither parser recognizes are dropped.
      final Iterator<ExternalMarker> markers = IterableExtensions.<ExternalMarker>filterNull(IterableExtensions.<String, ExternalMarker>map(messages, _function_1)).iterator();
      // skipCheck can only be true when hasNext already returned true, so the first pass reads the
      // same element either way.
      boolean skipCheck = invert && markers.hasNext();
      while (skipCheck || markers.hasNext()) {
        skipCheck = false;
        {
          final ExternalMarker externalMarker = markers.next();
          // The reported file location is resolved to a workspace file, with the compile directory
          // given alongside it.
          final IFile file = MessageParsers.cachedFindFileInWorkspace(externalMarker.getFileLocation(), compileDirectory);
          final IMarker marker = file.createMarker(STRINGS[27]);
          final int severity = this.owner.toMarkerSeverity(externalMarker.getSeverity());
          Pair<String, Integer> _mappedTo = Pair.<String, Integer>of(STRINGS[18], Integer.valueOf(severity));
          Pair<String, Integer> _mappedTo_1 = Pair.<String, Integer>of(STRINGS[31], Integer.valueOf(externalMarker.getLine()));
          int _line = externalMarker.getLine();
          // Builds the location text as a prefix, the line number, a space, then the workspace
          // path, for example the prefix followed by 42 and the file's full path.
          String _plus = (STRINGS[2] + Integer.valueOf(_line));
          String _plus_1 = (_plus + " ");
          IPath _fullPath = file.getFullPath();
          String _plus_2 = (_plus_1 + _fullPath);
          Pair<String, String> _mappedTo_2 = Pair.<String, String>of(STRINGS[30], _plus_2);
          Pair<String, String> _mappedTo_3 = Pair.<String, String>of(STRINGS[17], externalMarker.getMessage());
          Map<String, Object> _hashMap = CollectionLiterals.<String, Object>newHashMap(_mappedTo, _mappedTo_1, _mappedTo_2, _mappedTo_3);
          marker.setAttributes(Collections.<String, Object>unmodifiableMap(_hashMap));
        }
      }
    } catch (final Throwable _t_1) {
      // A marker failure is logged and ends marker creation; it is rethrown unchecked only when
      // invert is set.
      if (_t_1 instanceof CoreException) {
        final CoreException e_1 = (CoreException)_t_1;
        StartOneSpinHandler.log.error(STRINGS[1], e_1);
        if (invert) {
          throw Exceptions.sneakyThrow(_t_1);
        }
      } else {
        throw Exceptions.sneakyThrow(_t_1);
      }
    }
    return Status.OK_STATUS;
  }

  /**
   * Wraps a parser so the console can report its pattern matches.
   */
  private static IPatternMatchListener toMatchListener(final MessageParser parser) {
    return new PatternMatchListener(parser);
  }

  /**
   * The consistency parser is tried first, so a message that both parsers recognize is reported in
   * its form; a null result means neither parser recognized the message.
   */
  private static ExternalMarker findMarker(final String message) {
    ExternalMarker marker = MessageParsers.ONESPIN_CONSISTENCY.getMarker(message);
    if ((marker == null)) {
      marker = MessageParsers.ONESPIN.getMarker(message);
    }
    return marker;
  }
}

/*
 * Starts the tool from an Eclipse command. execute first checks the onespin tweaking item. If that
 * check fails, it shows the license dialog and stops. Otherwise it schedules a OneSpinConsoleJob,
 * which is handed this handler with its injected services. The TopLevelHelper is looked up from
 * the VHDL resource service provider on first use and then cached. toMarkerSeverity maps Xtext
 * severities to Eclipse marker severities.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.google.inject.Inject;
import com.evrolia.hdt.annotations.Lazy;
import com.evrolia.hdt.shared.ui.SharedActivator;
import com.evrolia.hdt.shared.ui.EvroliaLicenseDialog;
import com.evrolia.hdt.shared.ui.resource.HdtDependencyComputer;
import com.evrolia.hdt.shared.ui.tweaking.ITweakingService;
import com.evrolia.hdt.shared.ui.tweaking.TweakingItems;
import com.evrolia.hdt.toolchains.builder.ExternalCompilerCompileDirectoryManager;
import com.evrolia.hdt.toolchains.builder.external.ProcessExecutorService;
import com.evrolia.hdt.vhdl.ui.hierarchy.TopLevelHelper;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IMarker;
import org.eclipse.xtext.diagnostics.Severity;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.xbase.lib.Pure;

@SuppressWarnings("all")
public class StartOneSpinHandler extends AbstractHandler {
  /**
   * Set to the first decoded string at the end of the static initializer.
   */
  private static final String label;
  
  private static final String[] STRINGS;
  
  // Decodes the obfuscated string table, stored as length-prefixed segments.
  static {
    // Exactly two segments are decoded: the label and the job name.
    String[] strings = new String[2];
    int count = 0;
    String data = "U=\235\346\355\032\370bh\225\372\277\003\361kh\226\373\252\007\376bh\234\373\355\032\370bh\207\372\275N\374b>\226\371\343\013U=\235\265\202\000\365T8\232\373";
    int dataLength = "U=\235\346\355\032\370bh\225\372\277\003\361kh\226\373\252\007\376bh\234\373\355\032\370bh\207\372\275N\374b>\226\371\343\013U=\235\265\202\000\365T8\232\373".length();
    // The first segment is 40 chars long. After decoding substring(0, 40), the char at index 40
    // gives the second segment's length, and decoding starts at 41. The loop ends once index
    // reaches the data length.
    char segmentLength = '(';
    int index = -1;
    while (true) {
      index++;
      strings[count++] = decode(data.substring(index, index + segmentLength));
      index += segmentLength;
      if (index >= dataLength) {
        break;
      }
      segmentLength = data.charAt(index);
    }
    STRINGS = strings;
    // Must come after STRINGS is assigned, since it reads from the table.
    label = STRINGS[0];
  }
  
  /**
   * Uses the same position-mod-7 XOR scheme with masks specific to this class.
   */
  private static String decode(final String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 7;
          break;
        case 1:
          mask = 72;
          break;
        case 2:
          mask = 243;
          break;
        case 3:
          mask = 149;
          break;
        case 4:
          mask = 205;
          break;
        case 5:
          mask = 110;
          break;
        default:
          mask = 144;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
  @Inject
  ProcessExecutorService processExecutor;
  
  @Inject
  ExternalCompilerCompileDirectoryManager compileDirectoryManager;
  
  @Inject
  OneSpinToolChain toolChain;
  
  @Inject
  OneSpinToolChainHelper toolChainHelper;
  
  @Inject
  private ITweakingService tweakingService;
  
  @Inject
  HdtDependencyComputer dependencyComputer;
  
  /**
   * Stays null until getTopLevelHelper first runs.
   */
  @Lazy
  private TopLevelHelper topLevelHelper = null;
  
  /**
   * Requires the VHDL resource service provider to exist. Otherwise getTopLevelHelper returns null
   * and this call throws NullPointerException.
   */
  final boolean isTopLevelVerilog() {
    return this.getTopLevelHelper().isVerilog(this.getTopLevelHelper().getTopProject(), this.getTopLevelHelper().getTopLevel());
  }
  
  public Object execute(final ExecutionEvent event) throws ExecutionException {
    Object _xblockexpression = null;
    {
      // The check runs before any job is created. When it fails, nothing is scheduled.
      final boolean isValid = this.tweakingService.check(TweakingItems.onespin);
      final boolean _not = (!isValid);
      if (_not) {
        EvroliaLicenseDialog.show(TweakingItems.onespin);
        return null;
      }
      // The job runs asynchronously after schedule, and execute returns null on both paths.
      OneSpinConsoleJob _executeJob = new OneSpinConsoleJob(this, StartOneSpinHandler.STRINGS[1]);
      _executeJob.schedule();
    }
    return _xblockexpression;
  }
  
  static final Logger log = Logger.getLogger(StartOneSpinHandler.class);
  
  /**
   * Null or any other value, such as Severity.IGNORE, throws IllegalStateException.
   */
  public int toMarkerSeverity(final Severity severity) {
    if (severity != null) {
      switch (severity) {
        case ERROR:
          return IMarker.SEVERITY_ERROR;
        case WARNING:
          return IMarker.SEVERITY_WARNING;
        case INFO:
          return IMarker.SEVERITY_INFO;
        default:
          break;
      }
    }
    throw new IllegalStateException();
  }
  
  private TopLevelHelper lookupTopLevelHelper() {
    SharedActivator _instance = SharedActivator.getInstance();
    IResourceServiceProvider _vhdlResourceServiceProvider = _instance.getVhdlResourceServiceProvider();
    TopLevelHelper _xifexpression = null;
    // A missing provider yields a null helper instead of an exception.
    if (_vhdlResourceServiceProvider!=null) {
      _xifexpression = _vhdlResourceServiceProvider.<TopLevelHelper>get(TopLevelHelper.class);
    }
    return _xifexpression;
  }
  
  @Pure
  final TopLevelHelper getTopLevelHelper() {
    // Because the cache is filled only with a non-null result, a failed lookup is retried on the
    // next call.
    if (this.topLevelHelper == null) {
      this.topLevelHelper = lookupTopLevelHelper();
    }
    return topLevelHelper;
  }
}

/*
 * Starts an Equinox framework, builds the handler through the extension factory named in
 * plugin.xml as the platform would, then runs the console job on the workspace, project and top
 * level given as arguments and prints every marker left.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.evrolia.hdt.shared.ui.*;
import com.evrolia.hdt.vhdl.ui.hierarchy.*;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import org.eclipse.core.commands.*;
import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.launch.*;
import org.osgi.framework.*;
import org.osgi.framework.launch.*;

// The host's part. Arguments: workspace folder, project, top level.
public class OneSpinStart {

	static StartOneSpinHandler makeHandler() throws Exception {
		Framework framework = new EquinoxFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/osgi"));
		framework.start();
		// The activator is started by hand so that its static instance is set.
		new OneSpinActivator().start(framework.getBundleContext());
		Matcher spec = Pattern.compile("class=\"(.+):(.+)\"").matcher(Files.readString(Path.of("plugin.xml")));
		// If plugin.xml has no such attribute, the group calls below throw IllegalStateException.
		spec.find();
		Bundle bundle = framework.getBundleContext().getBundle();
		OneSpinToolChainsExecutableExtensionFactory factory = (OneSpinToolChainsExecutableExtensionFactory) bundle.loadClass(spec.group(1)).getConstructor().newInstance();
		// The text after the colon is passed as initialization data, as the platform does for
		// class="factory:data".
		factory.setInitializationData(null, "class", spec.group(2));
		return (StartOneSpinHandler) factory.create();
	}

	public static void main(String[] args) throws Exception {
		StartOneSpinHandler handler = makeHandler();
		handler.execute(new ExecutionEvent());
		// The workspace folder is set only after execute has run.
		System.setProperty("hdt.workspace", args[0]);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(args[1]);
		SharedActivator.getInstance().getVhdlResourceServiceProvider().get(TopLevelHelper.class).setTopLevel(project, args[2]);
		new OneSpinConsoleJob(handler, "start").run(new NullProgressMonitor());
		for (IMarker marker : project.findMarkers(null, true, IResource.DEPTH_INFINITE)) {
			System.out.println(marker.getResource().getFullPath() + " " + marker.getAttributes());
		}
		// exit ends the JVM even while framework threads are still running.
		System.exit(0);
	}

}

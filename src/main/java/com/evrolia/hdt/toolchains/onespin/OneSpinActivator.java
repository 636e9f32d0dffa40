/*
 * Bundle activator that records itself as the shared instance on start and creates one Guice
 * injector on first request.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class OneSpinActivator extends Plugin {

	private static OneSpinActivator instance;

	private Injector injector;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	public static OneSpinActivator getInstance() {
		return instance;
	}

	/**
	 * Synchronized so that concurrent first calls still build only one injector; with no modules,
	 * classes are bound just in time.
	 */
	public synchronized Injector getInjector() {
		if (injector == null) {
			injector = Guice.createInjector();
		}
		return injector;
	}

}

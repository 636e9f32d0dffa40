/*
 * Lets the Eclipse extension registry build classes through Guice, using the bundle and injector
 * held by the OneSpinActivator singleton.
 */
package com.evrolia.hdt.toolchains.onespin;

import com.google.inject.Injector;

import org.eclipse.xtext.ui.guice.AbstractGuiceAwareExecutableExtensionFactory;
import org.osgi.framework.Bundle;

public class OneSpinToolChainsExecutableExtensionFactory extends AbstractGuiceAwareExecutableExtensionFactory {

	protected Bundle getBundle() {
		return OneSpinActivator.getInstance().getBundle();
	}

	@Override
	protected Injector getInjector() {
		return OneSpinActivator.getInstance().getInjector();
	}

}

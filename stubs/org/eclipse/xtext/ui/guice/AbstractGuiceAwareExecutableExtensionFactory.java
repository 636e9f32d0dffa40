// Stand-in for Xtext UI's extension factory: plugin.xml's "Factory:Class" spec, the class loaded from getBundle()
// and made by getInjector().
package org.eclipse.xtext.ui.guice;

import com.google.inject.Injector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.osgi.framework.Bundle;

public abstract class AbstractGuiceAwareExecutableExtensionFactory implements IExecutableExtension, IExecutableExtensionFactory {

	private String className;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		className = (String) data;
	}

	@Override
	public Object create() {
		try {
			// Unlike Xtext, never passes initialization data on to a created IExecutableExtension.
			return getInjector().getInstance(getBundle().loadClass(className));
		} catch (ClassNotFoundException e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	protected abstract Bundle getBundle();

	protected abstract Injector getInjector();

}

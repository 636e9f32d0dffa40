/*
 * Holds one process-wide VHDL resource service provider, built once from a Guice injector that
 * binds the vhd and vhdl extensions and a simple name provider.
 */
package com.evrolia.hdt.shared.ui;

import com.google.inject.Guice;
import com.google.inject.name.Names;

import org.eclipse.xtext.Constants;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.naming.SimpleNameProvider;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.resource.impl.DefaultResourceServiceProvider;

public class SharedActivator {

	private static final SharedActivator instance = new SharedActivator();

	private final IResourceServiceProvider vhdlResourceServiceProvider = Guice.createInjector(binder -> {
		binder.bindConstant().annotatedWith(Names.named(Constants.FILE_EXTENSIONS)).to("vhd,vhdl");
		binder.bind(IQualifiedNameProvider.class).to(SimpleNameProvider.class);
	}).getInstance(DefaultResourceServiceProvider.class);

	public static SharedActivator getInstance() {
		return instance;
	}

	public IResourceServiceProvider getVhdlResourceServiceProvider() {
		return vhdlResourceServiceProvider;
	}

}

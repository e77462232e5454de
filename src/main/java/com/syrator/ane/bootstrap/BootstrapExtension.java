/*
 * Entry point for the AIR runtime: each createContext call builds a fresh BootstrapContext and
 * logs initialization through it, while initialize and dispose do nothing.
 */
package com.syrator.ane.bootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BootstrapExtension implements FREExtension {

	@Override
	public FREContext createContext(String arg0) {
		BootstrapContext context = new BootstrapContext();
		context.log(BootstrapContext.TAG_LOG, "Initialization Complete");
		return context;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}

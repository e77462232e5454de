/*
 * Runtime entry point: each createContext call returns a new LorvotraContext, ignoring the type
 * argument, after logging that initialization finished.
 */
package com.syrator.ane.lorvotra;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class LorvotraExtension implements FREExtension
{
	@Override
	public FREContext createContext(String arg0) {
		LorvotraContext context = new LorvotraContext();
		context.log(LorvotraContext.TAG_LOG, "Initialization Complete");
		return context;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}
}

/*
 * Writes text from the AIR side into the extension's log: the first argument is read as a string
 * and logged under the "BootstrapLog" tag. It always returns null, and if the argument can't be
 * read, the exception message is logged instead.
 */
package com.syrator.ane.bootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BootstrapLog extends BootstrapFunctionSimple implements FREFunction {
	public BootstrapLog() {
		super();
		
		_tag = "BootstrapLog";
		_tagLog = "BootstrapLog";
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		try {
			String logtext = args[0].getAsString();
			log(logtext);
		}
		catch (Exception e) {
			log(e.getMessage());
		}
		
		return null;
	}

}

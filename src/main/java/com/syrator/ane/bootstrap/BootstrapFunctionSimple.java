/*
 * Base for the extension's functions. Subclasses set the tags in their constructors and store
 * _context on each call. msg and log then forward text to BootstrapContext under those tags, and
 * do nothing while _context is null.
 */
package com.syrator.ane.bootstrap;

import com.adobe.fre.FREContext;

public abstract class BootstrapFunctionSimple {
	protected FREContext _context;
	
	protected String _tag;
	protected String _tagLog;
	
	protected void msg(String text) {
		if(_context != null) ((BootstrapContext)_context).msg(_tag, text);
	}
	
	protected void log(String text) {
		if(_context != null) ((BootstrapContext)_context).log(_tagLog, text);
	}
	
	public abstract void dispose();
}

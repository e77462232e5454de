package com.syrator.ane.lorvotra;

import com.adobe.fre.FREContext;

public abstract class LorvotraFunctionSimple
{
	protected FREContext _context;
	protected String _tag;
	protected String _tagLog;

	/**
	 * Both helpers assume _context is a LorvotraContext. msg also dispatches a status event,
	 * while log only writes to logcat.
	 */
	protected void msg(String info) {
		if (_context != null) {
			((LorvotraContext) _context).msg(_tag, info);
		}
	}

	protected void log(String info) {
		if (_context != null) {
			((LorvotraContext) _context).log(_tagLog, info);
		}
	}

	public abstract void dispose();
}

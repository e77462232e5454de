/*
 * Holds the extension's function table, which maps each name the runtime calls to its handler,
 * plus logging helpers for those handlers. The constructor fills the map, getFunctions hands it to
 * the runtime, and dispose calls dispose on each handler and then nulls the map.
 */
package com.syrator.ane.lorvotra;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LorvotraContext extends FREContext
{
	public static String TAG = "Lorvotra";
	public static String TAG_LOG = "LorvotraLog";

	public static final String AVAZU_FUNCTION_ANALYZE = "LorvotraAnalyze";

	private Map<String, FREFunction> _functionMap = new HashMap<String, FREFunction>();

	public LorvotraContext() {
		super();
		_functionMap.put(AVAZU_FUNCTION_ANALYZE, new LorvotraAnalyze());
	}

	@Override
	public void dispose() {
		if (_functionMap != null) {
			Iterator<Map.Entry<String, FREFunction>> iter = _functionMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, FREFunction> entry = iter.next();
				// Every map value must extend LorvotraFunctionSimple, or this cast throws.
				LorvotraFunctionSimple value = (LorvotraFunctionSimple) entry.getValue();
				if (value != null) {
					value.dispose();
				}
			}
			// Once the map is null, a second dispose call skips the loop.
			_functionMap = null;
		}

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		this.log(TAG_LOG, "Output Functions: " + _functionMap.size());
		return _functionMap;
	}

	public void msg(String tag, String info) {
		Log.d(tag, info);
		try {
			// Besides logging, msg sends the pair to the ActionScript side as a status event, with
			// tag as the code and info as the level; dispatch errors are only printed.
			this.dispatchStatusEventAsync(tag, info);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public void log(String tag, String info) {
		Log.i(tag, info);
	}

	public static void printError(String message) {
		try {
			// Throwing and catching a new exception prints a stack trace that shows where
			// printError was called.
			throw new Exception(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getErrorStack(String message) {
		try {
			// Returns the trace of a new exception built from message, so the text points at the
			// caller.
			throw new Exception(message);
		} catch (Exception e) {
			StringWriter sr = new StringWriter();
			PrintWriter pr = new PrintWriter(sr);
			e.printStackTrace(pr);
			return sr.toString();
		}
	}

	public static String getErrorStack(Throwable exp) {
		StringWriter sr = new StringWriter();
		PrintWriter pr = new PrintWriter(sr);
		exp.printStackTrace(pr);
		return sr.toString();
	}
}

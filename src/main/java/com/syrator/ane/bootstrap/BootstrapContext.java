/*
 * Extension context that exposes a fixed table of named functions to the runtime and bridges
 * events to it. The constructor fills the name-to-function map and registers on the
 * EventDispatcher singleton for "ane_to_as3_event"; handleEvent forwards each such event as an
 * async status event. dispose must mirror the constructor: it disposes each function, drops the
 * map and unregisters the listener. The static helpers render stack traces for a message or a
 * Throwable.
 */
package com.syrator.ane.bootstrap;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BootstrapContext extends FREContext implements EventListener {
	
	public static final String BOOTSTRAP_FUNCTION_LOG = "BootstrapLog";
	public static final String BOOTSTRAP_FUNCTION_EVENT = "BootstrapEvent";
	public static final String BOOTSTRAP_FUNCTION_APP_INFO = "BootstrapAppInfo";
	public static final String BOOTSTRAP_FUNCTION_DEVICE_INFO = "BootstrapDeviceInfo";
	public static final String BOOTSTRAP_FUNCTION_TOTAL_MEMORY = "BootstrapTotalMemory";
	public static final String BOOTSTRAP_FUNCTION_AVAIL_MEMORY = "BootstrapAvailMemory";
	
	public static String TAG = "Bootstrap";
	public static String TAG_LOG = "BootstrapLog";
	
	/**
	 * The keys are the names the runtime uses to call each function; the values are the function
	 * objects created in the constructor.
	 */
	private Map<String, FREFunction> _functionMap = new HashMap<String, FREFunction>();

	public BootstrapContext() {
		//init the log function
		_functionMap.put(BOOTSTRAP_FUNCTION_LOG, new BootstrapLog());
		//init the app event function
		_functionMap.put(BOOTSTRAP_FUNCTION_EVENT, new BootstrapEvent());
		//init the app info function
		_functionMap.put(BOOTSTRAP_FUNCTION_APP_INFO, new BootstrapAppInfo());
		//init the device info function
		_functionMap.put(BOOTSTRAP_FUNCTION_DEVICE_INFO, new BootstrapDeviceInfo());
		//init the total memory function
		_functionMap.put(BOOTSTRAP_FUNCTION_TOTAL_MEMORY, new BootstrapTotalMemory());
		//init the available memory function
		_functionMap.put(BOOTSTRAP_FUNCTION_AVAIL_MEMORY, new BootstrapAvailMemory());

		//listening event from ane
		EventDispatcher.getInstance().addListener("ane_to_as3_event", this);
	}

	public void dispose() {
		if (_functionMap != null) {
			Iterator<Map.Entry<String, FREFunction>> iter = _functionMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, FREFunction> entry = iter.next();
				// The cast requires every registered value to extend BootstrapFunctionSimple; any
				// other type would throw ClassCastException here.
				BootstrapFunctionSimple function = (BootstrapFunctionSimple) entry.getValue();
				if (function != null) {
					function.dispose();
				}
			}
			// Clearing the field makes a second dispose skip this block; getFunctions returns null
			// after disposal.
			_functionMap = null;
		}
		//cancel listening event from ane
		EventDispatcher.getInstance().removeListener("ane_to_as3_event", this);
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Logged each time the runtime asks for the function table.
		log(TAG_LOG, "Output Functions");
		return _functionMap;
	}

	/**
	 * The event type becomes the status event code and its data becomes the level string received
	 * on the other side.
	 */
	public void handleEvent(Event event) {
		//forward the event to flash
		dispatchStatusEventAsync(event.getType(), event.getData());
	}
	
	//All the msg in this context will send to flash
	public void msg(String tag, String info) {
		Log.d(tag, info);
		try {
			// Sending can fail, for example after the context is disposed; the error is printed
			// and the logcat entry above still stands.
			dispatchStatusEventAsync(tag, info);
		}catch(Exception exp) {
			exp.printStackTrace();
		}	
	}
	
	//All the msg in this context will show in logcat
	public void log(String tag, String info) {
		Log.i(tag, info);
	}
	
	/**
	 * Throwing and catching at once prints a stack trace for the current call site, labeled with
	 * msg, without interrupting the caller.
	 */
	public static void printError(String msg) {
		try{
		 	throw new Exception(msg);
	    }catch(Exception exp){
	     	exp.printStackTrace();
	    }	
	}

	/**
	 * Same trick as printError, but returns the trace as text instead of printing it.
	 */
	public static String getErrorStack(String msg) {
	    String result = null;
		try {
	    	throw new Exception(msg);
	    } catch(Exception exp) {
	     	StringWriter sr = new StringWriter();
	     	PrintWriter pr = new PrintWriter(sr);
	     	exp.printStackTrace(pr);
	     	result =  sr.toString();
	   	}
		return result;
	}
	
	/**
	 * Formats an existing Throwable's stack trace into a string.
	 */
	public static String getErrorStack(Throwable exp) {
		StringWriter sr = new StringWriter();
	 	PrintWriter pr = new PrintWriter(sr);
		exp.printStackTrace(pr);
		return sr.toString();
	}
}

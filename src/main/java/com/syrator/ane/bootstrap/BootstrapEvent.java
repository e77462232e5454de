/*
 * Passes an event from the AIR side to the shared EventDispatcher, using the first two arguments
 * read as strings for its type and data. Delivery happens later on the dispatcher's own thread.
 * The call always returns null, and if an argument can't be read the error is logged and nothing
 * is dispatched.
 */
package com.syrator.ane.bootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BootstrapEvent extends BootstrapFunctionSimple implements FREFunction {
	private String _type, _data;
	
	public BootstrapEvent() {
		super();
		
		_tag = "BootstrapEvent";
		_tagLog = "BootstrapEventLog";
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		try {
			_type = args[0].getAsString();
			_data = args[1].getAsString();
		}
		catch (Exception e) {
			log(e.getMessage());
			return null;
		}
		
		EventDispatcher.getInstance().dispatchEvent(_type, _data);
		
		return null;
	}

}

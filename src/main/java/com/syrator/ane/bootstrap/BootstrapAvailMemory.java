/*
 * Native-extension function that returns the system's currently available memory, in kilobytes, as
 * an int read from ActivityManager.MemoryInfo.
 */
package com.syrator.ane.bootstrap;

import android.app.ActivityManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BootstrapAvailMemory extends BootstrapFunctionSimple implements FREFunction {

	public BootstrapAvailMemory() {
		_tag = "BootstrapAvailMemory";
		_tagLog = "BootstrapAvailMemoryLog";
	}

	public void dispose() {
		
	}

	public FREObject call(FREContext context, FREObject[] args) {
		//set the _context for msg display use
		_context = context;
		
		FREObject object = null;
		try {
			//get available memory
			ActivityManager activityManager = (ActivityManager) _context.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			// availMem is in bytes, so dividing by 1024 gives kilobytes; for example, 2147483648
			// bytes becomes 2097152.
			int availableMem = (int)(mi.availMem / 1024);
			object = FREObject.newObject(availableMem);
		} catch (Exception exp) {
			// On failure, object stays null, so the caller receives null.
			log(exp.getMessage());
		}
		return object;
	}
}

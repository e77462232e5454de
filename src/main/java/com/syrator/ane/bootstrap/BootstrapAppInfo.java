/*
 * Native-extension function that returns app package information chosen by an integer in args[0]:
 * 0 gives the package name and 1 the manifest versionName. Any other index gives the empty string.
 * Exceptions, including a missing argument or a failed package lookup, are passed to the inherited
 * log and the function returns null.
 */
package com.syrator.ane.bootstrap;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BootstrapAppInfo extends BootstrapFunctionSimple implements FREFunction {

	public static final int PACKAGE_NAME = 0;
	public static final int PACKAGE_VERSION = 1;

	public BootstrapAppInfo() {
		_tag = "BootstrapAppInfo";
		_tagLog = "BootstrapAppInfoLog";
	}

	public void dispose() {
		
	}

	public FREObject call(FREContext context, FREObject[] args) {
		//set the _context for msg display use
		_context = context;
		
		FREObject object = null;

		try {
			// getAsInt throws if the argument is not numeric; that exception lands in the catch
			// below.
			int index = args[0].getAsInt();
			switch (index) {
			case PACKAGE_NAME:
				//get app package name
				String packageName = _context.getActivity().getPackageName();
				object = FREObject.newObject(packageName);
				break;
			case PACKAGE_VERSION:
				//get app version
				Activity activity = _context.getActivity();
				// The variable declared in the previous case is reused; case labels share one
				// switch scope.
				packageName = activity.getPackageName();
				// getPackageInfo can throw NameNotFoundException, which the surrounding catch
				// handles.
				String packageVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
				object = FREObject.newObject(packageVersion);
				break;
			default:
				object = FREObject.newObject("");
				break;
			}
		} catch (Exception exp) {
			log(exp.getMessage());
		}
		return object;
	}

}

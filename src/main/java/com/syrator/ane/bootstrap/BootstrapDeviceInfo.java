/*
 * Answers an AIR native call with one device value picked by the integer in the first argument.
 * Index 0 reads the telephony device id and 1 to 19 each return one android.os.Build field. Any
 * other number returns "unknown". The context is stored first so the inherited log helper can
 * report a failure; after a failure the call returns null.
 */
package com.syrator.ane.bootstrap;

import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BootstrapDeviceInfo extends BootstrapFunctionSimple implements FREFunction {
	/**
	 * These values are what args[0] must carry, so renumbering one changes which field a caller
	 * gets back for a given index.
	 */
	public static final int DEVICE_ID = 0;
	public static final int BUILD_ID = 1;
	public static final int BUILD_DISPLAY = 2;
	public static final int BUILD_PRODUCT = 3;
	public static final int BUILD_DEVICE = 4;
	public static final int BUILD_BOARD = 5;
	public static final int BUILD_CPU_ABI = 6;
	public static final int BUILD_CPU_ABI2 = 7;
	public static final int BUILD_MANUFACTURER = 8;
	public static final int BUILD_BRAND = 9;
	public static final int BUILD_MODEL = 10;
	public static final int BUILD_BOOTLOADER = 11;
	public static final int BUILD_HARDWARE = 12;
	public static final int BUILD_SERIAL = 13;
	public static final int BUILD_TYPE = 14;
	public static final int BUILD_TAGS = 15;
	public static final int BUILD_FINGERPRINT = 16;
	public static final int BUILD_TIME = 17;
	public static final int BUILD_USER = 18;
	public static final int BUILD_HOST = 19;

	public BootstrapDeviceInfo() {
		super();
		
		// Tags used by the inherited msg and log helpers when forwarding text to BootstrapContext.
		_tag = "BootstrapDeviceInfo";
		_tagLog = "BootstrapDeviceInfoLog";
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Set before the try block so that log() in the catch has a context; with a null context
		// log() does nothing.
		_context = context;
		FREObject freRes = null;
		
		try {
			// A call with no arguments throws ArrayIndexOutOfBoundsException here. That is caught
			// below, and the result is null.
			int option = args[0].getAsInt();
			switch(option) {
			case BUILD_BOARD:
				freRes = FREObject.newObject(Build.BOARD);
				break;
			case BUILD_BOOTLOADER:
				freRes = FREObject.newObject(Build.BOOTLOADER);
				break;
			case BUILD_BRAND:
				freRes = FREObject.newObject(Build.BRAND);
				break;
			case BUILD_CPU_ABI:
				freRes = FREObject.newObject(Build.CPU_ABI);
				break;
			case BUILD_CPU_ABI2:
				freRes = FREObject.newObject(Build.CPU_ABI2);
				break;
			case BUILD_DEVICE:
				freRes = FREObject.newObject(Build.DEVICE);
				break;
			case BUILD_DISPLAY:
				freRes = FREObject.newObject(Build.DISPLAY);
				break;
			case BUILD_FINGERPRINT:
				freRes = FREObject.newObject(Build.FINGERPRINT);
				break;
			case BUILD_HARDWARE:
				freRes = FREObject.newObject(Build.HARDWARE);
				break;
			case BUILD_HOST:
				freRes = FREObject.newObject(Build.HOST);
				break;
			case BUILD_ID:
				freRes = FREObject.newObject(Build.ID);
				break;
			case BUILD_MANUFACTURER:
				freRes = FREObject.newObject(Build.MANUFACTURER);
				break;
			case BUILD_MODEL:
				freRes = FREObject.newObject(Build.MODEL);
				break;
			case BUILD_PRODUCT:
				freRes = FREObject.newObject(Build.PRODUCT);
				break;
			case BUILD_SERIAL:
				freRes = FREObject.newObject(Build.SERIAL);
				break;
			case BUILD_TAGS:
				freRes = FREObject.newObject(Build.TAGS);
				break;
			case BUILD_TIME:
				// Build.TIME is a long, and Java widens it to double to match a newObject
				// overload, so the caller receives a Number rather than an int.
				freRes = FREObject.newObject(Build.TIME);
				break;
			case BUILD_TYPE:
				freRes = FREObject.newObject(Build.TYPE);
				break;
			case BUILD_USER:
				freRes = FREObject.newObject(Build.USER);
				break;
			case DEVICE_ID:
				// Needs the activity's telephony service. An exception from here, such as a
				// refused phone-state permission, is caught and logged, and the call returns null.
				Activity act = _context.getActivity();
				TelephonyManager tm = (TelephonyManager)act.getSystemService(Activity.TELEPHONY_SERVICE);
				freRes = FREObject.newObject(tm.getDeviceId());
				break;
			default:
				freRes = FREObject.newObject("unknown");
				break;
			}
		}
		catch (Exception e) {
			log(e.getMessage());
		}
		
		return freRes;
	}

}

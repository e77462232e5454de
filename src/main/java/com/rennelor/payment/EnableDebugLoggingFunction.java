/*
 * Native-extension function that passes a boolean flag from args[0] and a string tag from args[1]
 * to the Billing singleton's debug logging switch; any exception is printed and null is always
 * returned.
 */
package com.rennelor.payment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EnableDebugLoggingFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			FREObject enable = args[0];
			FREObject tag = args[1];

			Billing billing = Billing.getInstance();
			billing.enableDebugLogging(enable.getAsBool(), tag.getAsString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}

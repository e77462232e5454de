/*
 * Gives a new PaymentContext on every createContext call, whatever the type; initialize and
 * dispose do nothing.
 */
package com.rennelor.payment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PaymentExtension implements FREExtension {
	@Override
	public FREContext createContext(String arg0) {
		return new PaymentContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}
}

/*
 * Maps the two names that ActionScript calls to FREFunction objects built once in the constructor;
 * the runtime finds them through getFunctions. After dispose the map is null, so getFunctions
 * returns null and a disposed context can't serve calls.
 */
package com.rennelor.payment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class PaymentContext extends FREContext {
	public static final String FUNCTION_ENABLE_DEBUG_LOGGING = "enableDebugLogging";
	public static final String FUNCTION_GET_ALL_PURCHASE_DETAILS_LIST = "getAllPurchaseDetailsList";

	private Map<String, FREFunction> _functionMap = new HashMap<String, FREFunction>();

	public PaymentContext() {
		_functionMap.put(FUNCTION_ENABLE_DEBUG_LOGGING, new EnableDebugLoggingFunction());
		_functionMap.put(FUNCTION_GET_ALL_PURCHASE_DETAILS_LIST, new GetAllPurchaseDetailsListFunction());
	}

	@Override
	public void dispose() {
		_functionMap = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		return _functionMap;
	}
}

/*
 * A process-wide singleton, so enableDebugLogging changes the flag and tag for every caller until
 * the next call. getAllPurchases walks the store's owned list in order and wraps each entry in a
 * Purchase; a single entry whose JSON doesn't parse makes the whole call throw JSONException, and
 * no partial list is returned.
 */
package com.rennelor.payment;

import android.util.Log;

import com.android.payment.utils.Purchase;
import com.android.vending.billing.BillingStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store for what the user owns. While debug logging is on, its work is logged under
 * the given tag.
 */
public class Billing {
	private static Billing instance;
	private boolean debugLog = false;
	private String debugTag = "Billing";

	private Billing() {

	}

	public static synchronized Billing getInstance() {
		if (instance == null) {
			instance = new Billing();
		}
		return instance;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		debugLog = enable;
		// The tag is replaced even when logging is turned off, so the last tag given is the one
		// used when it is next turned on.
		debugTag = tag;
	}

	public List<Purchase> getAllPurchases() throws JSONException {
		logDebug("Querying owned purchases.");
		List<Purchase> purchases = new ArrayList<Purchase>();
		for (BillingStore.OwnedPurchase owned : BillingStore.getOwnedPurchases()) {
			purchases.add(new Purchase(owned.itemType, owned.json, owned.signature));
		}
		logDebug("Owned purchases: " + purchases.size());
		return purchases;
	}

	private void logDebug(String message) {
		if (debugLog) {
			Log.d(debugTag, message);
		}
	}
}

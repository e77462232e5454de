// Stand-in for the store's billing service, which can't be had here. It answers unpaid: the user
// owns nothing until a test's own call adds a purchase; no start, setting or example adds one.
package com.android.vending.billing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingStore {
	/** An owned purchase as the store gives it: item type, order JSON and its signature. */
	public static class OwnedPurchase {
		public final String itemType;
		public final String json;
		public final String signature;

		OwnedPurchase(String itemType, String json, String signature) {
			this.itemType = itemType;
			this.json = json;
			this.signature = signature;
		}
	}

	private static final List<OwnedPurchase> owned = new CopyOnWriteArrayList<OwnedPurchase>();

	/** For tests only. */
	public static void addOwnedPurchase(String itemType, String json, String signature) {
		owned.add(new OwnedPurchase(itemType, json, signature));
	}

	public static List<OwnedPurchase> getOwnedPurchases() {
		return owned;
	}
}

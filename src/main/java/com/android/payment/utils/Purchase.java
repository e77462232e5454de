/*
 * Keeps the store's order JSON and signature as given and copies the order's fields out once, in
 * the constructor; the getters only read those copies. The JSON must parse or the constructor
 * throws JSONException, but each field is read with an opt getter, so a missing key gives an empty
 * string, or 0 for purchaseTime and purchaseState, as PaymentTest's second purchase shows with
 * only productId and purchaseState.
 */
package com.android.payment.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned purchase, read from the order JSON that the store gives and that JSON's signature.
 */
public class Purchase {
	private String itemType;
	private String orderId;
	private String packageName;
	private String sku;
	private long purchaseTime;
	private int purchaseState;
	private String developerPayload;
	private String token;
	private String originalJson;
	private String signature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		orderId = json.optString("orderId");
		packageName = json.optString("packageName");
		// The JSON key is productId, not sku.
		sku = json.optString("productId");
		purchaseTime = json.optLong("purchaseTime");
		purchaseState = json.optInt("purchaseState");
		developerPayload = json.optString("developerPayload");
		// The JSON key is purchaseToken.
		token = json.optString("purchaseToken");
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}

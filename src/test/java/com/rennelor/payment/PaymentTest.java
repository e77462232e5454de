/*
 * Calls the payment extension's functions by name, as ActionScript would, and checks what they
 * return or log. Purchases are fed in through the BillingStore stub, and getAllPurchaseDetailsList
 * is expected to return an FREArray of InAppPurchaseDetails instances in store order, with each
 * property copied from the matching Purchase field.
 */
package com.rennelor.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.android.vending.billing.BillingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * No activity is set on this context, so the calls here run without one.
	 */
	private final FREContext context = new PaymentExtension().createContext(null);

	private FREObject call(String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	@Test
	public void ownedPurchasesComeBackAsInAppPurchaseDetails() {
		// Checked before anything is added, so an empty store must give an empty array, not null.
		assertEquals(0, ((FREArray) call("getAllPurchaseDetailsList")).getLength());

		String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"air.com.syrator.drjim.mobo\",\"productId\":\"coins_100\","
				+ "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"developerPayload\":\"p1\",\"purchaseToken\":\"tok1\"}";
		BillingStore.addOwnedPurchase("inapp", json, "sig1");
		// Only productId and purchaseState are given, so the other fields fall back to Purchase's
		// defaults; only the given fields are asserted.
		BillingStore.addOwnedPurchase("subs", "{\"productId\":\"vip\",\"purchaseState\":1}", "sig2");
		FREArray purchases = (FREArray) call("getAllPurchaseDetailsList");

		assertEquals(2, purchases.getLength());
		FREObject first = purchases.getObjectAt(0);
		// The stub's toString starts with the ActionScript class name for an instance, so this
		// checks which class the function created.
		assertTrue(first.toString().startsWith("com.rennelor.payment.android.InAppPurchaseDetails"));
		assertEquals("inapp", first.getProperty("_type").getAsString());
		assertEquals("GPA.1", first.getProperty("_orderId").getAsString());
		assertEquals("air.com.syrator.drjim.mobo", first.getProperty("_packageName").getAsString());
		assertEquals("coins_100", first.getProperty("_sku").getAsString());
		// _time is an ActionScript Number, so it is read as a double; a delta of 0 demands exact
		// equality, which holds because 1700000000000 is below 2^53 and fits a double exactly.
		assertEquals(1700000000000.0, first.getProperty("_time").getAsDouble(), 0);
		assertEquals(0, first.getProperty("_purchaseState").getAsInt());
		assertEquals("p1", first.getProperty("_payload").getAsString());
		assertEquals("tok1", first.getProperty("_token").getAsString());
		assertEquals(json, first.getProperty("_json").getAsString());
		assertEquals("sig1", first.getProperty("_signature").getAsString());
		FREObject second = purchases.getObjectAt(1);
		assertEquals("vip", second.getProperty("_sku").getAsString());
		assertEquals(1, second.getProperty("_purchaseState").getAsInt());
		assertEquals("sig2", second.getProperty("_signature").getAsString());
	}

	@Test
	public void billingLogsUnderTheGivenTagOnlyWhileDebugLoggingIsOn() {
		// Billing is a singleton, so this setting stays for later tests until the second call
		// below changes it.
		call("enableDebugLogging", FREObject.newObject(true), FREObject.newObject("SomeTag"));
		call("getAllPurchaseDetailsList");
		assertFalse(ShadowLog.getLogsForTag("SomeTag").isEmpty());

		// Drops the first round's logs, so the check below sees only what the second round wrote;
		// getAllPurchases still runs, but with the flag off it writes nothing under the tag.
		ShadowLog.clear();
		call("enableDebugLogging", FREObject.newObject(false), FREObject.newObject("SomeTag"));
		call("getAllPurchaseDetailsList");
		assertTrue(ShadowLog.getLogsForTag("SomeTag").isEmpty());
	}
}

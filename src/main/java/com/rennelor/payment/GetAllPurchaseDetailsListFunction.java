/*
 * Native-extension function that copies Billing's purchase list into a new runtime array. Each
 * Purchase is mapped to an InAppPurchaseDetails object whose underscore-prefixed properties hold
 * the purchase's getter values. It returns null when the list is null or when any conversion step
 * throws.
 */
package com.rennelor.payment;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.android.payment.utils.Purchase;

import java.util.Iterator;
import java.util.List;

public class GetAllPurchaseDetailsListFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Billing billing = Billing.getInstance();
			List<Purchase> purchaseList = billing.getAllPurchases();
			if (purchaseList != null) {
				// The array length equals the list size, so every list position has a matching
				// slot.
				FREArray purchases = FREArray.newArray(purchaseList.size());
				int purchaseIndex = 0;
				Iterator<Purchase> iterator = purchaseList.iterator();
				while (iterator.hasNext()) {
					// The target object is created before the null check, so a null entry still
					// allocates one that is never stored.
					FREObject purchase = FREObject.newObject(
							"com.rennelor.payment.android.InAppPurchaseDetails", null);
					Purchase obj = iterator.next();
					if (obj != null) {

						purchase.setProperty("_type", FREObject.newObject(obj.getItemType()));
						purchase.setProperty("_orderId", FREObject.newObject(obj.getOrderId()));
						purchase.setProperty("_packageName", FREObject.newObject(obj.getPackageName()));
						purchase.setProperty("_sku", FREObject.newObject(obj.getSku()));
						purchase.setProperty("_time",
								FREObject.newObject(obj.getPurchaseTime()));
						purchase.setProperty("_purchaseState",
								FREObject.newObject(obj.getPurchaseState()));
						purchase.setProperty("_payload",
								FREObject.newObject(obj.getDeveloperPayload()));
						purchase.setProperty("_token", FREObject.newObject(obj.getToken()));
						purchase.setProperty("_json",
								FREObject.newObject(obj.getOriginalJson()));
						purchase.setProperty("_signature",
								FREObject.newObject(obj.getSignature()));

						purchases.setObjectAt(purchaseIndex, purchase);
					}
					// The index advances even for a null entry, keeping array positions aligned
					// with list order and leaving that slot unset.
					purchaseIndex++;
				}
				return purchases;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached for a null purchase list or after an exception; a successful conversion returns
		// from inside the try block.
		return null;
	}
}

/*
 * Sits in the billing stub's package so it can reach the package-private shared inventory map and
 * Purchase constructor; clear undoes own between tests.
 */
package com.example.android.trivialdrivesample.util;

/** Test-only: sets the billing stand-in's record of owned purchases. */
public class Store {
	public static Purchase own(String sku, String developerPayload) {
		Purchase p = new Purchase(sku, developerPayload);
		IabHelper.sInventory.mPurchaseMap.put(sku, p);
		return p;
	}

	public static void clear() {
		IabHelper.sInventory.mPurchaseMap.clear();
	}
}

/*
 * Stand-in for the in-app billing helper's purchase: billing is not rebuilt here. An owned sku and
 * the developer payload (the game's order) it was bought under.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;

	/**
	 * Takes sku and payload directly; the library's purchase parses signed JSON.
	 */
	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}

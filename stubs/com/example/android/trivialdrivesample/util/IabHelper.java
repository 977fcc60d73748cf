/*
 * Stand-in for the in-app billing helper: billing is not rebuilt here and there is no store, so it
 * never pays. Every helper shares one record of owned purchases, empty at start, which outlives
 * dispose as an account does. Answers come at once, on the calling thread.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {
	// BILLING_RESPONSE_RESULT_OK and BILLING_RESPONSE_RESULT_USER_CANCELED
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;

	static final Inventory sInventory = new Inventory();

	private boolean mDebugLog = false;
	private String mDebugTag = "IabHelper";
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Ignores context and key, unlike the library's helper, which keeps them for binding and
	 * signature checks.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	private IabResult answer(int response, String message) {
		if (mDebugLog)
			Log.d(mDebugTag, "Answer " + response + ": " + message);
		return new IabResult(response, message);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(answer(RESULT_OK, "Setup successful."));
	}

	public void dispose() {
		mPurchaseListener = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Only remembers code and listener; no purchase screen is started, unlike the library's
		// helper.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// Reports a cancel with no purchase whatever resultCode and data hold, while the library's
		// helper reads the outcome from them.
		listener.onIabPurchaseFinished(answer(RESULT_USER_CANCELED, "User canceled."), null);
		return true;
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus,
			List<String> moreSubsSkus) throws IabException {
		return sInventory;
	}

	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(answer(RESULT_OK, "Inventory refresh successful."), sInventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		sInventory.mPurchaseMap.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, answer(RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}
}

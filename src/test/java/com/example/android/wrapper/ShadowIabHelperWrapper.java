/*
 * Robolectric swaps these methods in for the wrapper's native callbacks, so tests run without the
 * native library and read each callback back from calls in the order it arrived.
 */
package com.example.android.wrapper;

import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the game's native library: records each native callback as its name and arguments. */
@Implements(IabHelperWrapper.class)
public class ShadowIabHelperWrapper {
	/**
	 * Static and shared by every test class that uses this shadow, so tests clear it before
	 * acting.
	 */
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();

	@Implementation
	protected static void nativeOnIabPurchaseFinished(int response, String message) {
		// Recorded as setup: in these tests this is the callback that follows initIabHelper.
		calls.add(Arrays.<Object>asList("setup", response, message));
	}

	@Implementation
	protected static void nativeIabPurchaseFinished(int response, Purchase purchase) {
		calls.add(Arrays.<Object>asList("purchase", response, purchase));
	}

	@Implementation
	protected static void nativeConsumeFinished(int response, Purchase purchase) {
		calls.add(Arrays.<Object>asList("consume", response, purchase));
	}

	@Implementation
	protected static void nativeQueryFinished(int response, String order, Purchase purchase) {
		calls.add(Arrays.<Object>asList("query", response, order, purchase));
	}
}

/*
 * Stand-in for the in-app billing helper's inventory: billing is not rebuilt here. The store's
 * record of owned purchases, by sku.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	/**
	 * Filled only by direct writes to this map, unlike the library's inventory, which the helper
	 * fills from a store query.
	 */
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchaseByPayload(String developerPayload) {
		for (Purchase p : mPurchaseMap.values()) {
			if (p.getDeveloperPayload().equals(developerPayload))
				return p;
		}
		return null;
	}

	/** A new map from developer payload to purchase; changing it leaves the inventory as it was. */
	public Map<String, Purchase> clonePayloadMap() {
		Map<String, Purchase> map = new HashMap<String, Purchase>();
		for (Purchase p : mPurchaseMap.values())
			map.put(p.getDeveloperPayload(), p);
		return map;
	}
}

/*
 * Connects the in-app billing helper to native game code through one static IabHelper tied to the
 * activity. setActivity must be called before initIabHelper, which builds the helper and reports
 * the setup result to native code. Purchases and consumes start on the UI thread, and their
 * results go back to the GL thread in small Runnable holders. Order lookups query the inventory
 * synchronously on the caller's thread and call the native methods directly. Orders queued with
 * addQueryOrders are each answered once by queryOrders, which then empties the queue.
 */
package com.example.android.wrapper;

import android.content.Intent;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabException;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IabHelperWrapper
{
    // The helper object
    static IabHelper m_Helper = null;
    /**
     * Builds the helper, runs the billing calls on the UI thread and posts their results to the GL
     * thread; if it is still null, initIabHelper does nothing.
     */
    static Cocos2dxActivity m_Activity = null;
    
    public static void setActivity(Cocos2dxActivity ctx) {
    	m_Activity = ctx;
    }
    
    private static native void nativeOnIabPurchaseFinished(int response, String message);
    private static native void nativeIabPurchaseFinished(int response, Purchase purchase);
    private static native void nativeConsumeFinished(int response, Purchase purchase);
    private static native void nativeQueryFinished(int response, String order, Purchase purchase);
    
    // request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    public static void initIabHelper(String base64PublicKey) {
		// A second call while a helper exists is ignored, so setup runs only once until
		// destroyTabHelper clears the helper.
		if (m_Helper == null && m_Activity != null) {
			m_Helper = new IabHelper(m_Activity, base64PublicKey );
			
			// enable debug logging
			m_Helper.enableDebugLogging(true, "IAB_Debug");
			

			m_Helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// The setup outcome reaches native code as the response code plus the result
					// message.
					nativeOnIabPurchaseFinished(result.getResponse(), result.getMessage());
				}
			});
		}
    }
    
    public static void destroyTabHelper() {
    	if (m_Helper != null) {
	        // The helper is disposed and then nulled, so a later initIabHelper can build a new
	        // one.
	        m_Helper.dispose();
	        m_Helper = null;
    	}
    }
    
    // Hands a finished purchase to the native side
    static class PurchaseRun implements Runnable {
    	public int m_Response;
    	public Purchase m_Purchase;
		/**
		 * Runs on the GL thread, and it reads only the two fields set before it is posted.
		 */
		public void run() {
			Log.d("iab", "Purchase Run !");
			nativeIabPurchaseFinished(m_Response, m_Purchase );
		}
    }
    
    public static void launchPurchaseFlow(final String sku, final String custom_order_id) {
		if (m_Helper != null) {
			// The flow is launched on the UI thread; with no helper the request is silently
			// dropped.
			m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					m_Helper.launchPurchaseFlow(m_Activity, sku, RC_REQUEST,
				            new IabHelper.OnIabPurchaseFinishedListener() {
						        public void onIabPurchaseFinished(IabResult result, Purchase info) {
						        	Log.d("iab", "Purchase Finished Callback !");
						        	PurchaseRun r = new PurchaseRun();
						        	r.m_Response = result.getResponse();
						        	r.m_Purchase = info;
						        	// The callback copies the response and purchase into a
						        	// PurchaseRun, so native code receives them on the GL thread.
						        	m_Activity.runOnGLThread(r);
						        }
						    }, custom_order_id);
				}
			});

		}
    }

    /**
     * With no helper this returns false, so the activity handles the result itself.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	if (m_Helper != null)
    		return m_Helper.handleActivityResult(requestCode, resultCode, data);
    	else
    		return false;
    }
    
    // Hands a consume result to the native side
    static class ConsumeRun implements Runnable {
    	public Purchase m_Purchase;
    	public int m_Response;
    	
    	public void run() {
    		nativeConsumeFinished(m_Response, m_Purchase);
    	}
    }
    
    public static void consume(final String sku) {
		if (m_Helper != null) {
			m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					// Consuming takes two asynchronous steps: first an inventory query, then a
					// consume of the purchase that holds the sku.
					m_Helper.queryInventoryAsync(false, new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result, Inventory inv) {
							Purchase purchase = inv.getPurchase(sku);
						    if (purchase != null) {
						        m_Helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									ConsumeRun r = new ConsumeRun();
									r.m_Purchase = purchase;
									r.m_Response = result.getResponse();
									m_Activity.runOnGLThread(r);
								}
						        });
						    } else {
						    	ConsumeRun r = new ConsumeRun();
						    	r.m_Purchase = null;
						    	// When the inventory has no purchase for the sku, native code gets
						    	// response code 4 and a null purchase.
						    	r.m_Response = 4;
						    	m_Activity.runOnGLThread(r);
						    }
						}
					});
				}
			});

		}
    }
    
    public static void consumeByOrder(String order) {
    	try {
	    	// This query blocks the calling thread, and a failure is reported as code 6.
	    	Inventory inv = m_Helper.queryInventory(false, null, null);
	    	Purchase p = inv.getPurchaseByPayload(order);
	    	// A matching purchase is consumed through consume, so its result arrives later through
	    	// ConsumeRun.
	    	if (p != null)
	    		consume(p.getSku());
	    	else {
				ConsumeRun r = new ConsumeRun();
				r.m_Purchase = null;
				r.m_Response = 4;
				m_Activity.runOnGLThread(r);
	    	}
    	} catch (IabException ex) {
    		ConsumeRun r = new ConsumeRun();
    		r.m_Purchase = null;
    		r.m_Response = 6;
    		m_Activity.runOnGLThread(r);
    	}
    }
    
    public static boolean hasSku(String sku) {
    	try {
	        Inventory inv = m_Helper.queryInventory(false, null, null);
	        // A failed query also returns false, which cannot be told apart from not owning the
	        // sku.
	        return inv.hasPurchase(sku);
    	} catch (IabException ex) {
    		return false;
    	}
    	
    }
    
    public static void queryOrder(String order) {
    	Inventory inv;
    	try {
    		inv = m_Helper.queryInventory(false, null, null);
    		Purchase p = inv.getPurchaseByPayload(order);
    		// The result goes straight to native code on this thread: 0 with the purchase when
    		// found, 4 when none matches, 6 when the query fails.
    		if (p != null)
    			nativeQueryFinished(0, order, p);
    		else
    			nativeQueryFinished(4, order, null);
    	} catch (IabException ex) {
    		nativeQueryFinished(6, order, null);
    	}
    }
    
    /**
     * Filled by addQueryOrders and emptied at the end of every queryOrders call.
     */
    private static ArrayList<String> m_Orders = new ArrayList<String>();
    
    public static void addQueryOrders(String order) {
    	m_Orders.add(order);
    }
    public static void queryOrders() {
    	Inventory inv = null;
    	try {
			inv = m_Helper.queryInventory(false, null, null);
			// Each matched order is removed from this map, so the entries left over are purchases
			// no queued order asked about. For example, with queued orders A and B and inventory
			// payloads A and C: A gets 0, B gets 4, and C is reported afterward with 0.
			Map<String, Purchase> payloadMap = inv.clonePayloadMap();
			Iterator<String> it = m_Orders.iterator();
    		while (it.hasNext()) {
    			String order = it.next();
	    		Purchase p = inv.getPurchaseByPayload(order);
	    		if (p != null) {
	    			payloadMap.remove(order);
	    			nativeQueryFinished(0, order, p);
	    		}
	    		else
	    			nativeQueryFinished(4, order, null);
    		}
    		// purchases not matching any queued order are reported too
    		for (Purchase lostp : payloadMap.values()) {
    			Log.d("iab", "Lost order find back : " + lostp.getDeveloperPayload());
    			nativeQueryFinished(0, lostp.getDeveloperPayload(), lostp);
    		}
		} catch (IabException ex) {
			// When the query fails, every queued order gets code 6 and no purchase.
			Iterator<String> it = m_Orders.iterator();
    		while (it.hasNext()) {
    			String order = it.next();
    			nativeQueryFinished(6, order, null);
    		}
		}
    	// The queue is cleared after both success and failure, so each order is reported only
    	// once.
    	m_Orders.clear();
    }
    
}

/*
 * Tests the billing wrapper against the billing stub, with the shadow recording each native
 * callback in calls. The wrapper's helper and activity and the stub's inventory are static and
 * outlive a test, so each test starts from no helper, no activity, no owned purchases and an empty
 * call log. Tests seed ownership through Store, drive the wrapper's static calls, then compare the
 * recorded callbacks. A callback's second element is the billing response: 0 for success, 1 for a
 * cancel and 4 where the tests expect no matching purchase.
 */
package com.example.android.wrapper;

import static com.example.android.wrapper.ShadowIabHelperWrapper.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.Store;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIabHelperWrapper.class)
public class IabHelperWrapperTest {
	private Cocos2dxActivity activity;

	@Before
	public void reset() {
		IabHelperWrapper.destroyTabHelper();
		IabHelperWrapper.setActivity(null);
		Store.clear();
		calls.clear();
		// A plain engine activity, not AppActivity, so no wrapper receives an activity until a
		// test passes one in.
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
	}

	/**
	 * Brings up a helper and then drops its setup callback, so tests see only the callbacks of the
	 * call under test.
	 */
	private void start() {
		IabHelperWrapper.setActivity(activity);
		IabHelperWrapper.initIabHelper("key");
		calls.clear();
	}

	/**
	 * Builds a list in the shape the shadow records, for comparing with entries of calls.
	 */
	private static List<Object> call(Object... args) {
		return Arrays.asList(args);
	}

	@Test
	public void setUpMakesOneHelperUntilDestroyed() {
		IabHelperWrapper.setActivity(activity);
		IabHelperWrapper.initIabHelper("key");
		IabHelper first = IabHelperWrapper.m_Helper;
		assertEquals(1, calls.size());
		// Only name and response are compared; the third element is the stub's setup message.
		assertEquals(call("setup", 0), calls.get(0).subList(0, 2));

		// A second init while a helper exists neither replaces it nor runs setup again.
		IabHelperWrapper.initIabHelper("key");
		assertSame(first, IabHelperWrapper.m_Helper);
		assertEquals(1, calls.size());

		// Only after destroyTabHelper does init build a new helper and report setup once more.
		IabHelperWrapper.destroyTabHelper();
		IabHelperWrapper.initIabHelper("key");
		assertNotSame(first, IabHelperWrapper.m_Helper);
		assertEquals(2, calls.size());
	}

	@Test
	public void withoutActivityNothingRuns() {
		// With no activity set, init builds no helper, and the calls that need one send no
		// callback and claim no activity result.
		IabHelperWrapper.initIabHelper("key");
		assertNull(IabHelperWrapper.m_Helper);
		IabHelperWrapper.launchPurchaseFlow("gem", "o1");
		IabHelperWrapper.consume("gem");
		assertFalse(IabHelperWrapper.handleActivityResult(IabHelperWrapper.RC_REQUEST, Activity.RESULT_OK, null));
		assertTrue(calls.isEmpty());
	}

	@Test
	public void purchaseFlowFinishesUnpaidOnItsOwnActivityResult() {
		start();
		IabHelperWrapper.launchPurchaseFlow("gem", "o1");
		// 10002 is not the code the purchase flow started with, so it is left unclaimed and the
		// flow stays open.
		assertFalse(IabHelperWrapper.handleActivityResult(10002, Activity.RESULT_OK, null));
		assertTrue(calls.isEmpty());

		// 10001 matches the flow's request code, so the stub reports a cancel (1) with no
		// purchase, whatever the result code.
		assertTrue(IabHelperWrapper.handleActivityResult(10001, Activity.RESULT_OK, null));
		assertEquals(Arrays.asList(call("purchase", 1, null)), calls);
	}

	@Test
	public void consumeBySku() {
		start();
		Purchase gem = Store.own("gem", "o1");
		IabHelperWrapper.consume("gem");
		assertFalse(IabHelperWrapper.hasSku("gem"));
		// The first consume removed gem from the shared inventory, so this one finds nothing and
		// reports 4 with null.
		IabHelperWrapper.consume("gem");
		assertEquals(Arrays.asList(call("consume", 0, gem), call("consume", 4, null)), calls);
	}

	@Test
	public void consumeByOrder() {
		start();
		Purchase gem = Store.own("gem", "o1");
		// Finds the purchase by its developer payload o1, then consumes it as consume by sku does.
		IabHelperWrapper.consumeByOrder("o1");
		assertFalse(IabHelperWrapper.hasSku("gem"));
		IabHelperWrapper.consumeByOrder("o1");
		assertEquals(Arrays.asList(call("consume", 0, gem), call("consume", 4, null)), calls);
	}

	@Test
	public void hasSkuOnlyForOwned() {
		start();
		Store.own("gem", "o1");
		assertTrue(IabHelperWrapper.hasSku("gem"));
		assertFalse(IabHelperWrapper.hasSku("coin"));
	}

	@Test
	public void queryOrder() {
		start();
		Purchase gem = Store.own("gem", "o1");
		// o1 is gem's payload and reports 0 with gem; o2 matches no purchase and reports 4 with
		// null, each passing its order back.
		IabHelperWrapper.queryOrder("o1");
		IabHelperWrapper.queryOrder("o2");
		assertEquals(Arrays.asList(call("query", 0, "o1", gem), call("query", 4, "o2", null)), calls);
	}

	@Test
	public void queryOrdersReportsQueuedAndLostOrdersOnce() {
		start();
		Purchase gem = Store.own("gem", "o1");
		Purchase coin = Store.own("coin", "lost");
		IabHelperWrapper.addQueryOrders("o1");
		IabHelperWrapper.addQueryOrders("o3");
		IabHelperWrapper.queryOrders();
		assertEquals(Arrays.asList(call("query", 0, "o1", gem), call("query", 4, "o3", null),
				call("query", 0, "lost", coin)), calls);

		// The queue is empty now: only owned purchases are reported, each under its own payload.
		calls.clear();
		IabHelperWrapper.queryOrders();
		// Compared as sets, since the owned purchases come from a hash map with no fixed order.
		assertEquals(new HashSet<Object>(Arrays.asList(call("query", 0, "o1", gem), call("query", 0, "lost", coin))),
				new HashSet<Object>(calls));
	}
}

/*
 * Builds the real game activity under Robolectric and checks, through the shadow's call log and
 * the analytics log, that onCreate reached both wrappers and that onActivityResult routes billing
 * results. The helper and call log are cleared first because they are static and may carry over
 * from other test classes.
 */
package com.quarivik.TIOD.client;

import static com.example.android.wrapper.ShadowIabHelperWrapper.calls;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.android.wrapper.IabHelperWrapper;
import com.example.android.wrapper.ShadowIabHelperWrapper;
import com.flurry.android.FlurryAgentWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The start: Robolectric runs the app's activity, which hands itself to both wrappers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIabHelperWrapper.class)
public class AppActivityTest {
	@Test
	public void startHandsTheActivityToBothWrappers() {
		IabHelperWrapper.destroyTabHelper();
		calls.clear();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// There is no setActivity here: a helper can be built only because onCreate passed the
		// activity in.
		IabHelperWrapper.initIabHelper("key");
		assertEquals(Arrays.<Object>asList("setup", 0), calls.get(0).subList(0, 2));

		FlurryAgentWrapper.startSession("key");
		assertEquals("onStartSession context=" + activity + " key=key",
				ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);

		IabHelperWrapper.launchPurchaseFlow("gem", "o1");
		// Going through the activity rather than the wrapper tests the routing; the stub reports a
		// cancel (1) whatever the result code.
		activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.<Object>asList("purchase", 1, null), calls.get(1));
	}
}

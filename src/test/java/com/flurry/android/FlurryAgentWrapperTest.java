/*
 * Tests the analytics wrapper by reading, in order, what the FlurryAgent stub writes to the log
 * under its tag. Robolectric's ShadowLog captures those lines; reset clears them and the wrapper's
 * stored context so neither carries over from an earlier test.
 */
package com.flurry.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryAgentWrapperTest {
	@Before
	public void reset() {
		FlurryAgentWrapper.setContext(null);
		ShadowLog.clear();
	}

	/**
	 * Keeps only each line's message, in logged order, for one list comparison.
	 */
	private static List<String> sent() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void sessionPassesTheContextSetBefore() {
		// Before setContext the session calls pass a null context; afterwards they pass the
		// activity itself.
		FlurryAgentWrapper.startSession("key");
		FlurryAgentWrapper.endSession();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlurryAgentWrapper.setContext(activity);
		FlurryAgentWrapper.startSession("key");
		FlurryAgentWrapper.endSession();
		assertEquals(Arrays.asList("onStartSession context=null key=key", "onEndSession context=null",
				"onStartSession context=" + activity + " key=key", "onEndSession context=" + activity), sent());
	}

	@Test
	public void locationPassesPositionAndAccuracyInMeters() {
		// 48.5 and 2.25 are exact as floats, so the logged text matches the doubles passed.
		FlurryAgentWrapper.setLocation(48.5, 2.25, 10, 10);
		FlurryAgentWrapper.setLocation(48.5, 2.25, 250, 800);
		// Read as Criteria levels: 10 m gives high (3) on both axes, 250 m horizontal gives medium
		// (2), 800 m vertical gives low (1).
		assertEquals(Arrays.asList("setLocation 48.5 2.25", "setLocationCriteria horizontalAccuracy=3 verticalAccuracy=3",
				"setLocation 48.5 2.25", "setLocationCriteria horizontalAccuracy=2 verticalAccuracy=1"), sent());
	}

	@Test
	public void userFacts() {
		FlurryAgentWrapper.setUserID("player7");
		FlurryAgentWrapper.setAge(30);
		// The gender byte is logged as its number.
		FlurryAgentWrapper.setGender((byte) 1);
		assertEquals(Arrays.asList("setUserId player7", "setAge 30", "setGender 1"), sent());
	}

	@Test
	public void crashCaptureAndEvents() {
		FlurryAgentWrapper.setCaptureUncaughtExceptions(true);
		FlurryAgentWrapper.logEvent("level_up");
		assertEquals(Arrays.asList("setCaptureUncaughtExceptions true", "logEvent level_up"), sent());
	}
}

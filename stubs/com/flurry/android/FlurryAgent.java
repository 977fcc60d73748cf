/*
 * Stand-in for the Flurry analytics SDK: the service is not rebuilt here. Each call writes what it
 * would have sent to the service to android.util.Log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.location.Criteria;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession context=" + context + " key=" + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession context=" + context);
	}

	public static void setLocation(float latitude, float longitude) {
		Log.i(TAG, "setLocation " + latitude + " " + longitude);
	}

	public static void setLocationCriteria(Criteria criteria) {
		Log.i(TAG, "setLocationCriteria horizontalAccuracy=" + criteria.getHorizontalAccuracy()
				+ " verticalAccuracy=" + criteria.getVerticalAccuracy());
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "setUserId " + userId);
	}

	public static void setAge(int age) {
		Log.i(TAG, "setAge " + age);
	}

	public static void setGender(byte gender) {
		Log.i(TAG, "setGender " + gender);
	}

	public static void setCaptureUncaughtExceptions(boolean captureExceptions) {
		Log.i(TAG, "setCaptureUncaughtExceptions " + captureExceptions);
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent " + eventId);
	}
}

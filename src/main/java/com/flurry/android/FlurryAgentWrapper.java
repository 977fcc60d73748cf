package com.flurry.android;

import android.content.Context;
import android.location.Criteria;

/**
 * Simple Flurry wrapper.
 */

public class FlurryAgentWrapper {
	private static Context m_Context = null;

	/**
	 * Call this before startSession and endSession; until then both pass a null context.
	 */
	public static void setContext(Context context) {
		m_Context = context;
	}

	public static void startSession(String APIKey) {
		FlurryAgent.onStartSession(m_Context, APIKey);
	}

	/**
	 * Passes the same stored context as startSession.
	 */
	public static void endSession() {
		FlurryAgent.onEndSession(m_Context);
	}
	
	// latitude, longitude, accuracy horizontal, accuracy vertical;
	// only the accuracies are passed on, as location criteria
	public static void setLocation(double latitude, double longitude, double hAccuracy, double vAccuracy) {
		Criteria c = new Criteria();
		// The cast truncates toward zero, so 2.9 becomes 2; Criteria accepts only its accuracy
		// constants and throws IllegalArgumentException otherwise.
		c.setHorizontalAccuracy( (int)hAccuracy );
		c.setVerticalAccuracy( (int)vAccuracy );
	
		FlurryAgent.setLocationCriteria(c);
	}
	
	public static void setUserID(String id) {
		FlurryAgent.setUserId(id);
	}

	public static void setAge(int age) {
		FlurryAgent.setAge(age);
	}
	
	public static void setGender(byte gender) {
		FlurryAgent.setGender(gender);
	}
	
	public static void setCaptureUncaughtExceptions(boolean captureExceptions) {
		FlurryAgent.setCaptureUncaughtExceptions(captureExceptions);
	}
	
	public static void logEvent(String eventId) {
		FlurryAgent.logEvent(eventId);
	}
}

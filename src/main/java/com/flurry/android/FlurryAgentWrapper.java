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
	
	// latitude, longitude, accuracy horizontal, accuracy vertical (in meters);
	// the accuracies are passed on as location criteria
	public static void setLocation(double latitude, double longitude, double hAccuracy, double vAccuracy) {
		FlurryAgent.setLocation( (float)latitude, (float)longitude );
		Criteria c = new Criteria();
		// Criteria accepts only its accuracy constants: under 100 m is high, up to 500 m medium, else low
		c.setHorizontalAccuracy( toCriteriaAccuracy(hAccuracy) );
		c.setVerticalAccuracy( toCriteriaAccuracy(vAccuracy) );
	
		FlurryAgent.setLocationCriteria(c);
	}

	private static int toCriteriaAccuracy(double meters) {
		return meters < 100 ? Criteria.ACCURACY_HIGH : meters <= 500 ? Criteria.ACCURACY_MEDIUM : Criteria.ACCURACY_LOW;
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

/*
 * Stand-in for the in-app billing helper's result: billing is not rebuilt here. A response code and
 * its message.
 */
package com.example.android.trivialdrivesample.util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	/**
	 * Keeps the message as given; the library's result appends the response's description.
	 */
	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}
}

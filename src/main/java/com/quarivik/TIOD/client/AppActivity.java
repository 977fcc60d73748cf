/*
 * Gives the billing and analytics wrappers this activity once the engine's activity is created,
 * and offers every activity result to billing first.
 */
package com.quarivik.TIOD.client;

import android.content.Intent;
import android.os.Bundle;

import com.example.android.wrapper.IabHelperWrapper;
import com.flurry.android.FlurryAgentWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IabHelperWrapper.setActivity(this);
		FlurryAgentWrapper.setContext(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result reaches the superclass only when billing does not claim it, so a claimed
		// purchase result is not handled twice.
		if (!IabHelperWrapper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}

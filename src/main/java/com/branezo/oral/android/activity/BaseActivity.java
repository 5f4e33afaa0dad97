package com.branezo.oral.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.branezo.oral.android.utils.ActivityCollectorUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;

/**
 * Base of the app's screens: each screen is collected while it lives, so that logout can finish
 * them all.
 */
public class BaseActivity extends Activity {
	/** Scales sizes from the 720x1280 standard screen to this one. */
	protected SharpnessAdapter sap;
	/** The screen's width in pixels. */
	protected int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollectorUtils.addActivity(this);
		sap = new SharpnessAdapter(this, 720, 1280);
		screenWidth = (int) sap.CURRENT_SCREEN_WIDTH;
	}

	/** Stops what a screen runs; screens that play or record override it. */
	public void destroy() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollectorUtils.removeActivity(this);
	}
}

package com.branezo.oral.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.branezo.oral.android.utils.ActivityCollectorUtils;

/**
 * Base of the app's screens: each screen is collected while it lives, so that logout can finish
 * them all.
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollectorUtils.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollectorUtils.removeActivity(this);
	}
}

package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

/**
 * 引导页: shown on the first start; its button leads to the login screen, and from then on the
 * entry screen sends a logged-out user to login directly (LOGINSTATUS "1").
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.start_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SharedPreferenceUtil.setLOGINSTATUS("1");
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}

/*
 * Shows the guide text for the next checkpoint. Its skip button opens that checkpoint's screen
 * with the same part and topic id this screen received, then closes this screen.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branezo.oral.android.R;

/**
 * 下一关引导页：结果页“下一关”进入，说明下一关（"checkpoint" 为 "2" 进阶或 "3" 实战）后开始该关。
 */
public class CheckPointTwoGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_point_two_guide);
		final String checkpoint = getIntent().getStringExtra("checkpoint");
		TextView skip = (TextView) findViewById(R.id.skip_button);
		// Only "3" swaps in the third checkpoint's text. Any other value, null included, keeps the
		// layout's text and later leads to the second checkpoint.
		if ("3".equals(checkpoint)) {
			((TextView) findViewById(R.id.content)).setText(R.string.part_three_info);
		}
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CheckPointTwoGuideActivity.this,
						"3".equals(checkpoint) ? PartOneCheckpointThreeActivity.class : PartOneCheckpointTwoActivity.class);
				intent.putExtra("part", getIntent().getStringExtra("part"));
				intent.putExtra("topicid", getIntent().getStringExtra("topicid"));
				startActivity(intent);
				finish();
			}
		});
	}
}

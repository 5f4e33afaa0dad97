/*
 * Settings menu. Each row opens its own screen, and every choice except the default-teacher row
 * also closes this menu, so those screens must lead the user back themselves. The back key and the
 * cancel icon both open the student backyard screen and close this one.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branezo.oral.android.R;

/**
 * 设置菜单（从我的后院右上角进入）：账号与退出、我的充值、默认老师、下载与缓存设置、意见反馈。
 * 各子界面返回时都回到这里。
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {
	private ImageView student_setup_canles;// 返回我的后院
	private RelativeLayout setup_user_rel;// 账号（退出登录）
	private RelativeLayout my_recharge_lay;// 我的充值
	private RelativeLayout default_teacher_lay;// 默认老师
	private RelativeLayout setup_lay;// 下载与缓存设置
	private RelativeLayout feedback;// 意见反馈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);
		student_setup_canles = (ImageView) findViewById(R.id.student_setup_canles);
		setup_user_rel = (RelativeLayout) findViewById(R.id.setup_user_rel);
		my_recharge_lay = (RelativeLayout) findViewById(R.id.my_recharge_lay);
		default_teacher_lay = (RelativeLayout) findViewById(R.id.default_teacher_lay);
		setup_lay = (RelativeLayout) findViewById(R.id.setup_lay);
		feedback = (RelativeLayout) findViewById(R.id.Feedback);
		student_setup_canles.setOnClickListener(this);
		setup_user_rel.setOnClickListener(this);
		my_recharge_lay.setOnClickListener(this);
		default_teacher_lay.setOnClickListener(this);
		setup_lay.setOnClickListener(this);
		feedback.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this screen, and the backyard screen is then started
		// explicitly so that back always leads there.
		super.onBackPressed();
		startActivity(new Intent(this, StudentBackyardActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case matches one row id wired up in onCreate, and an unknown id does nothing.
		switch (v.getId()) {
		case R.id.student_setup_canles:
			startActivity(new Intent(this, StudentBackyardActivity.class));
			finish();
			break;
		case R.id.setup_user_rel:
			startActivity(new Intent(this, LonginOutActivity.class));
			finish();
			break;
		case R.id.my_recharge_lay:
			intent = new Intent(this, RechargeActivity.class);
			// Recharge is the only row that passes an extra: "url" set to "setup".
			intent.putExtra("url", "setup");
			startActivity(intent);
			finish();
			break;
		case R.id.default_teacher_lay:
			// 5：设置专业老师，完成后 TeacherListActivity 自己回到设置；其返回键回到这里
			intent = new Intent(this, TeacherListActivity.class);
			intent.putExtra("judgecm", 5);
			startActivity(intent);
			// Unlike the other rows, no finish() precedes this break, so this menu stays under the
			// teacher list.
			break;
		case R.id.setup_lay:
			startActivity(new Intent(this, StudentSetUpActivity.class));
			finish();
			break;
		case R.id.Feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}

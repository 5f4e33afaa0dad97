/*
 * Settings screen with two download toggles, one for 2G/3G and one for WIFI, plus a row that
 * clears stored data. Each toggle is a pair of yes/no images, of which exactly one is visible.
 * onCreate sets each pair from SharedPreferenceUtil, and onClick flips the preference and the pair
 * together. The clear row deletes databases, cache and files through StorageUtils and opens
 * MainActivity, while Back and the cancel image return to SetUpActivity.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.StorageUtils;

public class StudentSetUpActivity extends BaseActivity implements View.OnClickListener {
	private ImageView student_logout_cancel;// 回到前一个界面
	private RelativeLayout logout_listlay;// 退出验证
	private RelativeLayout logout_listlay_two;// 清除缓存
	private RelativeLayout logout_listlay_n;// 下载按钮
	private RelativeLayout logout_listlay_n_wifi;// 下载按钮wifi
	private TextView student_wifi_text_yseorno;// wifi
	private TextView studentsetup_text_number;

	/**
	 * These yes/no image pairs mirror the 2G/3G and WIFI preferences. The code always sets one
	 * image VISIBLE and the other GONE, never both visible.
	 */
	private ImageView studentsetup_no;
	private ImageView studentsetup_yes;
	private ImageView studentsetup_no_wifi;
	private ImageView studentsetup_yes_wifi;
	private int yorno = 0;

	/**
	 * This is cast from getApplicationContext, so the application class must be OralApplication or
	 * onCreate throws ClassCastException.
	 */
	public OralApplication studnetdeclare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		studnetdeclare = (OralApplication) getApplicationContext();
		setContentView(R.layout.activity_studnet_setup);
		// get view
		student_logout_cancel = (ImageView) findViewById(R.id.student_logout_cancel);
		student_logout_cancel.setOnClickListener(this);
		
		logout_listlay = (RelativeLayout) findViewById(R.id.logout_listlay);
		logout_listlay.setOnClickListener(this);
		logout_listlay_two = (RelativeLayout) findViewById(R.id.logout_listlay_two);
		logout_listlay_n = (RelativeLayout) findViewById(R.id.logout_listlay_n);
		logout_listlay_n_wifi = (RelativeLayout) findViewById(R.id.logout_listlay_n_wifi);
		logout_listlay_two.setOnClickListener(this);
		studentsetup_text_number = (TextView) findViewById(R.id.studentsetup_text_number);
		studentsetup_no = (ImageView) findViewById(R.id.studentsetup_no);
		studentsetup_yes = (ImageView) findViewById(R.id.studentsetup_yes);
		studentsetup_no_wifi = (ImageView) findViewById(R.id.studentsetup_no_wifi);
		studentsetup_yes_wifi = (ImageView) findViewById(R.id.studentsetup_yes_wifi);
		logout_listlay_n.setOnClickListener(this);
		logout_listlay_n_wifi.setOnClickListener(this);

		// The initial images come only from the stored preferences, so they show the saved state
		// each time the screen opens.
		if (!SharedPreferenceUtil.get2G3GDownLoad()) {
			studentsetup_no.setVisibility(View.VISIBLE);
			studentsetup_yes.setVisibility(View.GONE);
		} else {
			studentsetup_yes.setVisibility(View.VISIBLE);
			studentsetup_no.setVisibility(View.GONE);
		}
		// wifi
		if (!SharedPreferenceUtil.geWIFIDownLoad()) {
			studentsetup_no_wifi.setVisibility(View.VISIBLE);
			studentsetup_yes_wifi.setVisibility(View.GONE);
		} else {
			studentsetup_yes_wifi.setVisibility(View.VISIBLE);
			studentsetup_no_wifi.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, SetUpActivity is started explicitly and this activity
		// is finished, so Back always leads there.
		super.onBackPressed();
		Intent intent = new Intent(StudentSetUpActivity.this, SetUpActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_logout_cancel:

			Intent intent = new Intent(StudentSetUpActivity.this, SetUpActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.logout_listlay_two:
			// All three deletions run before the toast. Unlike the other navigation cases, this
			// activity is not finished after MainActivity starts, so it stays on the back stack.
			StorageUtils.deletdatabasses("databases");
			StorageUtils.deletecache(this.getBaseContext());
			StorageUtils.deletefile(this.getBaseContext());

			MyToast.makeText(this, Gravity.CENTER, "清除完成", 0).show();
			Intent intentme = new Intent(StudentSetUpActivity.this, MainActivity.class);
			startActivity(intentme);

			break;
		case R.id.logout_listlay_n:
			// Reads the stored flag, then sets the opposite value and the matching image in one
			// branch, so screen and preference stay in step. For example, a stored false shows the
			// yes image and saves true.
			if (!SharedPreferenceUtil.get2G3GDownLoad()) {
				studentsetup_yes.setVisibility(View.VISIBLE);
				studentsetup_no.setVisibility(View.GONE);
				SharedPreferenceUtil.set2G3GDownLoad(true);
			} else {
				studentsetup_no.setVisibility(View.VISIBLE);
				studentsetup_yes.setVisibility(View.GONE);
				SharedPreferenceUtil.set2G3GDownLoad(false);
			}
			break;
			//wifi按钮点击事件
		case R.id.logout_listlay_n_wifi:
			// The WIFI flag is flipped the same way, using its own getter and setter pair.
			if (!SharedPreferenceUtil.geWIFIDownLoad()) {
				studentsetup_yes_wifi.setVisibility(View.VISIBLE);
				studentsetup_no_wifi.setVisibility(View.GONE);
				SharedPreferenceUtil.setWIFIDownLoad(true);
			} else {
				studentsetup_no_wifi.setVisibility(View.VISIBLE);
				studentsetup_yes_wifi.setVisibility(View.GONE);
				SharedPreferenceUtil.setWIFIDownLoad(false);
			}
			break;
		default:
			break;
		}

	}
}

/*
 * Shows the current student's nickname and account name and offers two exits from the screen. The
 * cancel image and the back key both go to SetUpActivity. The logout row works in a fixed order.
 * It clears the UserLogin token and the stored user and teacher ids, tells ShareSDK to remove
 * cookies on authorization, and closes every activity tracked by ActivityCollectorUtils. It then
 * starts MainActivity, which chooses its next screen from those stored values.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.branezo.oral.android.R;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.app.login.UserLogin;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.ActivityCollectorUtils;

public class LonginOutActivity extends  BaseActivity  implements View.OnClickListener{

	private ImageView student_logout_cancel;
	private RelativeLayout logout_listlay_button;
	private UserLogin userLogin = new UserLogin();
	private TextView  studentlogout_text_ones;
	private TextView  studentlogout_text_twos;
	public OralApplication studnetdeclare;

	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application object is only checked for null below before the nickname is shown.
		studnetdeclare = (OralApplication)this.getApplicationContext();
		setContentView(R.layout.activity_studnet_logout);

		student_logout_cancel=(ImageView)findViewById(R.id.student_logout_cancel);
		student_logout_cancel.setOnClickListener(LonginOutActivity.this);
		logout_listlay_button=(RelativeLayout)findViewById(R.id.logout_listlay_button);
		logout_listlay_button.setOnClickListener(LonginOutActivity.this);

		//昵称显示
		studentlogout_text_ones=(TextView)findViewById(R.id.studentlogout_text_ones);
		// A null nickname leaves the layout's own text in place. An empty one shows the
		// placeholder text instead of a blank field.
		if(studnetdeclare!=null &&  SharedPreferenceUtil.getSTUDENTNAME()!=null){
			if(SharedPreferenceUtil.getSTUDENTNAME().length()==0){
				studentlogout_text_ones.setText("暂无昵称");
			}else{
				studentlogout_text_ones.setText(SharedPreferenceUtil.getSTUDENTNAME());
			}
		}

		//账号显示
		studentlogout_text_twos=(TextView)findViewById(R.id.studentlogout_text_twos);
		userName = SharedPreferenceUtil.getKeyUserName().toString();
		studentlogout_text_twos.setText(userName);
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

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		//返回设置页面
		super.onBackPressed();
		// super.onBackPressed already finishes this screen. Starting SetUpActivity afterwards
		// makes back lead to settings rather than to whatever is below in the task.
		Intent intent = new Intent(LonginOutActivity.this , SetUpActivity.class);
		startActivity(intent);
		LonginOutActivity.this.finish();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.student_logout_cancel:
				Intent intent=new Intent(LonginOutActivity.this,SetUpActivity.class);
				startActivity(intent);
				LonginOutActivity.this.finish();
				break;
			case R.id.logout_listlay_button:
				// Credentials are cleared before MainActivity starts, so its onCreate finds an
				// empty user id and does not show the topic list.
				userLogin.setToken(null);
				SharedPreferenceUtil.setUserId("");
				SharedPreferenceUtil.setUserTeacherId("");
				ShareSDK.removeCookieOnAuthorize(true);
				// Closing all tracked activities first means back from the next screen cannot
				// return to screens of the logged-out session.
				ActivityCollectorUtils.finishAll();
				Intent intents=new Intent(LonginOutActivity.this,MainActivity.class);
				startActivity(intents);
				finish();
				break;

		}
	}

}

/*
 * First step of password recovery: the student types a phone number, and the next button sends it
 * to the validate-student request. A reply whose first map has status "1000" opens the send-code
 * screen, carrying the number, the returned user id and a jump flag. Any other status, or a failed
 * request, shows a dialog and keeps this screen open. Cancel and the back key both open the login
 * screen and close this one.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.ForgetPasswordValidateStudentApi;
import com.branezo.oral.android.utils.CustomDialog;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 忘记密码第一步：输入手机号，验证学生账号存在后进入发送验证码界面
 */
public class ForgetPasswordGetVerificationCodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText account_number_text;
	private ImageView get_code_cancel;
	private RelativeLayout next_steps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_get_code);

		account_number_text = (EditText) findViewById(R.id.account_number_text);
		get_code_cancel = (ImageView) findViewById(R.id.get_code_cancel);
		get_code_cancel.setOnClickListener(this);
		next_steps = (RelativeLayout) findViewById(R.id.next_steps);
		next_steps.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back always lands on a fresh login screen, whatever screen opened this one.
		super.onBackPressed();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_steps:// 下一步
			final String mobile = account_number_text.getText().toString().trim();
			// A blank or whitespace-only entry sends nothing and shows no message, and the
			// number's format is not checked here.
			if (mobile.length() > 0) {
				validateStudent(mobile);
			}
			break;
		case R.id.get_code_cancel:// 取消，返回登录界面
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/** 验证账号是否存在，存在时带着账号和用户ID进入发送验证码界面 */
	private void validateStudent(final String mobile) {
		ForgetPasswordValidateStudentApi api = new ForgetPasswordValidateStudentApi(this, mobile) {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<Map<String, Object>> typeValue) {
				// Only the first map of the reply is read, and its "status" must equal the string
				// "1000" for the account to count as found.
				Map<String, Object> result = typeValue.get(0);
				if ("1000".equals(result.get("status"))) {
					Intent intent = new Intent(ForgetPasswordGetVerificationCodeActivity.this, ForgetPasswordSendOutCodeActivity.class);
					intent.putExtra("accountnumber", mobile);
					intent.putExtra("userid", (String) result.get("userid"));
					intent.putExtra("jump", "1");
					startActivity(intent);
					finish();
				} else {
					showMessage("该手机号没有注册");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, List<Map<String, Object>> typeValue) {
				showMessage("网络连接超时,连接服务器异常！");
			}

			@Override
			public void onFinish() {
			}
		};
		api.Call(ApiConst.HTTP_METHOD.POST);
	}

	/**
	 * Shows the message in a titled dialog whose single button only dismisses it; both the
	 * unregistered-number case and the failed-request case use it.
	 */
	private void showMessage(String message) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("系统提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}

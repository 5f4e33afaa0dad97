/*
 * Registers a student. register() checks the typed user name and the two password entries,
 * DES-encrypts the password with the login screen's key, and posts it through the third-party
 * login request. The user name fills two of that request's fields and the remaining fields are
 * empty strings. Success shows a toast and returns to the login screen. A failure whose raw reply
 * has status 9001 means the account is taken, and any other failure shows a dialog. The back key
 * also returns to login.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branezo.oral.android.JsonApiModel.JamUserLogin;
import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ThirdLoginInfoApi;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.DES;
import com.branezo.oral.android.utils.MyToast;

import org.apache.http.Header;

/**
 * 学生注册：账号和两次密码（密码DES加密后提交），注册成功后回到登录界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText register_userName, register_passerword, register_passerwords;
	private Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		register_userName = (EditText) findViewById(R.id.register_userName);
		register_passerword = (EditText) findViewById(R.id.register_passerword);
		register_passerwords = (EditText) findViewById(R.id.register_passerwords);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToLogin();
	}

	/**
	 * Opens a fresh login screen and closes this one; both the back key and a successful
	 * registration use it.
	 */
	private void backToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_register) {
			register();
		}
	}

	private void register() {
		String userName = register_userName.getText().toString().trim();
		// The passwords are not trimmed, unlike the user name, so spaces count as characters when
		// isPassWordValid and the equality check judge them.
		String password = register_passerword.getText().toString();
		String again = register_passerwords.getText().toString();
		if (userName.length() <= 0) {
			MyToast.makeText(this, Gravity.CENTER_VERTICAL, "请填写用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		// The checks run in order: name, password rule, then match. The first failure shows its
		// toast and stops, so each tap shows at most one message.
		if (!ForgetPasswordResetActivity.isPassWordValid(password)) {
			MyToast.makeText(this, Gravity.CENTER_VERTICAL, "密码必须由6~12位的大小写字母和数字组成", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password.equals(again)) {
			MyToast.makeText(this, Gravity.CENTER_VERTICAL, "两次密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		String encrypted;
		try {
			encrypted = DES.encryptDES(password, LoginActivity.KEY);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ThirdLoginInfoApi api = new ThirdLoginInfoApi(this, userName, "", "", "", "", "", "", "", encrypted, userName, "", "") {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JamUserLogin jamUserLogin) {
				MyToast.makeText(RegisterActivity.this, Gravity.CENTER_VERTICAL, "注册成功，请登录", Toast.LENGTH_SHORT).show();
				backToLogin();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, JamUserLogin jamUserLogin) {
				// Status 9001 in the raw reply is the only failure told apart. Every other
				// failure, including a network error, gets the generic timeout dialog.
				if (BaseApi.getStatus(rawJsonData) == 9001) {
					MyToast.makeText(RegisterActivity.this, Gravity.CENTER_VERTICAL, "该账号已被注册", Toast.LENGTH_SHORT).show();
					return;
				}
				CustomDialog.Builder builder = new CustomDialog.Builder(RegisterActivity.this);
				builder.setMessage("网络连接超时,连接服务器异常！");
				builder.setTitle("系统提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}

			@Override
			public void onFinish() {
			}
		};
		api.Call(ApiConst.HTTP_METHOD.POST);
	}
}

/*
 * Lets a user in the forgot-password flow choose a new password in two EditText fields. Text
 * watchers style the next_steps layout as enabled, and set the Verificationisok flag, only when
 * the first field passes isPassWordValid and both fields hold the same non-empty text. Tapping
 * next while the flag is set runs ForgetPasswordUpdateStudentPassswordApis. It DES-encrypts the
 * repeated entry with LoginActivity.KEY and POSTs it with the userid from the starting intent.
 * Status 1000 opens LoginActivity and finishes; other outcomes hide the progress dialog and show a
 * toast or an error dialog. Back and the cancel image both return to
 * ForgetPasswordSendOutCodeActivity with accountnumber, userid and jump "1".
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ForgetPasswordUpdateStudentPassswordApi;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.DES;
import com.branezo.oral.android.utils.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * 重置密码Activity
 */

@SuppressLint("NewApi")
public class ForgetPasswordResetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created once in onCreate; the request's onStart shows it and both result callbacks hide it.
	 */
	private CustomCircleProgressDialog dialog;

	/**
	 * A new instance is made on every accepted tap of next_steps.
	 */
	private ForgetPasswordUpdateStudentPassswordApis forgetPasswordUpdateStudentPassswordApis;

	/**
	 * Serves as the submit button: its background swaps between two drawables to show readiness,
	 * but clicks always reach onClick, where Verificationisok decides.
	 */
	private RelativeLayout next_steps;
	private ImageView reset_cancel;
	/**
	 * Holds the repeated password; the new password is typed into reset_text.
	 */
	private EditText account_number_text;
	private EditText reset_text;

	/**
	 * Both values come from the starting intent's extras and are handed back when returning to the
	 * code screen.
	 */
	private String userid;
	private String accountnumber;
	/**
	 * Snapshot of the repeated field taken when next is tapped; the request runnable encrypts and
	 * sends it.
	 */
	private String numbers;

	/**
	 * Written only by the two text watchers, and by VerificationDisplay when it is called.
	 */
	private boolean Verificationisok = false;

	/**
	 * Last non-zero lengths of the repeat field (two) and the new field (one). With "abc123"
	 * entered, typing "abc124" toasts at six characters (one == two == 6); the partial "abc12"
	 * gives two = 5 and stays silent.
	 */
	private int two;
	private int one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forget_password_reset);

		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with these extras present.
		accountnumber = (String) getIntent().getExtras().get("accountnumber");
		userid = (String) getIntent().getExtras().get("userid");

		dialog = CustomCircleProgressDialog.createLoadingDialog(this);

		account_number_text = (EditText) findViewById(R.id.account_number_text);
		account_number_text.setOnClickListener(this);

		reset_text = (EditText) findViewById(R.id.reset_text);
		reset_cancel = (ImageView) findViewById(R.id.reset_cancel);
		reset_cancel.setOnClickListener(this);

		next_steps = (RelativeLayout) findViewById(R.id.next_steps);
		next_steps.setOnClickListener(this);

		// Every edit in either field re-evaluates whether the form can be submitted.
		reset_text.addTextChangedListener(mTextWatcherone);
		account_number_text.addTextChangedListener(mTextWatchertwo);

		// 输入新密码的EditText监听焦点
		reset_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText) v;
				if (!hasFocus) {
					// Restores the hint saved in the tag on focus gain; this relies on the gain
					// branch having run first.
					_v.setHint(_v.getTag().toString());
					// 密码6~12位数判断
					Verification();

				} else {
					// Stores the current hint in the view's tag so the blur branch can put it
					// back.
					String hint = _v.getHint().toString();
					_v.setTag(hint);

					reset_text.setFocusable(true);
					reset_text.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Requests the keyboard for this field, then also toggles the soft input with
					// SHOW_FORCED.
					imm.showSoftInput(reset_text, InputMethodManager.SHOW_FORCED); // 显示软件盘

					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		});

		// 重复输入密码的EditText监听焦点
		account_number_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText) v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());

				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);

					account_number_text.setFocusable(true);
					account_number_text.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(account_number_text, InputMethodManager.SHOW_FORCED); // 显示软件盘

					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		});

	}

	/**
	 * 输入新密码时密码格式验证
	 */
	private void Verification() {

		// Warns only when the new password is non-empty and fails the format check; an empty field
		// produces no toast.
		String password = reset_text.getText().toString();
		String againpassword = account_number_text.getText().toString();
		if (password != null && !password.isEmpty()) {
			if (!isPassWordValid(password)) {
				// 密码或密码格式不符合
				MyToast.makeText(ForgetPasswordResetActivity.this, Gravity.CENTER_VERTICAL, "密码必须由6~12位的大小写字母和数字组成", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 重新输入密码时密码格式验证
	 */
	private void VerificationDisplay() {

		String password = reset_text.getText().toString();
		String againpassword = account_number_text.getText().toString();
		// If the new password is invalid, the button background and flag are left as they were.
		if (isPassWordValid(password)) {
			if (password != null && !password.isEmpty() && againpassword != null && !againpassword.isEmpty()) {
				if (password.equals(againpassword)) {
					next_steps.setBackgroundResource(R.drawable.studnet_classearchsou);// 按钮可点击
					Verificationisok = true;
				} else {
					// 密码不一致
					next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
					Verificationisok = false;
				}
			} else {
				next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
				Verificationisok = false;

			}
		}
	}

	/**
	 * 点击物理按键返回时
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this screen; the previous step is then reopened
		// explicitly with the same extras.
		super.onBackPressed();

		Intent intentGoToMainActivity = new Intent(ForgetPasswordResetActivity.this, ForgetPasswordSendOutCodeActivity.class);
		intentGoToMainActivity.putExtra("accountnumber", accountnumber);
		intentGoToMainActivity.putExtra("userid", userid);
		intentGoToMainActivity.putExtra("jump", "1");
		startActivity(intentGoToMainActivity);
		this.finish();
	}

	// 输入密码框文本变化监听
	TextWatcher mTextWatcherone = new TextWatcher() {
		// Set in onTextChanged, which runs before afterTextChanged, so temp holds the field's
		// current text there.
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			editStart = reset_text.getSelectionStart();
			editEnd = reset_text.getSelectionEnd();

			// temp.length() is the length of the whole field after the edit, not the number of
			// characters inserted.
			int number = temp.length();
			// Clearing the new password always disables submission.
			if (number == 0) {
				next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
				Verificationisok = false;
			} else {
				one = number;
				String password = reset_text.getText().toString();
				String againpassword = account_number_text.getText().toString();
				// All three conditions must hold to enable submit: "abc123" typed in both fields
				// enables it, while "123456" fails the format check.
				if (isPassWordValid(password)) {
					if (password != null && !password.isEmpty() && againpassword != null && !againpassword.isEmpty()) {
						if (password.equals(againpassword)) {
							next_steps.setBackgroundResource(R.drawable.studnet_classearchsou);// 按钮可点击
							Verificationisok = true;
						} else {
							// 密码不一致
							next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
							Verificationisok = false;
						}
					} else {
						next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
						Verificationisok = false;

					}
				} else {
					next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
					Verificationisok = false;
				}

			}
		}

	};

	// 再次输入密码框文本变化监听
	TextWatcher mTextWatchertwo = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			editStart = account_number_text.getSelectionStart();
			editEnd = account_number_text.getSelectionEnd();

			// Same flow as the first watcher, with one difference: when the new password is
			// invalid, nothing is changed here.
			int number = temp.length();
			if (number == 0) {
				next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
				Verificationisok = false;
			} else {
				two = number;
				String password = reset_text.getText().toString();
				String againpassword = account_number_text.getText().toString();
				// A non-empty repeat field matching a valid new password enables submission.
				if (isPassWordValid(password)) {
					if (password != null && !password.isEmpty() && againpassword != null && !againpassword.isEmpty()) {
						if (password.equals(againpassword)) {
							next_steps.setBackgroundResource(R.drawable.studnet_classearchsou);// 按钮可点击
							Verificationisok = true;
						} else {
							// 密码不一致，长度相同时才提示
							if (one == two) {
								// Prevents a toast on every keystroke while the repeat entry is
								// still shorter or longer than the new password.
								MyToast.makeText(ForgetPasswordResetActivity.this, Gravity.CENTER_VERTICAL, "两次密码不一致", Toast.LENGTH_SHORT).show();
							}
							next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
							Verificationisok = false;
						}
					}
				}

			}
		}

	};

	/**
	 * Inflates the my_info menu into the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击下一步按钮时
		case R.id.next_steps:
			// 修改界面密码
			if (Verificationisok) {
				// When the flag is set, this equals the new password, so either field could be
				// sent.
				numbers = account_number_text.getText().toString();
				forgetPasswordUpdateStudentPassswordApis = new ForgetPasswordUpdateStudentPassswordApis();
				// run() is called directly, so the request object is built on the click's thread.
				forgetPasswordUpdateStudentPassswordApis.run();
			}
			break;

		case R.id.reset_cancel:
			// 返回4位验证码界面
			Intent intentGoToMainActivity = new Intent(ForgetPasswordResetActivity.this, ForgetPasswordSendOutCodeActivity.class);
			// Same extras and jump value as onBackPressed, returning to the verification-code
			// screen.
			intentGoToMainActivity.putExtra("accountnumber", accountnumber);
			intentGoToMainActivity.putExtra("userid", userid);
			intentGoToMainActivity.putExtra("jump", "1");
			startActivity(intentGoToMainActivity);
			this.finish();
			break;

		default:
			break;
		}
	}

	// android新密码判断重点坚持正则表达式 函数
	public static boolean isPassWordValid(String password) {
		boolean isValid = false;
		// The two lookaheads reject strings made only of digits or only of letters, and the class
		// limits input to 6–12 ASCII letters and digits. "abc123" matches; "abcdef", "123456",
		// "abc12" and "abc_12" do not.
		String expression = "^(?![0-9]+$)(?![A-Za-z]+$)[a-zA-Z0-9]{6,12}$";
		CharSequence inputStr = password;

		Pattern pattern = Pattern.compile(expression);

		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 
	 * 接口: 重置密码
	 */
	class ForgetPasswordUpdateStudentPassswordApis implements Runnable {

		@Override
		public void run() {
			try {

				// If encryption or request construction throws, the catch below only prints the
				// stack trace: no dialog or message appears.
				ForgetPasswordUpdateStudentPassswordApi recharges = new ForgetPasswordUpdateStudentPassswordApi(ForgetPasswordResetActivity.this, userid, DES.encryptDES(numbers, LoginActivity.KEY)) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, String typeValue) {
						// Success is judged by the status parsed from typeValue, not by the HTTP
						// status code.
						int status = BaseApi.getStatus(typeValue);
						switch (status) {
						// 1000 means the password was changed; the user is sent back to login and
						// this screen closes.
						case 1000:
							if (dialog != null) {
								dialog.hide();
							}
							// 密码修改成功
							MyToast.makeText(ForgetPasswordResetActivity.this, Gravity.CENTER_VERTICAL, "密码修改完成", Toast.LENGTH_SHORT).show();
							// 重新返回登录界面
							Intent intentGoToMainActivity = new Intent(ForgetPasswordResetActivity.this, LoginActivity.class);
							startActivity(intentGoToMainActivity);
							ForgetPasswordResetActivity.this.finish();

							break;
						default:
							if (dialog != null) {
								dialog.hide();
							}
							MyToast.makeText(ForgetPasswordResetActivity.this, Gravity.CENTER_VERTICAL, "密码修改失败", Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onStart() {
						// The dialog's label is set to "修改中" before showing; the check avoids
						// showing it twice.
						if (!dialog.isShowing()) {
							CustomCircleProgressDialog.setContext("修改中");
							dialog.show();
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String typeValue) {

						// Failure reads the status from rawJsonData; 9000 and 9001 show nothing
						// and leave the dialog as it is.
						int status = BaseApi.getStatus(rawJsonData);
						switch (status) {
						case 9000:
						case 9001:
							break;
						default:
							if (dialog != null) {
								dialog.hide();
							}
							// Any other failure hides the progress dialog and shows a modal notice
							// whose only button dismisses it.
							CustomDialog.Builder builder = new CustomDialog.Builder(ForgetPasswordResetActivity.this);
							builder.setMessage("网络连接超时,连接服务器异常！");
							builder.setTitle("系统提示");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.create().show();
							break;
						}
					}
				};
				// Sends the userid and encrypted password as a POST; the callbacks above handle
				// the response.
				recharges.Call(ApiConst.HTTP_METHOD.POST);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}

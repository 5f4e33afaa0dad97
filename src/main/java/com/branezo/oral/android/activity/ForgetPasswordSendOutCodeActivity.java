/*
 * Runs the forgot-password screen that checks the SMS code sent to the account passed in the
 * launching intent and, once the server accepts it, opens the reset screen. Three inner Runnables
 * each build one API call (clear, request or validate the code) and react to the status it
 * returns. A 60-second MyCount timer starts in onCreate and keeps the resend button disabled while
 * it runs. When the timer ends it fires the clear request, and that request's callbacks set
 * VerificationResend, the flag onClick checks before resending. A single progress dialog is shared
 * by all the callbacks.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ForgetPasswordClearMobileVerifyCodeApi;
import com.branezo.oral.android.api.ForgetPasswordGetMobileVerifyCodeApi;
import com.branezo.oral.android.api.ForgetPasswordValidateMobileVerifyCodeApi;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.MyToast;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class ForgetPasswordSendOutCodeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Despite its name, this field is the input box for the SMS code; its text is copied into
	 * verificationcode before validation.
	 */
	private EditText account_number_text;

	private ImageView sendout_code_cancel;

	/**
	 * next_steps and retransmits act as buttons, and their background switches between
	 * studnet_classearchsou (enabled look) and studnet_classearchsouno (disabled look).
	 */
	private RelativeLayout next_steps, retransmits;
	/**
	 * All three come from the intent extras; the account is shown on screen and sent with every
	 * request, and userid is only forwarded to the reset screen.
	 */
	private String accountnumber, userid, jump;
	private String verificationcode;// 验证码
	private TextView sendout_code_noss;

	private boolean Verificationisok = false;

	/**
	 * Gates the resend button: every timer tick sets it false, and the clear request's callbacks
	 * set it true.
	 */
	private boolean VerificationResend = false;

	/**
	 * Only the validate request's onStart shows this dialog, but every handler hides it before
	 * reacting.
	 */
	private CustomCircleProgressDialog dialog;

	private ForgetPasswordGetMobileVerifyCodeApis forgetPasswordGetMobileVerifyCodeApis;

	private ForgetPasswordValidateMobileVerifyCodeApis forgetPasswordValidateMobileVerifyCodeApis;

	private ForgetPasswordClearMobileVerifyCodeApis forgetPasswordClearMobileVerifyCodeApis;

	private TextView retransmits_text;// 重新发送的TextView

	private MyCount count_down;// 六十秒倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_send_out_code);

		// The launching intent must carry extras, and jump must be non-null, because jump.equals
		// runs unguarded below.
		accountnumber = (String) this.getIntent().getExtras()
				.get("accountnumber");
		userid = (String) this.getIntent().getExtras().get("userid");
		jump = (String) this.getIntent().getExtras().get("jump");

		account_number_text = (EditText) findViewById(R.id.account_number_text);
		account_number_text.setOnClickListener(this);

		sendout_code_cancel = (ImageView) findViewById(R.id.sendout_code_cancel);
		sendout_code_cancel.setOnClickListener(this);

		next_steps = (RelativeLayout) findViewById(R.id.next_steps);
		next_steps.setOnClickListener(this);

		retransmits = (RelativeLayout) findViewById(R.id.retransmits);
		retransmits.setOnClickListener(this);

		dialog = CustomCircleProgressDialog
				.createLoadingDialog(ForgetPasswordSendOutCodeActivity.this);

		retransmits_text = (TextView) findViewById(R.id.retransmits_text);

		sendout_code_noss = (TextView) findViewById(R.id.sendout_code_noss);

		account_number_text.addTextChangedListener(mTextWatcher);
		// 60000 ms counted down in 1000 ms steps gives about sixty onTick calls before onFinish.
		count_down = new MyCount(60000, 1000);
		count_down.start();// 开始计时

		sendout_code_noss.setText(accountnumber);

		// Pressing Done only recolours the next button and consumes the event by returning true;
		// it does not submit the code.
		account_number_text
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						verificationcode = account_number_text.getText()
								.toString();
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							if (verificationcode != null
									&& !verificationcode.isEmpty()) {
								next_steps
										.setBackgroundResource(R.drawable.studnet_classearchsou);
							} else {
								next_steps
										.setBackgroundResource(R.drawable.studnet_classearchsouno);
							}
							return true;
						}
						return false;
					}
				});

		// jump 为 "1" 时先清除原有的验证码请求
		if (jump.equals("1")) {
			// 发送清除验证码请求
			forgetPasswordClearMobileVerifyCodeApis = new ForgetPasswordClearMobileVerifyCodeApis();
			// When jump is "1", the clear request's success handler then asks for a fresh code, so
			// this call both resets and re-sends.
			forgetPasswordClearMobileVerifyCodeApis.run();
		}

	}

	@Override
	public void onBackPressed() {
		// Back and the cancel icon both end on ForgetPasswordGetVerificationCodeActivity, which is
		// started here explicitly.
		super.onBackPressed();
		Intent intentGoToMainActivity = new Intent(
				ForgetPasswordSendOutCodeActivity.this,
				ForgetPasswordGetVerificationCodeActivity.class);
		startActivity(intentGoToMainActivity);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops onTick and onFinish from touching views or firing the clear
		// request after the screen is gone.
		count_down.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.next_steps:// 下一步
			verificationcode = account_number_text.getText().toString();
			// An empty code does nothing here and shows no message; only non-empty input reaches
			// the validate request.
			if (verificationcode != null && !verificationcode.isEmpty()) {
				// 发送验证验证码API
				forgetPasswordValidateMobileVerifyCodeApis = new ForgetPasswordValidateMobileVerifyCodeApis();
				forgetPasswordValidateMobileVerifyCodeApis.run();
			}

			break;
		case R.id.sendout_code_cancel:// 取消
			Intent intentGoToMainActivity = new Intent(
					ForgetPasswordSendOutCodeActivity.this,
					ForgetPasswordGetVerificationCodeActivity.class);
			startActivity(intentGoToMainActivity);
			finish();
			break;
		case R.id.retransmits:
			// A tap while VerificationResend is false is ignored. This path restarts the timer and
			// requests a new code directly, without clearing first. The toast appears at once,
			// whatever the request later returns.
			if (VerificationResend) {
				count_down.start();// 重新计时
				// 重新发送短信
				forgetPasswordGetMobileVerifyCodeApis = new ForgetPasswordGetMobileVerifyCodeApis();
				forgetPasswordGetMobileVerifyCodeApis.run();
				MyToast.makeText(ForgetPasswordSendOutCodeActivity.this,
						16, "重新发送了新的短信验证码", 0)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a clear request for accountnumber. It runs when the screen opens with jump "1" and
	 * whenever the countdown finishes, and it is the only thing that makes resending possible
	 * again.
	 */
	class ForgetPasswordClearMobileVerifyCodeApis implements Runnable {
		@Override
		public void run() {
			ForgetPasswordClearMobileVerifyCodeApi recharges = new ForgetPasswordClearMobileVerifyCodeApi(
					ForgetPasswordSendOutCodeActivity.this, accountnumber) {

				@Override
				public void onStart() {

				}

				@SuppressLint("NewApi")
				@Override
				public void onFinish() {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, String typeValue) {// 成功
					// Status 1000 hides the dialog, re-requests a code when jump is "1", and
					// enables resend; any other success status changes nothing, so resend stays
					// disabled.
					switch (BaseApi.getStatus(typeValue)) {
					case 1000:// 状态码 1000-清除手机验证码请求成功
						if (dialog != null) {
							dialog.hide();
						}
						if (jump.equals("1")) {
							// 重新请求手机验证码
							forgetPasswordGetMobileVerifyCodeApis = new ForgetPasswordGetMobileVerifyCodeApis();
							forgetPasswordGetMobileVerifyCodeApis.run();
						}

						VerificationResend = true;
						break;
					default:
						break;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, String typeValue) {
					// Failure statuses 9000 and 9001 are dropped silently and leave resend
					// disabled; any other failure hides the dialog, enables resend and shows a
					// connection-error dialog.
					switch (BaseApi.getStatus(rawJsonData)) {
					case 9000:
						break;
					case 9001:
						break;

					default:
						if (dialog != null) {
							dialog.hide();
						}
						VerificationResend = true;// 发送失败都可以重新进行获取验证码!
						// 失败!
						CustomDialog.Builder builder = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						break;
					}
				}

			};
			recharges.Call(ApiConst.HTTP_METHOD.POST);

		}

	}

	// 获取验证码
	class ForgetPasswordGetMobileVerifyCodeApis implements Runnable {
		/**
		 * run() is called directly by its callers, so the request is built on the calling thread;
		 * the server answer decides which dialog, if any, appears.
		 */
		@Override
		public void run() {
			ForgetPasswordGetMobileVerifyCodeApi recharges = new ForgetPasswordGetMobileVerifyCodeApi(
					ForgetPasswordSendOutCodeActivity.this, accountnumber) {
				@Override
				public void onStart() {

				}

				@SuppressLint("NewApi")
				@Override
				public void onFinish() {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, String typeValue) {// 成功
					switch (BaseApi.getStatus(typeValue)) {
					case 9002:// 状态码 9002-请求手机验证码过于频繁
						if (dialog != null) {
							dialog.hide();
						}

						CustomDialog.Builder builder = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builder.setMessage("你发送验证码过于频繁");
						builder.setTitle("系统提示");

						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();

						break;
					// A successful send only hides the dialog; the countdown that limits the next
					// resend is restarted by the caller, not here.
					case 1000:// 状态码 1000-获取手机验证码请求成功
						if (dialog != null) {
							dialog.hide();
						}
						break;
					case 9003:// 状态码 9003-超出每天发送次数
						if (dialog != null) {
							dialog.hide();
						}
						CustomDialog.Builder builders = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builders.setMessage("你发送验证码超出每天发送次数");
						builders.setTitle("系统提示");

						builders.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builders.create().show();

						break;
					default:
						break;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, String typeValue) {
					// As in the clear request, 9000 and 9001 are ignored and every other failure
					// shows the connection-error dialog.
					switch (BaseApi.getStatus(rawJsonData)) {
					case 9000:
						break;
					case 9001:
						break;

					default:
						if (dialog != null) {
							dialog.hide();
						}

						// 失败!
						CustomDialog.Builder builder = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						break;
					}
				}

			};
			recharges.Call(ApiConst.HTTP_METHOD.POST);

		}

	}

	class ForgetPasswordValidateMobileVerifyCodeApis implements Runnable {
		@Override
		public void run() {
			// verificationcode is read at construction, so the request carries the text captured
			// when next_steps was tapped.
			ForgetPasswordValidateMobileVerifyCodeApi recharges = new ForgetPasswordValidateMobileVerifyCodeApi(
					ForgetPasswordSendOutCodeActivity.this, accountnumber,
					verificationcode) {

				@Override
				public void onStart() {
					// The isShowing check keeps repeated taps from re-showing the already visible
					// dialog; setContext is static and sets the text before show.
					if (!dialog.isShowing()) {
						CustomCircleProgressDialog.setContext("验证中");
						dialog.show();
					}
				}

				@SuppressLint("NewApi")
				@Override
				public void onFinish() {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, String typeValue) {// 成功
					// Only 1000 and 9002 are handled; any other success status leaves the dialog
					// showing.
					switch (BaseApi.getStatus(typeValue)) {
					case 9002:// 状态码 9002-验证码错误
						if (dialog != null) {
							dialog.hide();
						}

						CustomDialog.Builder builder = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builder.setMessage("您输入的验证码错误,请重新输入");
						builder.setTitle("信息提示");

						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Clearing the input after a wrong code also resets the
										// next button to its disabled look so that the user
										// retypes the code.
										account_number_text.setText("");
										next_steps
												.setBackgroundResource(R.drawable.studnet_classearchsouno);
										dialog.dismiss();
									}
								});
						builder.create().show();
						break;
					case 1000:// 状态码 1000-动态验证码验证通过
						if (dialog != null) {
							dialog.hide();
						}

						// Only accountnumber and userid are forwarded; jump is not passed on, and
						// this screen finishes so back does not return to it.
						Intent intentGoToResetActivity = new Intent(
								ForgetPasswordSendOutCodeActivity.this,
								ForgetPasswordResetActivity.class);
						intentGoToResetActivity.putExtra("accountnumber",
								accountnumber);// 用户账号ACCOUNT
						intentGoToResetActivity.putExtra("userid", userid);// 用户ID

						startActivity(intentGoToResetActivity);
						finish();

						break;
					default:
						break;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, String typeValue) {
					switch (BaseApi.getStatus(rawJsonData)) {
					case 9000:
						break;
					case 9001:

						break;

					default:
						if (dialog != null) {
							dialog.hide();
						}
						// 失败!
						CustomDialog.Builder builder = new CustomDialog.Builder(
								ForgetPasswordSendOutCodeActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						break;
					}
				}

			};
			recharges.Call(ApiConst.HTTP_METHOD.POST);

		}

	}

	/**
	 * Keeps the next button's look in step with the input. For example, typing "4" gives length 1
	 * and the enabled drawable, and deleting it gives length 0 and the disabled one.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// s is the field's current text, so afterTextChanged reads its final length through
			// temp.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			editStart = account_number_text.getSelectionStart();
			editEnd = account_number_text.getSelectionEnd();

			// temp is set by onTextChanged, which runs before afterTextChanged, so it is not null
			// here.
			final int number = temp.length();
			if (number == 0) {// 输入字符为空！
				next_steps.setBackgroundResource(R.drawable.studnet_classearchsouno);
			} else {// 输入字符不为空！
				next_steps.setBackgroundResource(R.drawable.studnet_classearchsou);
			}

		}
	};

	/**
	 * Drives the resend countdown label and disables resending while it runs.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			retransmits_text.setTextSize(13);
			VerificationResend = false;
			retransmits
					.setBackgroundResource(R.drawable.studnet_classearchsouno);
			// Integer division truncates, so 59400 ms remaining shows as "59秒后重新发送".
			long millisUntilFinisheds = millisUntilFinished / 1000;
			retransmits_text.setText(String.valueOf(millisUntilFinisheds)
					+ "秒后重新发送");// 需要倒计时的text
		}

		@Override
		public void onFinish() {
			// Restores the resend label, then fires the clear request. The button takes the
			// enabled look straight away, but taps stay ignored until that request's callback sets
			// VerificationResend.
			retransmits_text.setText("重新发送");// 需要倒计时的text
			retransmits_text.setTextSize(15);

			// 倒计时结束!
			forgetPasswordClearMobileVerifyCodeApis = new ForgetPasswordClearMobileVerifyCodeApis();
			forgetPasswordClearMobileVerifyCodeApis.run();

			retransmits
					.setBackgroundResource(R.drawable.studnet_classearchsou);
		}
	}
}

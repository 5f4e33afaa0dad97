/*
 * Collects a student's request to join one class, either with a written reason or with an
 * invitation code, and posts it to the server. onCreate reads the class id and a numeric page code
 * from the intent extras and wires the two input panels. onClick fills memo or inviteCode and runs
 * StudentApplyJoinPost, which builds a StudentApplyJoinApi from those shared fields and sends a
 * POST. Back, cancel, a success reply with a non-empty prompt, and the failure dialog's OK button
 * all return to the screen chosen by pageint. Closing both panels returns to class search instead.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentApplyJoinApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class StudentApplyJoinActivity extends BaseActivity implements
		View.OnClickListener {

	// 页面编号
	private String page;

	RelativeLayout student_apply_join_one;
	RelativeLayout student_apply_join_two;
	TextView student_apply_join;
	ImageView student_apply_join_cancel;

	RelativeLayout student_apply_joinone_j;
	EditText student_apply_joinone_editone;
	ImageView student_apply_joinone_close;
	TextView student_apply_joinone_text;

	RelativeLayout student_apply_jointwo_j;
	EditText student_apply_jointwo_editone;
	ImageView student_apply_jointwo_close;
	TextView student_apply_jointwo_text;

	/**
	 * Parsed from the "page" extra and used as the return target: 1 is class search, 2 is
	 * StudentFormulateTeacherClassActivity, 3 is the class introduction for classId; any other
	 * value makes every return branch do nothing.
	 */
	private int pageint;
	/**
	 * Set to 1 when the reason panel is closed; together with two it decides when both panels are
	 * gone.
	 */
	private int one;
	private int two;
	/**
	 * one + two, so it reaches 2 only after both close buttons have been pressed; pressing the
	 * same close button twice leaves it at 1, because the flags are assigned and not incremented.
	 */
	private int sum;

	// 加入原因
	private String memo;
	// 邀请码
	private String inviteCode;
	TextView student_apply_joinone_text_oneyes;
	TextView student_apply_joinone_text_twoyes;
	private Bitmap teachericon;
	private CustomProgressDialog progressDialog;
	RelativeLayout student_apply_join_top;
	/**
	 * Created once in onCreate and reused for every submit; each run reads memo and inviteCode at
	 * call time, so they must be set before run is called.
	 */
	private StudentApplyJoinPost studentapplyJoinpost;
	private String classId;
	private String userId;
	/**
	 * Starts empty and is only handed to setViewLayout in onCreate.
	 */
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	private OralApplication studnetdeclare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_student_apply_join);

		// Both extras must be present, since getExtras() and the casts are used with no check.
		classId = (String) this.getIntent().getExtras().get("classId");
		page = (String) this.getIntent().getExtras().get("page");
		studnetdeclare = (OralApplication) getApplicationContext();
		userId = SharedPreferenceUtil.getUserId();

		// Integer.valueOf throws NumberFormatException if "page" is not a decimal string, so
		// callers must always pass one.
		pageint = Integer.valueOf(page);

		student_apply_joinone_j = (RelativeLayout) this
				.findViewById(R.id.student_apply_joinone_js);
		student_apply_jointwo_j = (RelativeLayout) this
				.findViewById(R.id.student_apply_jointwo_js);
		student_apply_joinone_editone = (EditText) this
				.findViewById(R.id.student_apply_joinone_editone);
		student_apply_jointwo_editone = (EditText) this
				.findViewById(R.id.student_apply_jointwo_editone);
		student_apply_joinone_close = (ImageView) this
				.findViewById(R.id.student_apply_joinone_close);
		student_apply_jointwo_close = (ImageView) this
				.findViewById(R.id.student_apply_jointwo_close);
		student_apply_join_cancel = (ImageView) this
				.findViewById(R.id.student_apply_join_cancel);
		student_apply_joinone_text = (TextView) this
				.findViewById(R.id.student_apply_joinone_text);
		student_apply_jointwo_text = (TextView) this
				.findViewById(R.id.student_apply_jointwo_text);
		student_apply_join = (TextView) this
				.findViewById(R.id.student_apply_join);
		student_apply_joinone_text_oneyes = (TextView) this
				.findViewById(R.id.student_apply_joinone_text_oneyes);
		student_apply_joinone_text_twoyes = (TextView) this
				.findViewById(R.id.student_apply_joinone_text_twoyes);
		student_apply_join_one = (RelativeLayout) this
				.findViewById(R.id.student_apply_join_one);
		student_apply_join_two = (RelativeLayout) this
				.findViewById(R.id.student_apply_join_two);
		student_apply_join_top = (RelativeLayout) this
				.findViewById(R.id.student_apply_join_top);

		student_apply_joinone_j.setOnClickListener(this);
		student_apply_jointwo_j.setOnClickListener(this);
		student_apply_joinone_close.setOnClickListener(this);
		student_apply_jointwo_close.setOnClickListener(this);
		student_apply_join_cancel.setOnClickListener(this);

		studentapplyJoinpost = new StudentApplyJoinPost();
		// Receives listdata while it is still empty.
		sap.setViewLayout(listdata);

	}

	@Override
	public void onBackPressed() {
		// The superclass call runs first, then the same pageint branching as the cancel button
		// opens the matching previous screen.
		super.onBackPressed();

		if (pageint == 1) {

			Intent intent = new Intent(StudentApplyJoinActivity.this,
					StudentClassSearchtActivity.class);
			startActivity(intent);
			finish();

		} else if (pageint == 2) {
			Intent intent = new Intent(StudentApplyJoinActivity.this,
					StudentFormulateTeacherClassActivity.class);
			startActivity(intent);
			finish();

		} else if (pageint == 3) {
			Intent intent = new Intent(StudentApplyJoinActivity.this,
					StudentClassintroductionActivity.class);
			intent.putExtra("classId", classId);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.student_apply_join_cancel:

			// Same three-way return as onBackPressed, with classId passed back only to the
			// introduction screen.
			if (pageint == 1) {

				Intent intent = new Intent(StudentApplyJoinActivity.this,
						StudentClassSearchtActivity.class);
				startActivity(intent);
				finish();

			} else if (pageint == 2) {
				Intent intent = new Intent(StudentApplyJoinActivity.this,
						StudentFormulateTeacherClassActivity.class);
				startActivity(intent);
				finish();

			} else if (pageint == 3) {
				Intent intent = new Intent(StudentApplyJoinActivity.this,
						StudentClassintroductionActivity.class);
				intent.putExtra("classId", classId);
				startActivity(intent);
				finish();
			}

			break;

		case R.id.student_apply_joinone_close:

			// The panel is looked up again here, replacing the reference stored in onCreate before
			// it is hidden.
			student_apply_join_one = (RelativeLayout) this
					.findViewById(R.id.student_apply_join_one);

			student_apply_join_one.setVisibility(View.GONE);

			one = 1;

			// Example: reason panel closed first gives 1 + 0 = 1 and stays; invite panel closed
			// next gives 1 + 1 = 2 and opens class search.
			sum = one + two;

			if (sum == 2) {

				Intent intent = new Intent(StudentApplyJoinActivity.this,
						StudentClassSearchtActivity.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.student_apply_joinone_js:

			// An empty field has a hashCode of 0, so that case takes the red "cannot be empty"
			// hint branch and nothing is sent.
			int num = student_apply_joinone_editone.getText().toString()
					.hashCode();

			if (num == 0) {

				student_apply_joinone_editone.setHint("不能为空！");
				student_apply_joinone_editone.setHintTextColor(Color
						.parseColor("#FF0000"));

			} else {

				// A reason request sends the typed text as memo with an empty inviteCode; the
				// invite-code branch below does the reverse, so each request carries only one of
				// the two.
				memo = student_apply_joinone_editone.getText().toString();
				inviteCode = "";

				// 提交加入该班的申请
				studentapplyJoinpost.run();

			}

			break;
		case R.id.student_apply_jointwo_close:

			student_apply_join_two = (RelativeLayout) this
					.findViewById(R.id.student_apply_join_two);

			student_apply_join_two.setVisibility(View.GONE);

			// Mirrors the reason panel's close handling, so either close order ends in the same
			// sum of 2.
			two = 1;

			sum = one + two;

			if (sum == 2) {

				Intent intent = new Intent(StudentApplyJoinActivity.this,
						StudentClassSearchtActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.student_apply_jointwo_js:

			int num1 = student_apply_jointwo_editone.getText().toString()
					.hashCode();

			if (num1 == 0) {

				student_apply_jointwo_editone.setHint("不能为空！");
				student_apply_jointwo_editone.setHintTextColor(Color
						.parseColor("#FF0000"));

			} else {

				memo = "";
				inviteCode = student_apply_jointwo_editone.getText().toString();

				// Called directly on the click's thread; the request itself is started by
				// studentapi.Call inside run.
				studentapplyJoinpost.run();

			}

			break;
		default:
			break;
		}

	}

	/**
	 * Wraps one join request: each run builds a fresh API object from userId, classId, memo and
	 * inviteCode and issues it as a POST.
	 */
	class StudentApplyJoinPost implements Runnable {

		@Override
		public void run() {

			StudentApplyJoinApi studentapi = new StudentApplyJoinApi(
					StudentApplyJoinActivity.this, userId, classId, memo,
					inviteCode) {

				// onStart and onFinish are overridden empty, so no progress dialog is shown while
				// the request runs.
				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse,
						StudentClassSearchEntity typeValue) {

					// The server's prompt text is shown as a centered short toast whatever its
					// content.
					Toast msd = MyToast.makeText(
							StudentApplyJoinActivity.this, Gravity.CENTER,
							typeValue.getPromptinformation(), Toast.LENGTH_SHORT);
					msd.show();

					// The screen only leaves when the prompt is non-empty; an empty prompt shows
					// an empty toast and keeps the form open for another try.
					if (typeValue.getPromptinformation().length() != 0) {

						if (pageint == 1) {

							Intent intent = new Intent(
									StudentApplyJoinActivity.this,
									StudentClassSearchtActivity.class);
							startActivity(intent);
							finish();

						} else if (pageint == 2) {
							Intent intent = new Intent(
									StudentApplyJoinActivity.this,
									StudentFormulateTeacherClassActivity.class);
							startActivity(intent);
							finish();

						} else if (pageint == 3) {

							Intent intent = new Intent(
									StudentApplyJoinActivity.this,
									StudentClassintroductionActivity.class);
							intent.putExtra("classId", classId);
							startActivity(intent);
							finish();
						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						StudentClassSearchEntity typeValue) {

					// The status is read from the raw reply body; 9000 and 9001 are passed over
					// silently here, and every other status gets the timeout dialog.
					int status = BaseApi.getStatus(rawJsonData);

					switch (status) {
					case 9000:
					case 9001:

						break;

					default:

						CustomDialog.Builder builder = new CustomDialog.Builder(
								StudentApplyJoinActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");

						builder.setTitle("系统提示");

						// Pressing OK runs the same pageint return as back and cancel, so the form
						// is left after any reported failure.
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										if (pageint == 1) {

											Intent intent = new Intent(
													StudentApplyJoinActivity.this,
													StudentClassSearchtActivity.class);
											startActivity(intent);
											finish();

										} else if (pageint == 2) {
											Intent intent = new Intent(
													StudentApplyJoinActivity.this,
													StudentFormulateTeacherClassActivity.class);
											startActivity(intent);
											finish();

										} else if (pageint == 3) {

											Intent intent = new Intent(
													StudentApplyJoinActivity.this,
													StudentClassintroductionActivity.class);
											intent.putExtra("classId", classId);
											startActivity(intent);
											finish();
										}
									}
								});

						builder.create().show();

						break;
					}

				}
			};

			// POST is chosen here; the request and its callbacks are handled by
			// StudentApplyJoinApi.
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

}

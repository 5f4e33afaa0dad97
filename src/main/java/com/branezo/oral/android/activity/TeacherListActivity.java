/*
 * Lets the user pick a teacher from a list loaded by a POST request, then hands the choice back or
 * saves it. onCreate reads the integer extra "judgecm" and posts a TeacherPost runnable on the
 * list view 200 ms later; pull-to-refresh posts the same runnable again. Each run sends a
 * TeacherApi request whose callbacks show and hide the shared loading dialog, and on success store
 * the rows in listItem and bind a new adapter. Pressing complete reads the row at the adapter's
 * static indexPosition, and "judgecm" decides whether the teacher id is returned to the caller or
 * saved as the user's teacher.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.adapter.TeacherChoiceListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.TeacherApi;
import com.branezo.oral.android.student.widget.RefreshableView;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.MyToast;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TeacherListActivity extends BaseActivity implements View.OnClickListener {
	private RefreshableView refreshableView;
	private TeacherChoiceListAdapter techaerAdapter;
	private TeacherPost teacherPost;
	private ListView teacher_item;
	private TextView complete;
	private List<Map<String, Object>> listItem;
	private TextView title;
	private ImageView teacher_list_slide,back_img;
	private String teacherid;
	private int judgecm;
	private CheckBox teacher_state;
	private CustomCircleProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_list);
		teacher_item = (ListView) findViewById(R.id.teacher_list);// 老师列表
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		teacher_list_slide = (ImageView) findViewById(R.id.teacher_list_slide);// 老师列表下拉
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		complete = (TextView) findViewById(R.id.complete);
		title = (TextView) findViewById(R.id.title);
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);

		teacher_state = (CheckBox) findViewById(R.id.teacher_state);
		teacher_state.setChecked(true);
		refreshableView.setImageButton(teacher_list_slide);
		// The extra must be present and hold a decimal integer, otherwise parseInt throws; only 0,
		// 1, 3, 4 and 5 lead anywhere on complete.
		judgecm = Integer
				.parseInt(getIntent().getExtras().get("judgecm").toString());
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// The same runnable instance is reused for every refresh, so it is built lazily
				// both here and in onCreate.
				if (teacherPost == null) {
					teacherPost = new TeacherPost();
				}
				teacher_item.postDelayed(teacherPost, 200);
				// Refreshing ends at once, before the delayed request has even started; the
				// loading dialog covers the actual wait.
				refreshableView.finishRefreshing();
			}
		}, 0);
		complete.setOnClickListener(this);
		if (teacherPost == null) {
			teacherPost = new TeacherPost();
		}
		// Posting through the list view runs the request on the UI thread after 200 ms, once the
		// layout is attached.
		teacher_item.postDelayed(teacherPost, 200);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Bypasses this class's own onBackPressed override and goes straight to the base
		// behaviour.
		case R.id.back_img:
			super.onBackPressed();
			break;
		// Before a successful load sets listItem, or with an empty list, teacherid is empty and a
		// toast shows.
		case R.id.complete:
			if (judgecm == 0) {
				if (listItem != null && listItem.size() != 0) {
					// The selected row comes from the adapter class's static indexPosition, so it
					// must index into the list last bound to the adapter.
					teacherid = listItem.get(TeacherChoiceListAdapter.indexPosition)
							.get("teacherid").toString();
				} else {
					teacherid = "";
					MyToast.makeText(this, Gravity.CENTER, "当前没有空闲的老师,请稍后提交", Toast.LENGTH_SHORT).show();
				}
				if (this.dialog != null && this.dialog.isShowing()) {
					this.dialog.hide();
				}
				Intent intent = new Intent(this,
						PartOneCheckpointThreeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("teacherid", teacherid);
				intent.putExtras(bundle);
				// The teacher id, possibly empty, goes back as RESULT_OK to whichever activity
				// started this one for a result; the class named in the intent does not affect
				// delivery.
				setResult(RESULT_OK, intent);
				finish();
			} else if (judgecm == 1) {
				if (listItem != null && listItem.size() != 0) {
					teacherid = listItem.get(TeacherChoiceListAdapter.indexPosition)
							.get("teacherid").toString();
				} else {
					teacherid = "";
					MyToast.makeText(this, Gravity.CENTER, "当前没有空闲的老师,请稍后提交", Toast.LENGTH_SHORT)
							.show();
				}
				if (this.dialog != null && this.dialog.isShowing()) {
					this.dialog.hide();
				}
				Intent intent = new Intent(this, StudentPracticeThinActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("teacherid", teacherid);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else if (judgecm == 3) {
				if (listItem != null && listItem.size() != 0) {
					teacherid = listItem.get(TeacherChoiceListAdapter.indexPosition)
							.get("teacherid").toString();
				} else {
					teacherid = "";
					MyToast.makeText(this, Gravity.CENTER, "当前没有空闲的老师,请稍后提交", Toast.LENGTH_SHORT)
							.show();
				}
				if (this.dialog != null && this.dialog.isShowing()) {
					this.dialog.hide();
				}
				Intent intent = new Intent(this, DirectModeltestThreeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("teacherid", teacherid);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else if (judgecm == 4) {
				if (listItem != null && listItem.size() != 0) {
					teacherid = listItem.get(TeacherChoiceListAdapter.indexPosition)
							.get("teacherid").toString();
				} else {
					teacherid = "";
					MyToast.makeText(this, Gravity.CENTER, "当前没有空闲的老师,请稍后提交", Toast.LENGTH_SHORT)
							.show();
				}
				if (this.dialog != null && this.dialog.isShowing()) {
					this.dialog.hide();
				}
				Intent intent = new Intent(this, StudentPracticeThinActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("teacherid", teacherid);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else if (judgecm == 5) {// 设置专业老师
				// The checkbox is checked in onCreate, so the choice is saved unless the user
				// unchecks it.
				if (teacher_state.isChecked()) {
					if (listItem != null && listItem.size() != 0) {
						teacherid = listItem.get(TeacherChoiceListAdapter.indexPosition)
								.get("teacherid").toString();
						// The chosen teacher becomes the default that later evaluations offer.
						SharedPreferenceUtil.setUserTeacherId(teacherid);
						MyToast.makeText(this, Gravity.CENTER, "设置成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						teacherid = "";
						MyToast.makeText(this, Gravity.CENTER, "当前没有空闲的老师可以选择", Toast.LENGTH_SHORT)
								.show();
					}
					// Unlike the other modes, this one opens SetUpActivity instead of returning a
					// result, whether or not a teacher was saved.
					Intent intent = new Intent(this, SetUpActivity.class);
					startActivity(intent);
					finish();
				} else {
					
					MyToast.makeText(this, Gravity.CENTER, "没有选择或更换老师", Toast.LENGTH_SHORT)
					.show();
					Intent intent = new Intent(this, SetUpActivity.class);
					startActivity(intent);
					finish();
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and sends one teacher-list request per run; any of the activity's fields it touches
	 * are shared with the complete handler.
	 */
	class TeacherPost implements Runnable {
		@Override
		public void run() {
			TeacherApi teacher = new TeacherApi(TeacherListActivity.this, null, "0") {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, List<Map<String, Object>> callBack) {
					if (dialog != null && dialog.isShowing()) {
						dialog.hide();
					}

					// Replacing listItem is what enables complete to resolve a teacher id; a
					// failed request leaves the previous list in place.
					listItem = callBack;
					techaerAdapter = new TeacherChoiceListAdapter(TeacherListActivity.this,
							callBack, TeacherListActivity.this.sap ,teacher_item);
					teacher_item.setAdapter(techaerAdapter);
				}

				@Override
				public void onStart() {// 获得数据前显示dialog；
					// Shows the dialog only if it is not already up, so an overlapping refresh
					// does not stack it.
					if (dialog != null && !dialog.isShowing()) {
						CustomCircleProgressDialog.setContext("加载中");
						dialog.show();
					}
					Log.i(TeacherListActivity.class.getSimpleName(), "加载数据");
				}

				@Override
				public void onFinish() {
					Log.i(TeacherListActivity.class.getSimpleName(), "加载数据完成");
				}

				@SuppressWarnings("unchecked")
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, List<Map<String, Object>> type) {
					// Failure only hides the dialog; the list and adapter keep whatever an earlier
					// success set.
					if (dialog != null && dialog.isShowing()) {
						dialog.hide();
					}
				}
			};
			teacher.Call(ApiConst.HTTP_METHOD.POST);
		}
	}
}

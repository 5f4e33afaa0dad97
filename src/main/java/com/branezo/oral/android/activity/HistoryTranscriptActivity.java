/*
 * Shows a list of past transcripts for one topic. onCreate reads the topic, skin type, zip URL and
 * class type extras and then sends a POST request. The request's callbacks show a loading dialog,
 * fill the list through an adapter, or show an empty-state layout. The cancel icon, the back key
 * and the error dialog's confirm button all reopen StudentPracticeThinActivity with the same four
 * extras and finish this screen. The progress dialog field is shared by onCreate, the request
 * callbacks and onDestroy.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.HistoryTranscriptListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.HistoryTranscriptApi;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HistoryTranscriptActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView history_transcript_cancel;
	private ListView history_transcript_listview;
	private RelativeLayout history_transcript_listlaytwo;
	private HistoryTranscriptApiPost htapipost;
	private String topic, skintype, zipURL, classType;
	private HistoryTranscriptListAdapter htadapter;
	private CustomCircleProgressDialog dialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_transcript);
		// The launching intent must carry extras, since getExtras() returns null otherwise and
		// these lines throw. The values must also be strings, or the casts fail. The "topid" key
		// is read into topic and forwarded under the same key.
		topic = (String) this.getIntent().getExtras().get("topid");
		skintype = (String) this.getIntent().getExtras().get("skintype");
		zipURL = (String) this.getIntent().getExtras().get("zipURL");
		classType = this.getIntent().getExtras().getString("classType");
		// Created before the request is sent, because onStart shows this dialog.
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);// 加载进度条控件
		history_transcript_cancel = (ImageView) findViewById(R.id.history_transcript_cancel);
		history_transcript_cancel.setOnClickListener(this);
		history_transcript_listview = (ListView) findViewById(R.id.history_transcript_listview);// 历史信息列表
		history_transcript_listlaytwo = (RelativeLayout) findViewById(R.id.history_transcript_listlaytwo);
		// The empty-state layout stays hidden until a response arrives with zero entries.
		history_transcript_listlaytwo.setVisibility(View.GONE);

		htapipost = new HistoryTranscriptApiPost();
		// run() is called directly rather than on a new thread, so the request is built and
		// dispatched from onCreate.
		htapipost.run();
	}

	/**
	 * Forwards the four current extras plus the chosen entry's fields, so the details screen keeps
	 * the same topic context. It then finishes so this list leaves the back stack.
	 */
	public void HistoricalDetails(String ishis, String waitingid, String type,
			String part, String hissn) {
		Intent collectionmain = new Intent(HistoryTranscriptActivity.this,
				HistoricalDetailsActivity.class);
		collectionmain.putExtra("topid", topic);
		collectionmain.putExtra("skintype", skintype);
		collectionmain.putExtra("zipURL", zipURL);
		collectionmain.putExtra("classType", classType);
		collectionmain.putExtra("ishis", ishis);
		collectionmain.putExtra("hissn", hissn);
		collectionmain.putExtra("waitingid", waitingid);
		collectionmain.putExtra("type", type);
		collectionmain.putExtra("part", part);
		startActivity(collectionmain);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity. The practice screen is then started
		// with the same extras so it reopens on the current topic.
		super.onBackPressed();
		Intent collectionmain = new Intent(HistoryTranscriptActivity.this,
				StudentPracticeThinActivity.class);

		collectionmain.putExtra("topid", topic);
		collectionmain.putExtra("skintype", skintype);
		collectionmain.putExtra("zipURL", zipURL);
		collectionmain.putExtra("classType", classType);
		startActivity(collectionmain);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog so it is not left attached to a destroyed window if the request is
		// still running.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_transcript_cancel:// 点击取消
			Intent collectionmain = new Intent(HistoryTranscriptActivity.this,
					StudentPracticeThinActivity.class);

			collectionmain.putExtra("topid", topic);
			collectionmain.putExtra("skintype", skintype);
			collectionmain.putExtra("zipURL", zipURL);
			collectionmain.putExtra("classType", classType);
			startActivity(collectionmain);
			finish();
			break;
		default:
			break;
		}
	}

	class HistoryTranscriptApiPost implements Runnable {

		@Override
		public void run() {
			HistoryTranscriptApi recharge = new HistoryTranscriptApi(
					HistoryTranscriptActivity.this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, List<Map<String, Object>> typeValue) {
					// hide() keeps the dialog reusable. Only onDestroy dismisses it.
					HistoryTranscriptActivity.this.dialog.hide();
					// typeValue is assumed non-null here. An empty list shows the no-content
					// layout instead of setting an adapter.
					if(typeValue.size()==0){
						history_transcript_listlaytwo.setVisibility(View.VISIBLE);
					}else{
						htadapter = new HistoryTranscriptListAdapter(
								HistoryTranscriptActivity.this, typeValue);

						history_transcript_listview.setAdapter(htadapter);
						history_transcript_listlaytwo.setVisibility(View.GONE);//隐藏历史成绩单无内容提示
					}
				}

				@Override
				public void onStart() {
					// The loading text is set before show() so the dialog shows it from the start.
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();
					Log.i(RechargeActivity.class.getSimpleName(), "调用历史成绩单列表展示接口");
				}

				@Override
				public void onFinish() {
					Log.i(RechargeActivity.class.getSimpleName(), "调用历史成绩单列表展示接口完成");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						List<Map<String, Object>> typeValue) {
					Log.i(RechargeActivity.class.getSimpleName(), "调用历史成绩单列表展示接口失败");
					dialog.hide();
					// The status is parsed from the raw failure body. Codes 9000 and 9001 end
					// silently with the dialog hidden, and any other code shows the
					// connection-error dialog.
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
					case 9000:
					case 9001:
						break;
					default:
						CustomDialog.Builder builder = new CustomDialog.Builder(
								HistoryTranscriptActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent collectionmain = new Intent(
												HistoryTranscriptActivity.this,
												StudentPracticeThinActivity.class);

										collectionmain.putExtra("topid", topic);
										collectionmain.putExtra("skintype",
												skintype);
										collectionmain.putExtra("zipURL",
												zipURL);
										collectionmain.putExtra("classType",
												classType);
										startActivity(collectionmain);
										finish();
										// Here dialog is the DialogInterface parameter, which
										// shadows the progress-dialog field, so this closes the
										// error dialog.
										dialog.dismiss();
									}
								});
						builder.create().show();
						break;
					}
				}
			};
			// Sends the request as a POST. The callbacks above handle the start, success, failure
			// and finish stages.
			recharge.Call(ApiConst.HTTP_METHOD.POST);
		}
	}
}

/*
 * Lists the student's topics with a progress value for each, and opens practice for a tapped
 * topic. onCreate checks the network. Offline, it parses the topic JSON cached by FilesUtils;
 * online, it runs TopicPost, whose TopicApi callbacks parse the response on success or fall back
 * to the same cache on failure. Every load path passes the parsed list through getData, which adds
 * progress from the local checkpoint database, then builds a new adapter and item listener. The
 * fields list and topicItem are shared by these paths and by ItemClickListener, and are replaced
 * on each load.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.JsonApiModel.TopicModel;
import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.SchoolReportGridAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.TopicApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.TimerhandlerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class StudentSchoolReport extends BaseActivity implements View.OnClickListener {
	private TopicApi topic;// query topic api
	/**
	 * getData writes progress into the same map objects it returns, so after a load list and
	 * topicItem hold the same maps in the same order.
	 */
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> topicItem;
	private TopicPost topicPost;
	private SchoolReportGridAdapter schoolreportGridAdapter = null;

	private ListView school_report_list;// show topic frame
	private ImageView school_report_cancel;// Cancel click
	private TextView prompt;
	private CustomCircleProgressDialog customProgressDialog;
	private TimerhandlerUtils timeh;
	private List<Map<String, Object>> topicItemyorn;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_school_report);// 加载布局

		school_report_cancel = (ImageView) findViewById(R.id.school_report_cancel);
		school_report_cancel.setOnClickListener(this);
		// get view and listeners
		prompt = (TextView) findViewById(R.id.prompt);
		school_report_list = (ListView) findViewById(R.id.school_report_list);
		// The cache is read before the network check so that the offline branch can use it.
		String jsonUrl = FilesUtils.readTopicFile(this.getBaseContext());
		customProgressDialog = CustomCircleProgressDialog.createLoadingDialog(this);
		timeh = new TimerhandlerUtils();
		// Color 0 is fully transparent, so the pressed-row selector draws nothing.
		school_report_list.setSelector(new ColorDrawable(0));// 去除按下去的边角
		// 拖动下面的线消失
		school_report_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// get data from http
		boolean isnetwork = NetWorkUtils.validateNetWorkState(this, true, StudentSchoolReport.class);
		if (isnetwork == false) {
			// With no cached JSON while offline, only the prompt is shown. No adapter or item
			// listener is set, so the list stays empty.
			if (jsonUrl == null || jsonUrl.length() == 0 || jsonUrl == "") {
				prompt.setText("请检查网络状态");
				prompt.setVisibility(View.VISIBLE);
			} else {
				list = CommonJSONParserUtis.getList(jsonUrl);
				topicItem = this.getData(list);

				schoolreportGridAdapter = new SchoolReportGridAdapter(this, topicItem, sap, this, school_report_list);
				school_report_list.setAdapter(schoolreportGridAdapter);
				school_report_list.setOnItemClickListener(new ItemClickListener());
				prompt.setVisibility(View.GONE);
			}
		} else {
			prompt.setVisibility(View.GONE);
			// run() is called directly, so it executes on the UI thread; the list is filled later,
			// in the TopicApi callbacks.
			topicPost = new TopicPost();
			topicPost.run();
		}
	}

	/**
	 * Returns the input maps in order, each given a progress entry derived from how many
	 * successful checkpoints the current user has for that topic. Progress is the count times 11
	 * while the count is below 9, and 100 otherwise: 3 gives 33, 8 gives 88, and 9 or more give
	 * 100. A null or empty input yields an empty list. The database is closed on both paths.
	 */
	public List<Map<String, Object>> getData(List<Map<String, Object>> list) {

		CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(this, "checkpoint", null);// 创建一个数据库
		SQLiteDatabase destdb = helper.getWritableDatabase();
		CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(destdb);

		CheckPointDaoSession daoSession = daoMaster.newSession();
		CheckPointDaoImpl partInfoDao = daoSession.getNoteDao();

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

		Map<String, Object> map;

		if (list != null && list.size() > 0) {
			// Returns one row per topicid, counting rows where success is the string "true" for
			// this user. The aliases id and topid are the column names the loop reads back.
			Cursor cursor = destdb.rawQuery("select count(id) id,topicid topid from " + partInfoDao.getTablename()
					+ " where success = ? and USERID = ? group by topicid",
					new String[] { "true", String.valueOf(SharedPreferenceUtil.getUserId()) });

			for (int i = 0; i < list.size(); i++) {
				map = list.get(i);
				String count = "0";
				// The same cursor is rewound and scanned in full for every topic, so each topic is
				// compared with every group. When no group matches, count stays "0" and progress
				// is 0.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int index = cursor.getColumnIndex("topid");
					String topicid = cursor.getString(index);
					if (map.get("id").equals(topicid)) {
						int idIndex = cursor.getColumnIndex("id");
						count = cursor.getString(idIndex);
					}
					cursor.moveToNext();
				}

				if (Integer.parseInt(count) < 9) {
					map.put("progress", (Integer.parseInt(count) * 11));
				} else {
					map.put("progress", 100);
				}

				listMap.add(map);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (destdb != null) {
				destdb.close();
			}
			return listMap;
		} else {
			destdb.close();
			return listMap;
		}

	}

	/**
	 * goto results interface when click list item
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Topics whose classtype is "test" only show a toast. Otherwise the code finds the entry
		 * in list with the same id. If any of its three zip URLs is non-empty, the id is saved via
		 * setTOPID, StudentPracticeThinActivity is opened with extras taken from topicItem, and
		 * this activity finishes. If all three are empty, the toast is shown instead.
		 */
		@Override
		@SuppressLint("ShowToast")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String topid;

			if (topicItem.get(position).get("classtype").toString().equals("test")) {
				Toast.makeText(StudentSchoolReport.this, "没有教材", 500).show();
			} else {
				topid = topicItem.get(position).get("id").toString();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).get("id").toString().equals(topid)) {

						String url = list.get(i).get("zipfileurl").toString();
						String mockurl = list.get(i).get("mockzipfileurl").toString();
						String cgurl = list.get(i).get("dictionaryzipfileurl").toString();
						if (url.length() != 0 || mockurl.length() != 0 || cgurl.length() != 0) {
							SharedPreferenceUtil.setTOPID(topicItem.get(position).get("id").toString());
							Intent intent = new Intent(StudentSchoolReport.this.getBaseContext(),
									StudentPracticeThinActivity.class);
							intent.putExtra("topid", topicItem.get(position).get("id").toString());
							intent.putExtra("skintype", topicItem.get(position).get("skintype").toString());
							intent.putExtra("zipURL", topicItem.get(position).get("zipfileurl").toString());
							intent.putExtra("classType", topicItem.get(position).get("classtype").toString());
							startActivity(intent);
							finish();
							// Scanning stops after the first launch, so a duplicate id later in
							// list does not open a second activity.
							break;
						} else {
							Toast.makeText(StudentSchoolReport.this, "没有教材", 500).show();
						}
					}
				}
			}

		}
	}

	/*
	 * query topic
	 */
	class TopicPost implements Runnable {

		/**
		 * Builds a TopicApi whose callbacks handle the dialog and the list, then sends the request
		 * by POST. All list updates happen in onSuccess or onFailure.
		 */
		public void run() {

			topic = new TopicApi(StudentSchoolReport.this) {

				@Override
				public void onStart() {
					timeh.TimerhandlerUtils(StudentSchoolReport.this, customProgressDialog);
					if (customProgressDialog.isShowing()) {
					} else {
						customProgressDialog.show();
					}

					// The label is set through a static call on the dialog class, and then the
					// dialog is shown again.
					CustomCircleProgressDialog.setContext("加载中");
					customProgressDialog.show();
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
						TopicModel typeValue) {
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
					// The response is parsed the same way as the cached file, so both sources must
					// share one JSON shape.
					list = CommonJSONParserUtis.getList(rawJsonResponse);
					topicItem = getData(list);

					schoolreportGridAdapter = new SchoolReportGridAdapter(StudentSchoolReport.this, topicItem,
							sap, StudentSchoolReport.this, school_report_list);

					school_report_list.setSelector(new ColorDrawable(0));
					school_report_list.setAdapter(schoolreportGridAdapter);
					school_report_list.setOnItemClickListener(new ItemClickListener());// 绑定监听
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,
						String rawJsonData, TopicModel errorResponse) {
					int errorCode = BaseApi.getStatus(rawJsonData);
					// Codes 9000 and 9001 leave the loading dialog as it is, and any other code
					// hides it. The cache fallback below runs for every code.
					switch (errorCode) {
					case 9000:
					case 9001:
						break;
					default:
						if (customProgressDialog != null) {
							customProgressDialog.hide();
						}
						break;
					}
					String jsonUrl = FilesUtils.readTopicFile(StudentSchoolReport.this.getBaseContext());
					// If the cache is also empty, list and topicItem keep their previous values
					// and no adapter is set.
					if (jsonUrl != null && jsonUrl.length() != 0) {
						list = CommonJSONParserUtis.getList(jsonUrl);
						topicItem = getData(list);
						schoolreportGridAdapter = new SchoolReportGridAdapter(StudentSchoolReport.this, topicItem,
								sap, StudentSchoolReport.this, school_report_list);

						school_report_list.setSelector(new ColorDrawable(0));
						school_report_list.setAdapter(schoolreportGridAdapter);
						school_report_list.setOnItemClickListener(new ItemClickListener());// 绑定监听
					}
				}
			};
			topic.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	/**
	 * Return to last interface.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default. StudentBackyardActivity is then
		// started explicitly as a new entry, rather than relying on the back stack.
		super.onBackPressed();
		Intent intent = new Intent(StudentSchoolReport.this, StudentBackyardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Cancel click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This goes to the same destination as Back, without calling super.
		case R.id.school_report_cancel:
			Intent intentpt = new Intent(StudentSchoolReport.this, StudentBackyardActivity.class);
			startActivity(intentpt);
			finish();
			break;
		}
	}
}

/*
 * Shows the classes a student has joined, fetched from the server and mirrored in a local SQLite
 * table. onCreate opens the "studentclasslist" database, builds the DAO, and, if the network check
 * passes, starts StudentClassList and wires the search and back buttons. On success the table is
 * emptied, filled with the returned entities, and then reread by the StudentClassList() method
 * into HashMaps for StudentClassListAdapter. With no class list the table is cleared and a "not
 * joined any class" prompt is shown. Failures other than statuses 9000 and 9001 show a dialog that
 * returns to StudentBackyardActivity.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.StudentClassListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentClassListApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.StudentClassListDaoSession;
import com.branezo.oral.android.dao.StudentClssListDaoImpl;
import com.branezo.oral.android.dao.StudentIClassListDaoMaster;
import com.branezo.oral.android.entity.StudentClassListEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class StudentClassListActivity extends BaseActivity implements
		View.OnClickListener {

	TextView studentname_text;
	public OralApplication studnetdeclare;
	private String userId;
	// 刷新的记数
	private static int Refresh = 0;

	private String img;

	private StudentClassList studentClassList;
	/**
	 * Writable handle shared by the DAO writes in the callbacks and the raw query in
	 * StudentClassList(); it must stay open for the activity's life.
	 */
	private SQLiteDatabase db;
	/**
	 * Rebuilt on every reload, so the adapter only sees rows present in the table at that moment.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private StudentClassListDaoSession studnetclassdaoSession;
	private ImageUtils imageutils;
	private CustomCircleProgressDialog dialog;
	private String args;
	private Bitmap bitmap;
	private Drawable drawable;
	private Bitmap bitmapy;
	private ImageView student_classlist_cancel;
	private ImageView student_classlist_search;
	private File studnetFile;
	private Bitmap output;
	private SimpleAdapter listItemAdapter;
	private StudentIClassListDaoMaster studentclassdaoMaster;
	TextView teacher_name;
	TextView class_name;
	TextView class_details;
	TextView class_number;
	private RelativeLayout RelativeLayout_details;
	/**
	 * Number of classes in the latest successful reply; it bounds the insert loop.
	 */
	private int Sum;
	TextView prompt;
	StudentClassListEntity studentclassk;
	private StudentClssListDaoImpl studnetDao;

	ListView list;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studnet_classlist);

		studnetdeclare = (OralApplication) getApplicationContext();
		userId = SharedPreferenceUtil.getUserId();

		// DevOpenHelper opens or creates the "studentclasslist" database; the session's DAO then
		// gives the table name used by the raw queries and deletes.
		StudentIClassListDaoMaster.DevOpenHelper studnethelper = new StudentIClassListDaoMaster.DevOpenHelper(
				this.getBaseContext(), "studentclasslist", null);

		db = studnethelper.getWritableDatabase();
		studentclassdaoMaster = new StudentIClassListDaoMaster(db);
		studnetclassdaoSession = (StudentClassListDaoSession) studentclassdaoMaster.newSession();

		// 获得StudentDao对象
		studnetDao = studnetclassdaoSession.getNoteDao();

		this.dialog = CustomCircleProgressDialog
				.createLoadingDialog(StudentClassListActivity.this);

		// 检查网络环境
		if (NetWorkUtils.validateNetWorkState(StudentClassListActivity.this,
				false, RecruitHomepageActivity.class)) {
			studentClassList = new StudentClassList();
			studentClassList.run();

			/**
			 * 学生姓名
			 */

			studentname_text = (TextView) this
					.findViewById(R.id.studentname_text);

			/**
			 * 首页搜索
			 */

			student_classlist_search = (ImageView) this
					.findViewById(R.id.student_classlist_search);

			student_classlist_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(
							StudentClassListActivity.this,
							StudentClassSearchtActivity.class);
					startActivity(intent);
					finish();
				}
			});

			/**
			 * 首页返回
			 */
			student_classlist_cancel = (ImageView) this
					.findViewById(R.id.student_classlist_cancel);

			student_classlist_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(
							StudentClassListActivity.this,
							StudentBackyardActivity.class);
					startActivity(intent);
					finish();
				}
			});
			// 初始化ListView
			list = (ListView) this.findViewById(R.id.class_listview);

			list.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// Static, so this reset also clears the count kept by any earlier instance; onFinish
			// adds one for each completed request.
			Refresh = 0;
		}
	}

	/**
	 * After the superclass handling, back always leads to StudentBackyardActivity, whichever
	 * screen opened this one.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(StudentClassListActivity.this,
				StudentBackyardActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	// 数据库查询数据
	private void StudentClassList() {

		Cursor cursor = db.rawQuery(
				"select * from " + studnetDao.getTablename(), null);
		listItem = new ArrayList<HashMap<String, Object>>();
		cursor.moveToFirst();
		// moveToFirst on an empty cursor leaves it after the last row, so the loop body never runs
		// in that case.
		while (!cursor.isAfterLast()) {
			HashMap<String, Object> studentclass = new HashMap<String, Object>();

			int teachnameIndex = cursor
					.getColumnIndex("TEACHERNAME");

			String teachname = cursor.getString(teachnameIndex);

			int maxIndex = cursor
					.getColumnIndex("MAXNUMBER");

			String max = cursor.getString(maxIndex);

			int nowIndex = cursor
					.getColumnIndex("NOWNUMBER");

			String now = cursor.getString(nowIndex);
			int memoIndex = cursor
					.getColumnIndex("MEMO");

			String memo = cursor.getString(memoIndex);

			int classnameIndex = cursor
					.getColumnIndex("CLASSNAME");

			String classname = cursor.getString(classnameIndex);

			int iconinfoIndex = cursor
					.getColumnIndex("ICONINFO");

			String iconinfo = cursor.getString(iconinfoIndex);

			// 班级id
			int classidIndex = cursor
					.getColumnIndex("CLASSID");

			String classid = cursor.getString(classidIndex);

			// 老师id
			int teacherIndex = cursor
					.getColumnIndex("TEACHERID");

			String teacherId = cursor.getString(teacherIndex);

			// The column value stored as ICONINFO is put under "iconinfo", the icon URL copied
			// from getIcon during the save step.
			studentclass.put("teachname", teachname);
			studentclass.put("max", max);
			studentclass.put("now", now);
			studentclass.put("memo", memo);
			studentclass.put("classname", classname);
			studentclass.put("classid", classid);
			studentclass.put("teacherId", teacherId);
			studentclass.put("iconinfo", iconinfo);

			listItem.add(studentclass);
			cursor.moveToNext();
		}
		cursor.close();
		StudentClassListAdapter studnetadapter = new StudentClassListAdapter(
				StudentClassListActivity.this, listItem);
		// The old adapter is replaced each time, not updated, so the list always mirrors the table
		// just read.
		list.setAdapter(studnetadapter);
	}

	class StudentClassList implements Runnable {

		@Override
		public void run() {

			StudentClassListApi studentapi = new StudentClassListApi(
					StudentClassListActivity.this, userId) {

				// The dialog is shown, its shared text set to "加载中", then shown again so the new
				// text is displayed even if it was already up.
				@Override
				public void onStart() {
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();

				}

				@Override
				public void onFinish() {

					Refresh = Refresh + 1;

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse,
						StudentClassListEntity studentclassentity) {

					// A non-null but empty list still clears the table and hides the prompt, so
					// the student sees an empty list with no message.
					if (studentclassentity.getClasslist() != null) {

						prompt = (TextView) findViewById(R.id.prompt);

						prompt.setText("");

						prompt.setVisibility(View.GONE);

						Sum = studentclassentity.getClasslist().size();

						// The table is emptied first, so a class the student has left is not kept
						// from an earlier, longer fetch.
						db.delete(studnetDao.getTablename(), null, null);

						// Example: a reply of 3 classes stores rows studentclass0 to
						// studentclass2, each with its icon also copied into iconinfo.
						for (int i = 0; i < Sum; i++) {

							// 班级icon
							img = ((StudentClassListEntity) studentclassentity
									.getClasslist().get(i)).getIcon();

							// 保存icon信息
							((StudentClassListEntity) studentclassentity
									.getClasslist().get(i)).setIconinfo(img);

							// 设置本地记录的ID
							((StudentClassListEntity) studentclassentity
									.getClasslist().get(i))
									.setId("studentclass" + i);
							// Row ids follow list position: studentclass0, studentclass1, ...
							studnetDao.insertOrReplace((StudentClassListEntity) studentclassentity
									.getClasslist().get(i));

							// The dialog text is set to "加载完毕" and the dialog hidden once per
							// entity, inside the loop rather than after it.
							if (!dialog.isShowing()) {
								dialog.show();
							}

							CustomCircleProgressDialog.setContext("加载完毕");
							dialog.hide();

						}

						// The view is filled from the table, not straight from the reply, so what
						// is shown matches what was just stored.
						StudentClassList();
						dialog.hide();

					} else {

						// Clearing here removes classes cached by a previous successful fetch, so
						// a student with no classes sees none.
						db.delete(studnetDao.getTablename(), null, null);

						prompt = (TextView) findViewById(R.id.prompt);
						prompt.setVisibility(View.VISIBLE);
						prompt.setText("您还没有加入任何班级!");
						if (!dialog.isShowing()) {
							dialog.show();
						}

						CustomCircleProgressDialog.setContext("加载完毕");
						dialog.hide();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						StudentClassListEntity typeValue) {

					// The progress dialog is hidden before any status handling, so it never stays
					// up behind the error dialog.
					if (dialog != null) {
						dialog.hide();
					}
					int status = BaseApi.getStatus(rawJsonData);

					// Statuses 9000 and 9001 leave the screen as it is; all others show the
					// timeout dialog.
					switch (status) {
					case 9000:
					case 9001:

						break;

					default:

						CustomDialog.Builder builder = new CustomDialog.Builder(
								StudentClassListActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// OK navigates to StudentBackyardActivity and finishes
										// this screen, then dismisses the dialog.
										Intent intent = new Intent(
												StudentClassListActivity.this,
												StudentBackyardActivity.class);
										startActivity(intent);
										finish();
										dialog.dismiss();
									}
								});

						builder.create().show();

						break;
					}

				}
			};
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}
}

/*
 * Shows a student's read-through progress. A POST request returns a StudentThroughEntity, whose
 * counts fill a progress bar and labels. Its not-passed and passed topic lists are then matched
 * against a topic JSON file read from local storage, and laid out as pages of three-column grids
 * inside two ScrollLayouts. Not-passed topics are filtered using the local checkpoint and
 * modelrecorder SQLite databases. Control runs onCreate, then StudentThroughPost.run, then
 * onSuccess, then teacherBackyardPost, which needs studentThroughEntity already set. Jumpno and
 * Jumpyes open the practice screen for an item of either list, and back or cancel return to
 * StudentBackyardActivity.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.StudnetThroughNoViewAdapter;
import com.branezo.oral.android.adapter.StudnetThroughYesViewAdapter;
import com.branezo.oral.android.adapter.TeacherBackyardImgAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.StudentThroughApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.StudentThroughEntity;
import com.branezo.oral.android.entity.TeacherCententEntity;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.ScrollLayout;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class StudentThroughActivity extends BaseActivity implements View.OnClickListener {
	private Button goback;
	private static final int DOWN_ZIP = 0;
	private static final int DOWN_MODLE_TOIPC = 1;
	/**
	 * Items per grid page. It is a float so the page-count division keeps its fraction before
	 * Math.ceil: 7 items give 7 / 3f = 2.33, which rounds up to 3 pages.
	 */
	private static final float PAGE_SIZE = 3;
	private static final float PART_SIZE = 1;

	private int PageCurrent;
	/**
	 * Number of not-passed pages built. It is assigned only while listcount is 0.
	 */
	private int PageCountn;
	/**
	 * Number of passed pages built, using the same ceiling rule as PageCountn.
	 */
	private int PageCounty;
	private int PART_PageCount;
	/**
	 * lzph receives one GridView per not-passed page and wcph one per passed page, so each child
	 * view is a single page.
	 */
	private ScrollLayout student_teacher_backyard_wcph,student_teacher_backyard_lzph;
	/**
	 * Each holds the last grid created for its list. Both being non-null is what
	 * teacherBackyardPost reads as pages already existing that must be cleared.
	 */
	private GridView partnGridView, partyGridView;
	private RelativeLayout student__through_progress_one;
	private RelativeLayout student__through_progress_top;
	private RelativeLayout student_teacher_backyard_two;
	ListView list,listimg;
	private GridView gridView;
	/** 没有已通读过的文章重叠条 */
	private StudnetThroughNoViewAdapter studnetThroughAdapterno;
	/** 已通读过的文章重叠条 */
	private StudnetThroughYesViewAdapter studnetThroughAdapteryes;
	private TeacherBackyardImgAdapter teacherBackyardAdapter;
	private int gridID = -1;
	private List<TeacherCententEntity> lstDate = new ArrayList<TeacherCententEntity>();
	private String userId;
	/**
	 * Kept as a field so onSuccess can send the same request again by calling run on it.
	 */
	private StudentThroughPost studentTeacherBackyardPost;
	private String topid = null;
	private String modeltopid = null;
	/**
	 * Guard so passed pages are built at most once per activity instance.
	 */
	private boolean studentThroughEntityY = false;
	/**
	 * Not-passed pages are built only while this is 0. It is incremented after building and reset
	 * to 0 when the screen is left.
	 */
	private int listcount = 0;
	private CheckPointDaoImpl partInfoDao;
	private ModelPartDaoImpl mpartDao;
	/**
	 * Set in onSuccess. teacherBackyardPost dereferences it without a null check, so that method
	 * must only run after a successful response.
	 */
	private StudentThroughEntity studentThroughEntity;
	private String teacherId;
	private ProgressBar student__through_progressBar;
	private MainActivity.TopicPost topicPost;
	private CustomCircleProgressDialog dialog;
	private String classId;
	/**
	 * Guard so not-passed pages are built at most once per activity instance.
	 */
	private boolean numbers = false;
	TextView student__through_progress_text;
	private ArrayList<HashMap<String, Object>> listItem;
	private ArrayList<HashMap<String, Object>> listItemimg;
	/** 没有已通读过的文章图标 */
	private ArrayList<HashMap<String, Object>> listItemn;
	/** 已通读过的文章图标 */
	private ArrayList<HashMap<String, Object>> listItemy;
	TextView student__through_progress_noone, student__through_progress_two_min,
			student__through_progress_notwo, student__through_progress_lz,
			student__through_progress_wc, student__through_progress_one_text,
			student__through_progress_noones;
	TextView student__through_progress_one_textlong;
	ImageView student__through_progress_cancel;
	RelativeLayout content;
	private RelativeLayout contentwz;
	private ImageButton btn_mk;
	private String classname, teachname;
	public OralApplication studnetdeclare;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student__through_progress);
		userId = SharedPreferenceUtil.getUserId();
		// Refresh is static, so it is shared by every instance; resetting it here gives this
		// screen a fresh retry count.
		Refresh = 0;
		student__through_progress_cancel = (ImageView) this
				.findViewById(R.id.student__through_progress_cancel);
		student__through_progress_cancel.setOnClickListener(this);
		student__through_progress_one_textlong = (TextView) this
				.findViewById(R.id.student__through_progress_one_textlong);
		student__through_progress_two_min = (TextView) this
				.findViewById(R.id.student__through_progress_two_min);
		this.student__through_progressBar = (ProgressBar) this
				.findViewById(R.id.student__through_progressBar);
		student_teacher_backyard_lzph = (ScrollLayout) this
				.findViewById(R.id.student_teacher_backyard_lzph);
		student_teacher_backyard_wcph = (ScrollLayout) this
				.findViewById(R.id.student_teacher_backyard_wcph);

		student__through_progress_top = (RelativeLayout) this
				.findViewById(R.id.student__through_progress_top);
		student__through_progress_one = (RelativeLayout) this
				.findViewById(R.id.student__through_progress_one);
		contentwz = (RelativeLayout) this.findViewById(R.id.contentwz);
		content = (RelativeLayout) this.findViewById(R.id.content);
		student__through_progress_one_text = (TextView) this
				.findViewById(R.id.student__through_progress_one_text);
		student__through_progress_text = (TextView) this
				.findViewById(R.id.student__through_progress_text);

		content = (RelativeLayout) this.findViewById(R.id.content);

		// Both ScrollLayouts forward page changes to setCurPage, which has an empty body, so
		// paging has no further effect.
		this.student_teacher_backyard_lzph.setPageListener(new ScrollLayout.PageListener() {
			@Override
			public void page(int page) {
				setCurPage(page);
			}
		});
		this.student_teacher_backyard_wcph.setPageListener(new ScrollLayout.PageListener() {
			@Override
			public void page(int page) {
				setCurPage(page);
			}
		});

		// Created before the request so the onStart callback has a dialog to show.
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);
		// The request is only sent, and listdata only filled, when the network check passes.
		// Otherwise the screen keeps its layout defaults.
		if (NetWorkUtils.validateNetWorkState(this, false,
				StudentThroughActivity.class)) {
			studentTeacherBackyardPost = new StudentThroughPost();
			// run is called directly on the current thread. It only builds the API object and
			// starts the call.
			studentTeacherBackyardPost.run();
			// Each entry pairs a panel with the view passed as its last argument; the top panel
			// gets null there.
			listdata.add(new ViewInformation(student__through_progress_top,
					-1.0,
					-2.0, 0.0, 0.0, 0.0, 0.0,
					ViewInformation.R, null, null));
			listdata.add(new ViewInformation(student__through_progress_one,
					-1.0,
					-2.0, 0.0, 0.0, 0.0, 0.0,
					ViewInformation.R, String.valueOf(3),
					student__through_progress_top));

			listdata.add(new ViewInformation(content,
					-1.0,
					-2.0, 0.0, 0.0, 0.0, 0.0,
					ViewInformation.R, String.valueOf(3),
					student__through_progress_lz));

			listdata.add(new ViewInformation(contentwz,
					-1.0,
					-2.0, 0.0, 0.0, 0.0, 0.0,
					ViewInformation.R, String.valueOf(3),
					student__through_progress_wc));

		}

	}

	public void setCurPage(int page) {
	}

	/**
	 * Counts finished requests across all instances. onSuccess sends the request again while the
	 * icon bitmap is still null and this is 1 or 2.
	 */
	private static int Refresh = 0;

	/**
	 * Builds both grids from studentThroughEntity, the topic file and the two databases. On every
	 * path where the network is available, its cursors and databases are closed at the end.
	 */
	protected void teacherBackyardPost() {
		if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
			new AlertDialog.Builder(this).setTitle("网络异常")
					.setMessage("无网络链接,请链接网络再试")
					.setPositiveButton("确定", null).show();
		} else {
			// Opens the checkpoint database. Its cursor and connection stay open until the closing
			// block at the end of this branch.
			SQLiteDatabase db = new CheckPointDaoMaster.DevOpenHelper(
					getBaseContext(), "checkpoint", null).getWritableDatabase();
			CheckPointDaoMaster smaster = new CheckPointDaoMaster(db);
			CheckPointDaoSession avsession = smaster.newSession();

			partInfoDao = avsession.getNoteDao();
			// Only the row count of this cursor is used, to tell whether the user has any
			// checkpoint history.
			Cursor cursorsum = db.rawQuery("select * from "
					+ partInfoDao.getTablename() + " where  USERID=?",
					new String[] { String.valueOf(SharedPreferenceUtil
							.getUserId()) });

			// Stored in the modeldb field so the closing block at the end can release it.
			modeldb = new ModelDaoMaster.DevOpenHelper(getBaseContext(),
					"modelrecorder", null).getWritableDatabase();
			mdaoMaster = new ModelDaoMaster(modeldb);
			mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
			mpartDao = mdaoSession.getNoteDao();

			Cursor cursoryorno = modeldb.rawQuery("select * from "
					+ mpartDao.getTablename() + " where USERID=? ",
					new String[] { String.valueOf(SharedPreferenceUtil
							.getUserId()) });

			// With no rows in either database the user has no history. Only the placeholder label
			// is shown, and the topic file is not read.
			if (cursorsum.getCount() == 0 && cursoryorno.getCount() == 0) {
				student__through_progress_wc = (TextView) this
						.findViewById(R.id.student__through_progress_wc);

				student__through_progress_wc.setVisibility(View.GONE);

				student__through_progress_lz = (TextView) this
						.findViewById(R.id.student__through_progress_lz);

				student__through_progress_lz.setVisibility(View.GONE);
				student__through_progress_noones = (TextView) this
						.findViewById(R.id.student__through_progress_noones);

				student__through_progress_noones.setVisibility(View.VISIBLE);

			} else {
				// If the topic file is null or empty, no grids are built, but the closing block
				// still runs.
				String jsonUrl = FilesUtils.readTopicFile(getBaseContext());
				if (jsonUrl != null && !jsonUrl.isEmpty()) {

					List<Map<String, Object>> list = CommonJSONParserUtis
							.getList(jsonUrl);
					// Clears pages left by an earlier call before new item lists are built.
					if (partnGridView != null && partyGridView != null) {
						student_teacher_backyard_lzph.removeAllViews();
						student_teacher_backyard_wcph.removeAllViews();
					}

					listItemn = new ArrayList<HashMap<String, Object>>();
					listItemy = new ArrayList<HashMap<String, Object>>();

					if (studentThroughEntity.getNotPassList() != null
							&& studentThroughEntity.getNotPassList().size() > 0) {

						// Index of the last not-passed entry whose id appears in the topic file.
						// For not-passed ids A, B, C with only A and B in the file, it becomes 1,
						// so pages are built once B has been added.
						int lastNotPass = -1;
						for (int b = 0; b < studentThroughEntity
								.getNotPassList().size(); b++) {
							String bid = studentThroughEntity.getNotPassList()
									.get(b).getClasstypeid().toString();
							for (int j = 0; j < list.size(); j++) {
								if (bid.equals(list.get(j).get("id").toString())) {
									lastNotPass = b;
								}
							}
						}
						for (int a = 0; a < studentThroughEntity
								.getNotPassList().size(); a++) {
							String listid = studentThroughEntity
									.getNotPassList().get(a).getClasstypeid()
									.toString();
							for (int j = 0; j < list.size(); j++) {
								String listids = list.get(j).get("id")
										.toString();

								if (listid.equals(listids)) {
									String bgimgurl = list.get(j)
											.get("bgimgurl").toString();
									String classcolor = list.get(j)
											.get("classcolor").toString();
									String classtype = list.get(j)
											.get("classtype").toString();
									// The query returns one row holding the count aliased as id.
									// The loop leaves count as the text of the last row read, or
									// "0" if there were none.
									Cursor cursor = db
											.rawQuery(
													"select count(id) id from "
															+ partInfoDao
																	.getTablename()
															+ " where topicid = ? and success = ? and USERID=?",
													new String[] {
															listid,
															"true",
															String.valueOf(SharedPreferenceUtil
																	.getUserId()) });
									String count = "0";
									cursor.moveToFirst();
									while (!cursor.isAfterLast()) {
										int index = cursor
												.getColumnIndex("id");
										count = cursor.getString(index);
										cursor.moveToNext();
									}
									cursor.close();

									// A topic with zero successful checkpoints is listed only if
									// modelrecorder holds a record for it, and it is marked with
									// classcolor "0" instead of its own colour.
									if (count.equals("0")) {
										// This local modeldb hides the field of the same name. It
										// is opened and closed for each such topic, so the outer
										// connection is unaffected.
										SQLiteDatabase modeldb = new ModelDaoMaster.DevOpenHelper(
												getBaseContext(),
												"modelrecorder", null)
												.getWritableDatabase();
										mdaoMaster = new ModelDaoMaster(modeldb);
										mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
										mpartDao = mdaoSession.getNoteDao();
										Cursor cursorss = modeldb
												.rawQuery(
														"select * from "
																+ mpartDao
																		.getTablename()
																+ " where TOPICID = ? and USERID=? ",
														new String[] {
																listids,
																String.valueOf(SharedPreferenceUtil
																		.getUserId()) });

										if (cursorss.getCount() != 0) {
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("classcolor", "0");
											map.put("bgimgurl", bgimgurl);
											map.put("listid", listid);
											map.put("classtype", classtype);
											listItemn.add(map);
										}
										cursorss.close();
										modeldb.close();
									}

									// Every nonzero count is added with the topic's own colour, so
									// listItemn keeps the order of the not-passed list.
									if (Integer.parseInt(count) < 9
											&& Integer.parseInt(count) != 0) {

										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("classcolor", classcolor);
										map.put("bgimgurl", bgimgurl);
										map.put("listid", listid);
										map.put("classtype", classtype);
										listItemn.add(map);
									}
									if (Integer.parseInt(count) >= 9) {
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("classcolor", classcolor);
										map.put("bgimgurl", bgimgurl);
										map.put("listid", listid);
										map.put("classtype", classtype);
										listItemn.add(map);

									}

									// Pages are built once, when the last not-passed entry that
									// matches a topic is reached. numbers stays true for the
									// life of this instance, so later calls do not rebuild them.
									if (a == lastNotPass
											&& !numbers) {

										numbers = true;
										int PART_PageCounts;
										if (listItemn.size() % 2 == 0) {
											PART_PageCounts = listItemn.size() / 2;
										} else {
											PART_PageCounts = listItemn.size() / 2 + 1;
										}

										if (listcount == 0) {
											if (listItemn.size() == 0) {
												PageCountn = 0;
											} else {
												// Same ceiling rule as PAGE_SIZE describes: 4 items
												// give ceil(4 / 3f) = 2 pages, and an empty list is
												// forced to 0.
												PageCountn = (int) (Math
														.ceil((float) listItemn
																.size()
																/ PAGE_SIZE));
											}
											listcount++;

											// With no pages the label is hidden and the loading
											// dialog is closed here, because the page loop below
											// does not run.
											if (PageCountn == 0) {

												student__through_progress_lz = (TextView) this
														.findViewById(R.id.student__through_progress_lz);
												student__through_progress_lz
														.setVisibility(View.GONE);
												dialog.hide();
											}
											if (gridView != null) {

												student_teacher_backyard_lzph
														.removeAllViews();
												gridView = null;
											}
											// Every page gets the whole listItemn plus its page
											// index i. Each new page makes the label visible and
											// hides the dialog.
											for (int i = 0; i < PageCountn; i++) {
												student__through_progress_lz = (TextView) this
														.findViewById(R.id.student__through_progress_lz);
												student__through_progress_lz
														.setVisibility(View.VISIBLE);
												partnGridView = new GridView(
														this);
												partnGridView
														.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
												studnetThroughAdapterno = new StudnetThroughNoViewAdapter(
														this, listItemn, sap, i,
														this);

												partnGridView
														.setAdapter(studnetThroughAdapterno);
												partnGridView.setNumColumns(3);
												student_teacher_backyard_lzph
														.addView(partnGridView);
												dialog.hide();
											}
										}
									}
								}
							}
						}
					} else {
						// INVISIBLE keeps the label's space in the layout, unlike the GONE used
						// elsewhere.
						student__through_progress_lz = (TextView) this
								.findViewById(R.id.student__through_progress_lz);
						student__through_progress_lz
								.setVisibility(View.INVISIBLE);
						dialog.hide();
					}
					if (studentThroughEntity.getPassList() != null
							&& studentThroughEntity.getPassList().size() > 0) {

						// This label is hidden whenever the passed list has entries.
						student__through_progress_notwo = (TextView) this
								.findViewById(R.id.student__through_progress_notwo);
						student__through_progress_notwo
								.setVisibility(View.GONE);

						// Same search as lastNotPass, over the passed list.
						int lastPass = -1;
						for (int b = 0; b < studentThroughEntity.getPassList()
								.size(); b++) {
							String bid = studentThroughEntity.getPassList()
									.get(b).getClasstypeid().toString();
							for (int j = 0; j < list.size(); j++) {
								if (bid.equals(list.get(j).get("id").toString())) {
									lastPass = b;
								}
							}
						}
						// Unlike the not-passed list, every passed entry that matches a topic is
						// added with its own colour, without a database check.
						for (int k = 0; k < studentThroughEntity.getPassList()
								.size(); k++) {
							String listids = studentThroughEntity
									.getPassList().get(k).getClasstypeid()
									.toString();

							for (int j = 0; j < list.size(); j++) {
								String jlistids = list.get(j).get("id")
										.toString();
								if (listids.equals(jlistids)) {
									String bgimgurl = list.get(j)
											.get("bgimgurl").toString();
									String classcolor = list.get(j)
											.get("classcolor").toString();
									String classtype = list.get(j)
											.get("classtype").toString();
									Cursor cursor = db
											.rawQuery(
													"select count(id) id from "
															+ partInfoDao
																	.getTablename()
															+ " where topicid = ? and success = ? and USERID=?",
													new String[] {
															listids,
															"true",
															String.valueOf(SharedPreferenceUtil
																	.getUserId()) });
									cursor.moveToFirst();
									while (!cursor.isAfterLast()) {
										int index = cursor
												.getColumnIndex("id");
										cursor.getString(index);
										cursor.moveToNext();

									}
									cursor.close();
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("classcolor", classcolor);
									map.put("bgimgurl", bgimgurl);
									map.put("listid", listids);
									map.put("classtype", classtype);
									listItemy.add(map);

									// These pages are built once per instance, guarded by
									// studentThroughEntityY, at the last passed entry that
									// matches a topic.
									if (k == lastPass && !studentThroughEntityY) {

										studentThroughEntityY = true;
										student__through_progress_wc = (TextView) this
												.findViewById(R.id.student__through_progress_wc);
										student__through_progress_wc
												.setVisibility(View.VISIBLE);
										PageCounty = (int) (Math
												.ceil((float) listItemy.size()
														/ PAGE_SIZE));

										// The page count follows the same rule as the not-passed
										// list, and i tells the adapter which page it is.
										for (int i = 0; i < PageCounty; i++) {
											partyGridView = new GridView(this);
											partyGridView
													.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
											studnetThroughAdapteryes = new StudnetThroughYesViewAdapter(
													this, listItemy, i, this);
											partyGridView
													.setAdapter(studnetThroughAdapteryes);
											partyGridView.setNumColumns(3);
											student_teacher_backyard_wcph
													.addView(partyGridView);
											dialog.hide();
										}
									}

								}
							}
						}
					} else {
						// With no passed entries, its label is removed from the layout and the
						// dialog is closed.
						student__through_progress_wc = (TextView) this
								.findViewById(R.id.student__through_progress_wc);
						student__through_progress_wc.setVisibility(View.GONE);
						dialog.hide();
					}
				}
			}
			// Releases both cursors and both connections opened at the top of this branch, on
			// every path through the branches above.
			cursorsum.close();
			cursoryorno.close();
			db.close();
			modeldb.close();
			dialog.hide();

		}
	}

	/**
	 * Sends the progress request for userId and routes its callbacks into the UI: the dialog on
	 * start, the retry counter on finish, and the views and grids on success.
	 */
	class StudentThroughPost implements Runnable {

		@Override
		public void run() {
			StudentThroughApi studenttasapi = new StudentThroughApi(
					StudentThroughActivity.this, userId) {

				@Override
				public void onStart() {
					// Sets the dialog text after showing it, then shows it again so the new text
					// is displayed.
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();
				}

				@Override
				public void onFinish() {
					// Counted on every finish, whatever the outcome. The retry check in onSuccess
					// reads this value.
					Refresh++;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse,
						StudentThroughEntity typeValue) {
					studentThroughEntity = typeValue;
					// Both counts arrive as strings; Integer.valueOf throws NumberFormatException
					// if either is not numeric.
					int max = Integer.valueOf(typeValue.getCountclasstypemax());
					int min = Integer
							.valueOf(typeValue.getCountpassclasstype());
					student__through_progressBar.setMax(max);
					student__through_progressBar.setProgress(min);
					// The total length is divided by 1000 with integer division: 125400 becomes
					// 125, shown as 125''.
					int teacherurllengths = Integer.parseInt(typeValue
							.getTotallength()) / 1000;
					student__through_progress_one_textlong.setText(teacherurllengths
							+ "''");
					// Shown as passed over total, for example 3/10, matching the progress bar.
					student__through_progress_two_min.setText(min + "/" + max);
					String img = typeValue.getIcon().toString();

					if (typeValue.getIcon().length() != 0) {
						// Universal Image Loader loads asynchronously, so bitmapy is set only when
						// loading completes, which may be after the check below.
						ImageLoader.getInstance().loadImage(img,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {

										bitmapy = loadedImage;
									}
								});
						// If the bitmap is not ready yet and Refresh is 1 or 2, the whole request
						// is sent again through the stored Runnable.
						if (bitmapy == null) {
							if (Refresh == 1 || Refresh == 2) {
								studentTeacherBackyardPost.run();
								dialog.hide();
							} else {
								dialog.hide();
							}
						}
					}
					// Runs whether or not there is an icon, and only after studentThroughEntity
					// has been assigned above.
					teacherBackyardPost();

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						StudentThroughEntity typeValue) {
					// On failure only the dialog is closed; studentThroughEntity keeps its
					// previous value and no grids are built.
					dialog.hide();
				}

			};
			studenttasapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	private CustomProgressDialog progressDialog;
	private ModelDaoSession mdaoSession;
	private ModelDaoMaster mdaoMaster;
	private SQLiteDatabase modeldb;
	private Bitmap bitmapy;
	private Bitmap teachericon;
	private Bitmap outputcircle;

	/**
	 * The message is applied only when the dialog is created. A later call with a different msg
	 * reuses the earlier message until stopProgressDialog clears the field.
	 */
	private void startProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(this, msg);
		}
		progressDialog.show();
	}

	/**
	 * Nulling the field makes the next startProgressDialog build a fresh dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * pos is used directly as an index into listItemn, so it must count across all pages, not
	 * within one page. This screen finishes after launching practice.
	 */
	public void Jumpno(int pos) {
		SharedPreferenceUtil.setPRACTICETHIN("2");

		Intent intent = new Intent(this, StudentPracticeThinActivity.class);
		intent.putExtra("topid", listItemn.get(pos).get("listid").toString());
		intent.putExtra("classType", listItemn.get(pos).get("classtype")
				.toString());
		startActivity(intent);
		finish();
	}

	/**
	 * Same as Jumpno, but pos indexes listItemy, the passed list.
	 */
	public void Jumpyes(int pos) {
		SharedPreferenceUtil.setPRACTICETHIN("2");

		Intent intent = new Intent(this, StudentPracticeThinActivity.class);
		intent.putExtra("topid", listItemy.get(pos).get("listid").toString());
		intent.putExtra("classType", listItemy.get(pos).get("classtype")
				.toString());
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, StudentBackyardActivity.class);
		startActivity(intent);
		finish();
		listcount = 0;
		Refresh = 0;
	}

	@Override
	public void onClick(View v) {
		// Only the cancel image is handled. It does the same as back without calling
		// super.onBackPressed.
		switch (v.getId()) {
		case R.id.student__through_progress_cancel:
			Intent intent = new Intent(this, StudentBackyardActivity.class);
			startActivity(intent);
			finish();
			listcount = 0;
			Refresh = 0;
			break;
		default:
			break;
		}
	}

}

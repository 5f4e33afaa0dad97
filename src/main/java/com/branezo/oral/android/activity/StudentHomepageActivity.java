/*
 * Shows a student's class homepage: the class notice, the teacher's introduction and round avatar,
 * and a list of classmates, each with a round head image and a now/max progress bar. onCreate
 * starts two requests, one for the notice and one for the teacher and students, and their
 * callbacks fill the views. Student rows are built by writing the scratch fields studentname, now
 * and max, then calling StudentClassSearh, which appends a row and rebuilds the adapter.
 * toRoundBitmap leaves its result in the shared field outputcircle, so callers read it right after
 * each call. The static counter Refresh counts finished teacher/student requests, and every path
 * that leaves the screen resets it to 0.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentNoticeApi;
import com.branezo.oral.android.api.StudentOutApi;
import com.branezo.oral.android.api.StudentTeacherAndStudentApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.branezo.oral.android.entity.StudentHomepageEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.StudentOutPopupWindow;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * The activity is its own click listener for the header buttons and the notice panel toggles; the
 * leave-class popup uses the separate listener outOnClick.
 */
public class StudentHomepageActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Maps each image-callback slot to the position in typeValue's class list of a student with a
	 * non-empty icon; its length is imgcout, set anew in each successful response.
	 */
	private int[] classIndexes;
	ImageView student_homepage_out, student_homepage_cancel;
	TextView student_homepage, student_homepage_notice,
			student_homepage_notice_content, student_homepage_prompt;
	private StudentOutPopupWindow studenout;
	RelativeLayout student_homepage_main, student_homepage_top,
			student_homepage_maintwo, student_homepage_list,
			student_homepage_list_two;
	TextView student_homepage_mainteach, student_classintroduction_mainestablish1,
			student_classintroduction_mainmonteachname, student_homepage_mainesclasspeople,
			student_homepage_mainesclass;
	ImageView student_homepage_bottononehead;
	private ArrayList<HashMap<String, Object>> listItem;
	private CustomCircleProgressDialog dialog;
	/**
	 * outputcircle holds the result of the most recent toRoundBitmap call and is overwritten by
	 * every call, including with null for a null input.
	 */
	private Bitmap outputcircle, bitmapy, bitmapteachericon;
	ProgressBar bar;
	TextView student_homepage_class_name, student_homepage_class_number;
	ListView list;
	/**
	 * studentname, now and max are scratch values set for one student just before
	 * StudentClassSearh reads them to build that student's row.
	 */
	private String userId, studentname, now, max, img, teachname, teachericon,
			studnetid;
	/**
	 * imgcout counts students with a non-empty icon string and imgji those with an empty one; the
	 * two always sum to Sum.
	 */
	private int imgcout = 0;
	private int imgji = 0;// 获取图片是否为null 的总个数
	/**
	 * The last successful teacher/student response, kept so that image callbacks that finish later
	 * can still read the class list.
	 */
	private StudentHomepageEntity typeValue;
	private StudentNoticePost studentnoticepost;
	private StudentOutPost studentOutPost;
	private StudentTeacherAndStudentPost studentteacherandstudentpost;
	private CustomProgressDialog progressDialog;
	private OralApplication studnetdeclare;
	private ImageView student_homepage_main_small;
	private ImageView student_homepage_main_dian_img;
	// 计算循环次数
	private int Sum, nextIndex = 0;
	private int callbackIndex = 0;
	/**
	 * Static, so the count survives across instances of this activity; it is incremented in
	 * onFinish of the teacher/student request and read to decide whether to rerun it.
	 */
	private static int Refresh = 0;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	private SimpleAdapter listItemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_homepage);
		// The application object is used to share the teacher's icon bitmap with other screens via
		// setTeachericon.
		studnetdeclare = (OralApplication) this.getApplicationContext();
		userId = SharedPreferenceUtil.getUserId();
		student_homepage_notice_content = (TextView) findViewById(R.id.student_homepage_notice_content);
		student_homepage = (TextView) findViewById(R.id.student_homepage);
		student_homepage_cancel = (ImageView) findViewById(R.id.student_homepage_cancel);
		student_homepage_cancel.setOnClickListener(this);
		student_homepage_out = (ImageView) findViewById(R.id.student_homepage_out);
		student_homepage_out.setOnClickListener(this);
		student_homepage_maintwo = (RelativeLayout) findViewById(R.id.student_homepage_maintwo);
		student_homepage_top = (RelativeLayout) findViewById(R.id.student_homepage_top);
		student_homepage_main = (RelativeLayout) findViewById(R.id.student_homepage_main);
		student_homepage_list = (RelativeLayout) findViewById(R.id.student_homepage_list);
		student_homepage_list_two = (RelativeLayout) findViewById(R.id.student_homepage_list_two);
		student_homepage_maintwo.setOnClickListener(this);
		student_homepage_bottononehead = (ImageView) findViewById(R.id.student_homepage_bottononehead); 
		student_classintroduction_mainmonteachname = (TextView) findViewById(R.id.student_classintroduction_mainmonteachname);
		student_classintroduction_mainestablish1 = (TextView) findViewById(R.id.student_classintroduction_mainestablish1);
		student_homepage = (TextView) findViewById(R.id.student_homepage);
		student_homepage_notice = (TextView) findViewById(R.id.student_homepage_notice);
		student_homepage_mainteach = (TextView) findViewById(R.id.student_homepage_mainteach);
		// The class name stored in preferences is shown as the page title before any request
		// completes.
		student_homepage.setText(SharedPreferenceUtil.getCLASSNAMEHONM());
		student_homepage_main = (RelativeLayout) findViewById(R.id.student_homepage_main);
		student_homepage_main_dian_img = (ImageView) findViewById(R.id.student_homepage_main_dian_img);
		student_homepage_main_small = (ImageView) findViewById(R.id.student_homepage_main_small);
		student_homepage_main_dian_img.setOnClickListener(this);
		student_homepage_main_small.setOnClickListener(this);
		// 获得一个进度条实例
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);
		studentnoticepost = new StudentNoticePost();
		studentteacherandstudentpost = new StudentTeacherAndStudentPost();
		// run() is called directly rather than handed to a Thread, so each request's Call is made
		// from onCreate on the current thread, notice first, then teacher and students.
		studentnoticepost.run();
		studentteacherandstudentpost.run();
		// Each entry after the first names the previous view as its last argument, chaining top,
		// then main, then maintwo.
		listdata.add(new ViewInformation(student_homepage_top, -1, -2, 0, 0, 0,
				0, ViewInformation.R, null, null));
		listdata.add(new ViewInformation(student_homepage_main, -1, -2, 8, 10,
				8, 0, ViewInformation.R, String.valueOf(3),
				student_homepage_top));
		listdata.add(new ViewInformation(student_homepage_maintwo, -1, -2, 8,
				4, 8, 0, ViewInformation.R, String.valueOf(3),
				student_homepage_main));
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the class list is opened explicitly and the counter
		// cleared so the next visit starts its retries from zero.
		super.onBackPressed();
		Intent intent = new Intent(StudentHomepageActivity.this,
				StudentClassListActivity.class);
		startActivity(intent);
		Refresh = 0;
		finish();
	}

	/**
	 * Crops the bitmap to a square and masks it to a circle; for example a 200x100 input gives
	 * roundPx 50, clip 50, source rect (50,0,150,100) and a 100x100 output. A null input stores
	 * null in outputcircle and returns null.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			outputcircle = bitmap;
		} else {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			// Portrait or square input keeps the top square, not the centre: a 100x200 image uses
			// source rect (0,0,100,100).
			if (width <= height) {
				// width / 2 is integer division before widening to float, so an odd side of 101
				// gives a radius of 50.
				roundPx = width / 2;
				left = 0;
				top = 0;
				right = width;
				bottom = width;
				height = width;
				dst_left = 0;
				dst_top = 0;
				dst_right = width;
				dst_bottom = width;
			} else {
				roundPx = height / 2;
				// The clip is also integer-divided, so a 201x100 image clips 50 on the left and 51
				// on the right, keeping a 100-wide square.
				float clip = (width - height) / 2;
				left = clip;
				right = width - clip;
				top = 0;
				bottom = height;
				width = height;
				dst_left = 0;
				dst_top = 0;
				dst_right = height;
				dst_bottom = height;
			}
			outputcircle = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outputcircle);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect src = new Rect((int) left, (int) top, (int) right,
					(int) bottom);
			final Rect dst = new Rect((int) dst_left, (int) dst_top,
					(int) dst_right, (int) dst_bottom);
			final RectF rectF = new RectF(dst);
			paint.setAntiAlias(true);
			// Clearing to fully transparent leaves every pixel outside the circle transparent in
			// the output.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// A rounded rect whose corner radius is half the side is a filled circle; it acts as
			// the mask for the next draw.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			// SRC_IN keeps the source bitmap only where the circle was drawn, cutting the image to
			// the circle.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
			return outputcircle;
		}
		return outputcircle;
	}

	/**
	 * Appends one row for the student currently held in the scratch fields and then builds a fresh
	 * SimpleAdapter over all rows in listItem, so it runs once per student. listItem must already
	 * hold a list when this is called.
	 */
	@SuppressLint("NewApi")
	private void StudentClassSearh(Bitmap bit) {
		list = (ListView) findViewById(R.id.student_homepage_listview);
		list.setVisibility(View.VISIBLE);
		bit = toRoundBitmap(bit);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The row stores outputcircle, which toRoundBitmap has just set to the same bitmap it
		// returned; for a student without an icon this is null.
		map.put("student_homepage_head", outputcircle);
		// The literal "null" is treated like a missing name, and all three cases get the fixed
		// placeholder text.
		if (studentname == null || studentname.isEmpty()
				|| studentname.equals("null")) {
			map.put("student_homepage_class_name", "暂无昵称");
		} else {
			map.put("student_homepage_class_name", studentname);
		}
		// now and max are kept both as the "now/max" label, e.g. "3/10", and as raw strings that
		// getView parses for the progress bar.
		map.put("student_homepage_class_number", now + "/" + max);
		map.put("now", now);
		map.put("max", max);
		listItem.add(map);
		listItemAdapter = new SimpleAdapter(StudentHomepageActivity.this,
				listItem, R.layout.activity_studnet_homepage_item, new String[] {
						"student_homepage_head", "student_homepage_class_name",
						"student_homepage_class_number" }, new int[] {
						R.id.student_homepage_head,
						R.id.student_homepage_class_name,
						R.id.student_homepage_class_number }) {
			@Override
			public View getView(int position, View convertView,
                          ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// bar and the two text fields are reassigned on every getView, so afterwards they
				// hold the views of the last row drawn.
				bar = (ProgressBar) view
						.findViewById(R.id.student_homepage_progressBar);
				// now and max are read from the row's map. Integer.valueOf throws if either is null
				// or not a plain integer.
				int i = Integer.valueOf((String) ((Map<?, ?>) getItem(position)).get("now"));
				int j = Integer.valueOf((String) ((Map<?, ?>) getItem(position)).get("max"));
				// Max is set before progress because ProgressBar clamps progress to the current
				// max: with the default max of 100, setting 150 first would be clamped to 100
				// before the max became 200.
				bar.setMax(j);
				bar.setProgress(i);
				student_homepage_class_name = (TextView) view
						.findViewById(R.id.student_homepage_class_name);
				student_homepage_class_number = (TextView) view
						.findViewById(R.id.student_homepage_class_number);
				return view;
			}
		};
		// Blocking descendant focus keeps the row's children from taking focus, so the list rows
		// themselves stay focusable and clickable.
		list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listItemAdapter.notifyDataSetChanged();
		list.setAdapter(listItemAdapter);
		// The binder handles Bitmap values for ImageViews with setImageBitmap; returning false
		// hands every other value, including the text fields and a null head, to SimpleAdapter's
		// default binding.
		listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object listItem,
										String textRepresentation) {
				if ((view instanceof ImageView) & (listItem instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bmp = (Bitmap) listItem;
					iv.setImageBitmap(bmp);
					return true;
				}
				return false;
			}

		});

	}

	/**
	 * The dialog and its message are created only when none exists, so a later call with a
	 * different message still shows the first one until stopProgressDialog clears the field.
	 */
	private void startProgressDialog(String str) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(StudentHomepageActivity.this, str);
		}
		progressDialog.show();
	}

	/**
	 * Dropping the reference after dismiss makes the next startProgressDialog build a new dialog
	 * with the new message.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 通知请求
	 * 
	 */
	class StudentNoticePost implements Runnable {
		/**
		 * Requests the notice for the class id held in preferences; the anonymous subclass
		 * supplies the UI callbacks.
		 */
		@Override
		public void run() {
			StudentNoticeApi studentapi = new StudentNoticeApi(
					StudentHomepageActivity.this,
					SharedPreferenceUtil.getCLASSIDHONM()) {
				@Override
				public void onStart() {
					// The dialog is shown whether or not it was already showing, after the loading
					// text is set.
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  String rawJsonResponse, StudentHomepageEntity typeValue) {
					typeValue.getNoticeime();
					String cent = typeValue.getNoticcentent();
					// With no notice text the panel collapses to its small-icon state, matching
					// the visibility set when student_homepage_main_dian_img is tapped.
					if (cent == null) {
						student_homepage_notice_content = (TextView) findViewById(R.id.student_homepage_notice_content);
						student_homepage_main_dian_img.setVisibility(View.GONE);
						student_homepage_main_small.setVisibility(View.VISIBLE);
						student_homepage_main.setVisibility(View.GONE);
					} else {
						student_homepage_notice_content.setText(cent);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, String rawJsonData,
									  StudentHomepageEntity typeValue) {
					// Statuses 9001 and 9000 share a bare break and show nothing; any other status
					// shows a modal whose only button leads back to the class list.
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
						case 9001:

						case 9000: {

							break;
						}
						default: {
							CustomDialog.Builder builder = new CustomDialog.Builder(
									StudentHomepageActivity.this);
							builder.setMessage("网络连接超时,连接服务器异常！");

							builder.setTitle("系统提示");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										// The confirm button leaves the page the same way as the
										// cancel button: open the class list, reset Refresh,
										// finish.
										public void onClick(DialogInterface dialog,
															int which) {
											Intent intent = new Intent(
													StudentHomepageActivity.this,
													StudentClassListActivity.class);
											startActivity(intent);
											Refresh = 0;
											finish();
											dialog.dismiss();
										}
									});
							builder.create().show();
							break;
						}
					}
				}
			};
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	class StudentOutPost implements Runnable {
		/**
		 * Sends the leave-class request for the current user and the class id held in preferences;
		 * it is started only from the popup listener outOnClick.
		 */
		@Override
		public void run() {
			StudentOutApi studenttasapi = new StudentOutApi(
					StudentHomepageActivity.this, userId,
					SharedPreferenceUtil.getCLASSIDHONM()) {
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
					// A stat of 1000 shows a toast and returns to the class list; any other stat
					// only shows a toast and the page stays open.
					if (typeValue.getStat() == 1000) {
						MyToast.makeText(StudentHomepageActivity.this,
								Gravity.CENTER, "退出成功", 0).show();
						Intent intent = new Intent(StudentHomepageActivity.this,
								StudentClassListActivity.class);
						Refresh = 0;
						startActivity(intent);
						finish();
					} else {
						MyToast.makeText(StudentHomepageActivity.this,
								Gravity.CENTER, "退出异常", 0).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, String rawJsonData,
									  StudentClassSearchEntity typeValue) {
					// Failure handling matches the notice request: 9000 and 9001 are ignored,
					// other statuses show the modal that returns to the class list.
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
						case 9001:

						case 9000: {

							break;
						}
						default: {
							CustomDialog.Builder builder = new CustomDialog.Builder(
									StudentHomepageActivity.this);
							builder.setMessage("网络连接超时,连接服务器异常！");

							builder.setTitle("系统提示");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
															int which) {
											Intent intent = new Intent(
													StudentHomepageActivity.this,
													StudentClassListActivity.class);
											startActivity(intent);
											Refresh = 0;
											finish();
											dialog.dismiss();
										}
									});
							builder.create().show();
							break;
						}
					}
				}
			};
			studenttasapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	/**
	 * 加载任课老师和班级学员请求
	 * 
	 */
	class StudentTeacherAndStudentPost implements Runnable {
		/**
		 * Requests the teacher's details and the student list for the class and teacher ids held
		 * in preferences, then builds the whole student list from the response.
		 */
		@Override
		public void run() {
			StudentTeacherAndStudentApi studenttasapi = new StudentTeacherAndStudentApi(
					StudentHomepageActivity.this,
					SharedPreferenceUtil.getCLASSIDHONM(),
					SharedPreferenceUtil.getTEACHIDHONM()) {
				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
					// Counts finished attempts; the rerun check in onSuccess compares this count
					// with 1 and 2.
					Refresh = Refresh + 1;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  String rawJsonResponse, StudentHomepageEntity typeValues) {
					// Kept in a field because the student image callbacks read the class list
					// later through typeValue.
					typeValue = typeValues;
					String cent = typeValue.getTeachercentent();
					student_classintroduction_mainestablish1.setText(cent);// 班级介绍
					teachname = typeValue.getTeacherName().toString();
					SharedPreferenceUtil.setTEACHNAME(teachname);
					student_classintroduction_mainmonteachname.setText(teachname);// 老师名称管理者
					teachericon = typeValue.getTeacheriocn().toString();
					if (teachericon != null) {
						ImageLoader.getInstance().loadImage(teachericon,
								new SimpleImageLoadingListener() {

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										// 获取到bitmap 值
										bitmapteachericon = loadedImage;
										studnetdeclare.setTeachericon(bitmapteachericon);
										// The round result is read from outputcircle, which this
										// call has just set.
										toRoundBitmap(bitmapteachericon);
										student_homepage_bottononehead.setBackgroundDrawable(new BitmapDrawable(outputcircle));
									}
								});
						// bitmapteachericon is only assigned inside the listener above, which also
						// shows it. This check sees the image of an earlier load, if any.
						if (bitmapteachericon == null) {
							// With no teacher bitmap the whole request is run again while Refresh
							// is 1 or 2; at any other value the dialog is hidden instead.
							if (Refresh == 1 || Refresh == 2) {
								studentteacherandstudentpost.run();
							} else {
								dialog.hide();
							}
						} else {
							studnetdeclare
									.setTeachericon(bitmapteachericon);
							toRoundBitmap(bitmapteachericon);
							Drawable drawable = new BitmapDrawable(outputcircle);
							student_homepage_bottononehead.setBackgroundDrawable(drawable);
						}
					} else {
						student_homepage_bottononehead = (ImageView) findViewById(R.id.student_homepage_bottononehead);
					}
					// Counts students whose icon string is empty, using the same test as the row
					// loop below. A retried request counts afresh.
					imgji = 0;
					// Slot and callback counters restart here, so a rerun fills classIndexes from
					// slot 0 again.
					nextIndex = 0;
					callbackIndex = 0;
					// A null class list gives Sum 0, so the counting loop is skipped and imgcout
					// becomes 0.
					Sum = typeValue.getClasslist() == null ? 0 : typeValue.getClasslist().size();
					for (int j = 0; j < Sum; j++) {
						if (typeValue.getClasslist().get(j).getStudneticon()
								.length() == 0) {
							imgji++;
						}
					}
					// For example 5 students with 2 empty icons give imgji 2 and imgcout 3, so
					// classIndexes has 3 slots.
					imgcout = Sum - imgji;
					classIndexes = new int[imgcout];
					// With no class list, the prompt is shown and StudentClassSearh is still
					// called with bitmapy.
					if (typeValue.getClasslist() == null) {
						student_homepage_prompt = (TextView) findViewById(R.id.student_homepage_prompt);
						student_homepage_prompt.setText("暂无任何学员信息！");
						student_homepage_prompt.setVisibility(View.VISIBLE);
						StudentClassSearh(bitmapy);
						student_homepage_list_two = (RelativeLayout) findViewById(R.id.student_homepage_list_two);
						if (!dialog.isShowing()) {
							dialog.show();
						}
						dialog.hide();
					} else {
						student_homepage_prompt = (TextView) findViewById(R.id.student_homepage_prompt);
						student_homepage_prompt.setText("");
						student_homepage_prompt.setVisibility(View.GONE);
						// A fresh row list per response means a rerun replaces the earlier rows
						// instead of adding to them.
						listItem = new ArrayList<HashMap<String, Object>>();
						Sum = typeValue.getClasslist().size();
						for (int i = 0; i < Sum; i++) {

							// A student with an empty icon gets a row at once with a null head, in
							// class-list order.
							if (typeValue.getClasslist().get(i).getStudneticon()
									.equals("")) {
								studentname = typeValue.getClasslist().get(i)
										.getStudentname();
								now = typeValue.getClasslist().get(i)
										.getNowNumber();
								max = typeValue.getClasslist().get(i)
										.getMaxNumber();
								studnetid = typeValue.getClasslist().get(i)
										.getStudentid();
								StudentClassSearh(null);
								if (!dialog.isShowing()) {
									dialog.show();
								}
								// Showing and then hiding leaves the dialog hidden whatever its
								// state was before.
								dialog.hide();
							} else {
								img = typeValue.getClasslist().get(i)
										.getStudneticon();
								// 记录有头像的学员下标，供该学员的图片回调取用
								classIndexes[nextIndex] = i;
								final int slot = nextIndex;
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true).cacheOnDisk(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
								// Rows with an image are added only when their load completes, so
								// they follow every empty-icon row and appear in completion order,
								// not list order.
								ImageLoader.getInstance().loadImage(img,
										options, new SimpleImageLoadingListener() {
											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(imageUri,
														view, loadedImage);
												bitmapy = loadedImage;
												// Each callback reads the index recorded for its own
												// request, whatever order the images arrive in.
												int ks = classIndexes[slot];
												studentname = typeValue
														.getClasslist().get(ks)
														.getStudentname();
												now = typeValue.getClasslist()
														.get(ks).getNowNumber();
												max = typeValue.getClasslist()
														.get(ks).getMaxNumber();
												studnetid = typeValue
														.getClasslist().get(ks)
														.getStudentid();
												// The scratch fields are written immediately before
												// StudentClassSearh, so the row built here uses this
												// callback's student.
												StudentClassSearh(bitmapy);
												callbackIndex++;
												if (!dialog.isShowing()) {
													dialog.show();
												}
												dialog.hide();
												if (bitmapy == null) {
													if (!dialog.isShowing()) {
														dialog.show();
													}
													dialog.hide();
												}
											}
										});
								nextIndex++;
							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, String rawJsonData,
									  StudentHomepageEntity typeValue) {
					// The dialog is shown first so that it exists in a showing state; 9000 and
					// 9001 then only hide it, and other statuses show the modal that leads back to
					// the class list.
					if (!dialog.isShowing()) {
						dialog.show();
					}
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
						case 9001:

						case 9000: {
							dialog.hide();
							break;
						}
						default: {

							CustomDialog.Builder builder = new CustomDialog.Builder(
									StudentHomepageActivity.this);
							builder.setMessage("网络连接超时,连接服务器异常！");

							builder.setTitle("系统提示");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
															int which) {
											Intent intent = new Intent(
													StudentHomepageActivity.this,
													StudentClassListActivity.class);
											startActivity(intent);
											Refresh = 0;
											finish();
											dialog.dismiss();
										}
									});
							builder.create().show();
							break;
						}
					}
				}
			};
			studenttasapi.Call(ApiConst.HTTP_METHOD.POST);

		}
	}

	/**
	 * The popup is dismissed before the switch, so it closes for any button; only local_album_t
	 * starts the leave-class request.
	 */
	private View.OnClickListener outOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			studenout.dismiss();
			switch (v.getId()) {
				case R.id.local_album_t: {
					studentOutPost = new StudentOutPost();
					studentOutPost.run();
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * cancel and maintwo leave the page after resetting Refresh; small and dian_img are a pair
	 * that expand and collapse the notice panel; out opens the leave popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.student_homepage_cancel: {
				Intent intent = new Intent(StudentHomepageActivity.this,
						StudentClassListActivity.class);
				Refresh = 0;
				startActivity(intent);
				finish();
				break;
			}
			case R.id.student_homepage_out: {
				studenout = new StudentOutPopupWindow(StudentHomepageActivity.this,
						outOnClick);
				// The popup is anchored at the bottom centre of the page's root view,
				// student_homepagemain.
				studenout.showAtLocation(
						(View) findViewById(R.id.student_homepagemain),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
			case R.id.student_homepage_main_small: {
				student_homepage_main_dian_img.setVisibility(View.VISIBLE);
				student_homepage_main_small.setVisibility(View.GONE);
				student_homepage_main.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.student_homepage_main_dian_img: {
				student_homepage_main_dian_img.setVisibility(View.GONE);
				student_homepage_main_small.setVisibility(View.VISIBLE);
				student_homepage_main.setVisibility(View.GONE);
				break;
			}
			case R.id.student_homepage_maintwo: {
				Intent intent = new Intent(StudentHomepageActivity.this,
						StudentTeacherBackyardActivity.class);
				// The preference value "2" is stored before StudentTeacherBackyardActivity starts,
				// so that screen can read it on start.
				SharedPreferenceUtil.setTEACHIDXZ("2");
				Refresh = 0;
				startActivity(intent);
				finish();
				break;
			}
			default:
				break;
		}
	}
}

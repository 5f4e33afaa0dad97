/*
 * Shows a practice screen with two tabs, each backed by a lazily created fragment placed in
 * R.id.content, plus buttons that leave for a report screen or a history screen. The selected tab
 * is written to SharedPreferenceUtil on every switch, and onCreate reads it back so the screen
 * reopens on the tab last chosen. The inner StudentInformationPost runnable posts a
 * student-information request and writes the reply into a local database, with one row per class.
 * When the reply has an icon URL, it loads that image, crops it to a circle, and stores it as a
 * Base64 PNG. It then saves the name and icon to preferences and selects the first tab.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.StudentInformationApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.entity.StudentInformationEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class StudentPracticeThinActivity extends BaseActivity implements
		View.OnClickListener {
	public Vibrator mVibrator;
	/**
	 * Next free slot in classids and classnames. It is never reset, so each call to getStudentInfo
	 * appends after the rows of earlier calls.
	 */
	private int i = 0;
	/**
	 * Fixed capacity of 100 class ids, filled in step with classnames by getStudentInfo.
	 */
	private String[] classids = new String[100];
	private String[] classnames = new String[100];
	private RelativeLayout student_entertranscript_one,
			student_entertranscript_two, Historical_results;
	private String name, sex, conset, iconurl, singture, hobbies, classid;
	private String icon, classname;
	private String birthday;
	public String provincecity = "";
	private TextView student_entertranscript_onetext,
			student_entertranscript_twotext, student_entertranscript_onetextline,
			student_entertranscript_twotextline,
			student_entertranscript_onetextlines,
			student_entertranscript_twotextlines;
	private ImageView student_editbutton, student_setup_canles;
	private EditText frequence;
	private FragmentManager studentfragmentManager;
	private StudentInformationPost studentinformationpost;
	private String tempcoor = "gcj02";
	private String topic, skintype, args, kctopicid, type, part, levelid,
			zipURL, img, classType;
	/**
	 * First icon image delivered by the image loader. Once it is set, later load callbacks leave
	 * it and the re-run of onClickedAction they would trigger unchanged.
	 */
	private Bitmap bitmap;
	/**
	 * Circular copy produced by the most recent toRoundBitmap call. onClickedAction compresses
	 * this field rather than the method's return value.
	 */
	private Bitmap output;
	private StudentPracticeThinPassThroughActivity studentrightFragment;
	private StudentPracticeThinDirectModeltestActivity studentleftFragment;
	private CustomCircleProgressDialog dialog;
	/**
	 * Reply entity kept so the image-load callback can run onClickedAction again with the same
	 * data.
	 */
	private StudentInformationEntity studentinformationentitys;

	public OralApplication studnetdeclare;
	private StudentInformationDaoSession studnetdaoSession;
	private StudentInformationDaoImpl studnetDao;
	private StudentInformationDaoMaster studentdaoMaster;

	private ModelDaoMaster mdaoMaster;
	private ModelDaoSession mdaoSession;
	private ModelPartDaoImpl mpartDao;

	public TextView mLocationResult, logMsg, trigger, exit;

	private SQLiteDatabase db, modeldb;
	/**
	 * Read from preferences when the instance is constructed, before onCreate runs, so it holds
	 * whatever user id was stored at that moment.
	 */
	String userId = String.valueOf(SharedPreferenceUtil.getUserId());

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student_mainhardhearingx);
		// The intent must carry extras; getExtras() is dereferenced directly. These four keys are
		// the same ones the history button passes on.
		topic = (String) getIntent().getExtras().get("topid");
		skintype = (String) getIntent().getExtras().get("skintype");
		zipURL = (String) getIntent().getExtras().get("zipURL");
		classType = getIntent().getExtras().getString("classType");
		studnetdeclare = (OralApplication) getApplicationContext();
		initViews();
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);
		// The fragment manager and the views from initViews must both exist before
		// setTabSelection, which uses both. A stored value of "0" opens the first tab, and any
		// other value opens the second.
		studentfragmentManager = getFragmentManager();
		if (SharedPreferenceUtil.getBUTTONSELETION().equals("0")) {
			setTabSelection(0);
		} else {
			setTabSelection(1);
		}
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);
		kctopicid = topic;
		type = String.valueOf(2);
		part = String.valueOf(1);
		levelid = "";
	}

	/**
	 * Walks every cursor row and copies its columns into the profile fields, so after the loop
	 * those fields hold the last row's values. Each row's class name and id are stored at slot i,
	 * which then advances. A 101st row would overflow the arrays; the exception is caught and
	 * printed, and the loop stops there.
	 */
	public void getStudentInfo(Cursor cursor) {
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int iconIndex = cursor.getColumnIndex("ICON");
				icon = cursor.getString(iconIndex);
				int birthdayIndex = cursor.getColumnIndex("BIRTHDAY");
				birthday = cursor.getString(birthdayIndex);
				int sexIndex = cursor.getColumnIndex("SEX");
				sex = cursor.getString(sexIndex);
				int consetIndex = cursor.getColumnIndex("CONSTELLATION");
				conset = cursor.getString(consetIndex);
				int nameIndex = cursor.getColumnIndex("NICKNAME");
				name = cursor.getString(nameIndex);
				int hobbiesIndex = cursor.getColumnIndex("HOBBIES");
				hobbies = cursor.getString(hobbiesIndex);
				int singtureIndex = cursor.getColumnIndex("SIGNITURE");
				singture = cursor.getString(singtureIndex);
				int iconurlIndex = cursor.getColumnIndex("ICONURL");
				iconurl = cursor.getString(iconurlIndex);
				int classidIndex = cursor.getColumnIndex("CLASSID");
				classid = cursor.getString(classidIndex);
				int classnameIndex = cursor.getColumnIndex("CLASSNAME");
				classname = cursor.getString(classnameIndex);
				classnames[i] = classname;
				classids[i] = classid;
				// Cleared after copying, so the fields do not keep the last row's class.
				classname = "";
				classid = "";
				// 游标移动
				cursor.moveToNext();
				i = i + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		student_entertranscript_one = (RelativeLayout) findViewById(R.id.student_entertranscript_one);
		student_entertranscript_two = (RelativeLayout) findViewById(R.id.student_entertranscript_two);
		student_entertranscript_onetext = (TextView) findViewById(R.id.student_entertranscript_onetext);
		student_entertranscript_twotext = (TextView) findViewById(R.id.student_entertranscript_twotext);
		student_entertranscript_onetextline = (TextView) findViewById(R.id.student_entertranscript_onetextline);
		student_entertranscript_onetextlines = (TextView) findViewById(R.id.student_entertranscript_onetextlines);
		student_entertranscript_twotextline = (TextView) findViewById(R.id.student_entertranscript_twotextline);
		student_entertranscript_twotextlines = (TextView) findViewById(R.id.student_entertranscript_twotextlines);
		student_setup_canles = (ImageView) findViewById(R.id.student_setup_canles);
		Historical_results = (RelativeLayout) findViewById(R.id.Historical_results);
		/**
		 * 获取点击按钮监听事件
		 */
		student_entertranscript_one.setOnClickListener(this);
		student_entertranscript_two.setOnClickListener(this);
		student_setup_canles.setOnClickListener(this);
		Historical_results.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Stops question playback in the first-tab fragment, if it was ever created, before
		// leaving for the report screen.
		case R.id.student_setup_canles:
			if (studentleftFragment != null) {
				studentleftFragment.stopPlayQuestion();
			}
			Intent intents = new Intent(this, StudentSchoolReport.class);
			startActivity(intents);
			finish();
			break;
		case R.id.Historical_results:
			// Forwards the same four extras this activity received, so the history screen can
			// rebuild this screen later.
			Intent collectionmain = new Intent(this,
					HistoryTranscriptActivity.class);
			collectionmain.putExtra("topid", topic);
			collectionmain.putExtra("skintype", skintype);
			collectionmain.putExtra("zipURL", zipURL);
			collectionmain.putExtra("classType", classType);
			startActivity(collectionmain);
			finish();
			break;
		case R.id.student_entertranscript_one:
			setTabSelection(0);
			break;
		case R.id.student_entertranscript_two:
			setTabSelection(1);
			break;
		default:
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the report screen is still started explicitly, and
		// playback in the first-tab fragment is stopped first.
		super.onBackPressed();
		if (studentleftFragment != null) {
			studentleftFragment.stopPlayQuestion();
		}
		Intent intent2 = new Intent(this, StudentSchoolReport.class);
		startActivity(intent2);
		finish();
	}

	/**
	 * 识别按钮或是直通车按钮选择
	 * 
	 * @param index
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		FragmentTransaction transaction = studentfragmentManager
				.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上
		hideFragments(transaction);
		// For each tab, the selected label turns to the accent colour and the unselected one to
		// grey. Each tab has two line views that swap visibility to show which state it is in.
		switch (index) {
		case 0:
			// Persisted so the next onCreate restores this tab.
			SharedPreferenceUtil.setBUTTONSELETION("0");
			student_entertranscript_onetext.setTextColor(Color
					.parseColor("#23debf"));
			student_entertranscript_onetextline.setVisibility(View.VISIBLE);
			student_entertranscript_onetextlines.setVisibility(View.GONE);
			student_entertranscript_twotext.setTextColor(Color
					.parseColor("#646464"));
			student_entertranscript_twotextline.setVisibility(View.GONE);
			student_entertranscript_twotextlines.setVisibility(View.VISIBLE);

			// 如果studentleftFragment为空，则创建一个并添加到界面上
			if (studentleftFragment == null) {
				studentleftFragment = new StudentPracticeThinDirectModeltestActivity();
				studentleftFragment
						.StudentPracticeThinDirectModeltestActivity(topic,
								classType, skintype, zipURL);
				transaction.add(R.id.content, studentleftFragment);
			} else {
				// Both fragments were already hidden by hideFragments; this shows the chosen one
				// again.
				transaction.show(studentleftFragment);
				if (studentrightFragment != null) {
					transaction.hide(studentrightFragment);
				}
			}
			break;
		case 1:
			SharedPreferenceUtil.setBUTTONSELETION("1");
			student_entertranscript_onetext.setTextColor(Color
					.parseColor("#646464"));
			student_entertranscript_onetextline.setVisibility(View.GONE);
			student_entertranscript_onetextlines.setVisibility(View.VISIBLE);
			student_entertranscript_twotext.setTextColor(Color
					.parseColor("#23debf"));
			student_entertranscript_twotextline.setVisibility(View.VISIBLE);
			student_entertranscript_twotextlines.setVisibility(View.GONE);
			// 如果studentrightFragment为空，则创建一个并添加到界面上
			if (studentrightFragment == null) {
				// Unlike the first tab, this fragment's setup method also receives the activity
				// itself.
				studentrightFragment = new StudentPracticeThinPassThroughActivity();
				studentrightFragment.StudentPracticeThinPassThroughActivity(
						this, topic, classType, skintype, zipURL);
				transaction.add(R.id.content, studentrightFragment);
			} else {
				transaction.show(studentrightFragment);
				if (studentleftFragment != null) {
					transaction.hide(studentleftFragment);
				}
			}
			break;
		}
		// Nothing above takes effect until this commit, including the hiding done in
		// hideFragments.
		transaction.commit();
	}

	/**
	 * 清除全部选择状态，全部都隐藏
	 * 
	 * @param transaction
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (studentleftFragment != null) {
			transaction.hide(studentleftFragment);
		}
		if (studentrightFragment != null) {
			transaction.hide(studentrightFragment);
		}
	}

	/**
	 * 清空选中状态
	 */
	private void clearSelection() {

	}

	class StudentInformationPost implements Runnable {
		@Override
		public void run() {
			// Opens the "studentinformation" database and builds the DAO that onClickedAction
			// writes through. This has to happen before the request is sent, because the success
			// callback uses studnetDao.
			StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(
					getBaseContext(), "studentinformation", null);
			db = studnethelper.getWritableDatabase();
			studentdaoMaster = new StudentInformationDaoMaster(db);
			studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
			studnetDao = studnetdaoSession.getNoteDao();
			// Callbacks: onStart sets a loading message and shows the dialog, onSuccess hands the
			// parsed entity to onClickedAction, and onFailure sets a failure message and hides the
			// dialog.
			StudentInformationApi studentapi = new StudentInformationApi(
					StudentPracticeThinActivity.this, userId) {

				// [动画开启]
				@Override
				public void onStart() {
					if (dialog != null) {
						CustomCircleProgressDialog.setContext("加载中");
						dialog.show();
					}
				}

				// [动画结束]
				@Override
				public void onFinish() {
					dialog.hide();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse,
						StudentInformationEntity studentinformationentity) {
					onClickedAction(studentinformationentity);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						StudentInformationEntity typeValue) {
					if (dialog != null) {
						CustomCircleProgressDialog.setContext("加载失败!");
						dialog.hide();
					}
				}
			};
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}

		/**
		 * Stores a reply in the local database. Without a class list, it writes a single row with
		 * id "student0" and empty class fields. With a class list, it writes one row per class,
		 * with ids "student0", "student1", and so on, each carrying that class's id and name. If
		 * an icon URL is present, rows are written only once a bitmap has been loaded. Until then
		 * the method returns early and is re-entered from the image-loader callback.
		 */
		public void onClickedAction(
				StudentInformationEntity studentinformationentity) {
			studentinformationentitys = studentinformationentity;
			if (studentinformationentity.getClasslist() == null) {
				if (studentinformationentity.getIconurl() == null
						|| studentinformationentity.getIconurl().length() == 0) {
					// No icon URL, so the row is stored with an empty icon string and no image is
					// loaded.
					studentinformationentity.setIcon("");
					studentinformationentity.setModularname("studentinfo");
					studentinformationentity.setId("student" + 0);
					studentinformationentity.setClassid("");
					studentinformationentity.setClassname("");
					studnetDao.insertOrReplace(studentinformationentity);
					provincecity = null;

					name = studentinformationentity.getNickname().toString();
					birthday = studentinformationentity.getBirthday()
							.toString();
					sex = studentinformationentity.getSex().toString();
					conset = studentinformationentity.getConstellation();
					singture = studentinformationentity.getSigniture();
					hobbies = studentinformationentity.getHobbies();
					classid = studentinformationentity.getClassid();
					classname = studentinformationentity.getClassname();
					icon = studentinformationentity.getIcon();
					// 接口调用成功 下面代码执行
					studentfragmentManager = getFragmentManager();
					SharedPreferenceUtil.setSTUDENTNAME(name);
					SharedPreferenceUtil.setSTUDENTICONES(icon);
					setTabSelection(0);
					if (dialog != null) {
						dialog.hide();
					}
				} else {
					img = studentinformationentity.getIconurl();
					// Starts loading the icon. The callback stores the image and re-enters this
					// method with the saved entity.
					ImageLoader.getInstance().loadImage(img,
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// Only the first delivered image is kept and triggers the
									// re-entry. Later deliveries do nothing.
									if (bitmap == null) {
										bitmap = loadedImage;
										onClickedAction(studentinformationentitys);
									}
								}

							});
					// If no bitmap is held yet, processing stops here and runs again from the
					// image load callback.
					if (bitmap == null) {
						return;
					} else {
						// Fills the output field with a circular crop of the icon. It is then
						// PNG-encoded at quality 100 and stored on the entity as Base64 text.
						toRoundBitmap(bitmap);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						output.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] byteArray = baos.toByteArray();
						args = Base64.encodeToString(byteArray, Base64.DEFAULT);

						studentinformationentity.setIcon(args);
						studentinformationentity.setModularname("studentinfo");
						studentinformationentity.setId("student" + 0);
						studentinformationentity.setClassid("");
						studentinformationentity.setClassname("");
						studnetDao.insertOrReplace(studentinformationentity);
						provincecity = null;

						name = studentinformationentity.getNickname()
								.toString();
						birthday = studentinformationentity.getBirthday()
								.toString();
						sex = studentinformationentity.getSex().toString();
						conset = studentinformationentity.getConstellation();
						singture = studentinformationentity.getSigniture();
						hobbies = studentinformationentity.getHobbies();
						classid = studentinformationentity.getClassid();
						classname = studentinformationentity.getClassname();
						icon = studentinformationentity.getIcon();

						// 接口调用成功 下面代码执行
						studentfragmentManager = getFragmentManager();
						SharedPreferenceUtil.setSTUDENTNAME(name);
						SharedPreferenceUtil.setSTUDENTICONES(icon);
						setTabSelection(0);
						if (dialog != null) {
							dialog.hide();
						}
					}
				}
			} else {
				// The same entity object is reused on every pass: its id, class id and class name
				// are overwritten and then inserted again. If the class list is empty, no row is
				// written and no tab is selected here.
				for (int i = 0; i < studentinformationentity.getClasslist()
						.size(); i++) {
					// Each class row repeats the icon check. Without a URL, the tab is selected
					// and the dialog hidden on every pass.
					if (studentinformationentity.getIconurl() == null
							|| studentinformationentity.getIconurl().length() == 0) {
						studentinformationentity.setIcon("");
						studentinformationentity.setModularname("studentinfo");
						studentinformationentity.setId("student" + i);
						studentinformationentity.setClassid(studentinformationentity
								.getClasslist().get(i).getClassid());
						studentinformationentity.setClassname(studentinformationentity
								.getClasslist().get(i).getClassname());
						studnetDao.insertOrReplace(studentinformationentity);
						name = studentinformationentity.getNickname().toString();
						icon = studentinformationentity.getIcon();
						SharedPreferenceUtil.setSTUDENTNAME(name);
						SharedPreferenceUtil.setSTUDENTICONES(icon);
						setTabSelection(0);
						if (dialog != null) {
							dialog.hide();
						}
					} else {
						img = studentinformationentity.getIconurl();
						// A second emptiness check on the URL, which the enclosing branch has
						// already guaranteed is non-empty.
						if (img != null && !img.isEmpty()) {
							ImageLoader.getInstance().loadImage(img,
									new SimpleImageLoadingListener() {

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											if (bitmap == null) {
												bitmap = loadedImage;
												onClickedAction(studentinformationentitys);
											}
										}

									});
							// While no bitmap exists, this returns from the whole method on the
							// first class. The re-entry from the callback then walks all classes
							// again from index 0.
							if (bitmap == null) {
								return;
							} else {
								toRoundBitmap(bitmap);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								output.compress(Bitmap.CompressFormat.PNG, 100,
										baos);
								byte[] byteArray = baos.toByteArray();
								args = Base64.encodeToString(byteArray,
										Base64.DEFAULT);

								studentinformationentity.setIcon(args);
								studentinformationentity
										.setModularname("studentinfo");
								// Row id follows the class index, for example "student2" for the
								// third class, so each class gets its own row.
								studentinformationentity.setId("student" + i);
								studentinformationentity.setClassid(studentinformationentity
										.getClasslist().get(i).getClassid());
								studentinformationentity
										.setClassname(studentinformationentity
												.getClasslist().get(i)
												.getClassname());
								studnetDao.insertOrReplace(studentinformationentity);
								provincecity = null;

								name = studentinformationentity.getNickname()
										.toString();
								birthday = studentinformationentity
										.getBirthday().toString();
								sex = studentinformationentity.getSex()
										.toString();
								conset = studentinformationentity
										.getConstellation();
								singture = studentinformationentity
										.getSigniture();
								hobbies = studentinformationentity.getHobbies();
								classid = studentinformationentity.getClassid();
								classname = studentinformationentity
										.getClassname();
								icon = studentinformationentity.getIcon();

								// 接口调用成功 下面代码执行
								studentfragmentManager = getFragmentManager();
								SharedPreferenceUtil.setSTUDENTNAME(name);
								SharedPreferenceUtil.setSTUDENTICONES(icon);
								setTabSelection(0);
								dialog.hide();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Crops the bitmap to a square and masks it to a circle, storing the result in output. For
	 * 300x200 the radius is 100, the clip is 50, the source rectangle is (50,0,250,200), and the
	 * output is 200x200. For 200x300 the source is the top square (0,0,200,200). The radius uses
	 * integer division, so a side of 201 gives a radius of 100.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// Portrait or square images keep their top-left square. Landscape images are cut equally
		// from both sides.
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// The halving is done in integers before the float conversion, so an odd difference
			// drops half a pixel. For example, 301x200 gives a clip of 50, not 50.5.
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
		// width and height were both set to the shorter side above, so the output is always
		// square.
		output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears the canvas to fully transparent. The rounded rectangle, with a corner radius of
		// half the side, then draws a filled circle as the mask.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the source image only where the circle was painted. Pixels outside the
		// circle stay transparent in the PNG.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}

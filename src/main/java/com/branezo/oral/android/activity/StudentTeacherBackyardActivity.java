/*
 * Shows a teacher's backyard page: a text introduction, a swipeable image viewer with dot
 * indicators, and a list of info entries. onCreate picks the teacher and class ids from shared
 * preferences according to a "1"/"2" flag, binds the views, creates the loading dialog and starts
 * a POST through StudentTeacherBackyardApi. The success callback branches on which of the image
 * list and info list are present. Images load asynchronously through ImageLoader, and each
 * finished image passes through teacherimg, which builds the dots and shows the first image once
 * sumimg images have arrived. Cancel, back and the failure dialog send the user to the class
 * introduction screen for flag "1" or the homepage for "2", and reset the static Refresh counter.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.TeacherBackyardCententAdapter;
import com.branezo.oral.android.adapter.TeacherBackyardImgAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentTeacherBackyardApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.TeacherCententEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ScrollLayout;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 后院介绍
 */
public class StudentTeacherBackyardActivity extends BaseActivity implements
		View.OnClickListener, ViewSwitcher.ViewFactory, View.OnTouchListener {
	private static final int DOWN_ZIP = 0; // 下载ZIP
	private static final int DOWN_MODLE_TOIPC = 1;// 将Modle下载到TOPIC

	/****************** 顶部视图 *******************/
	private RelativeLayout student_teacher_backyard_top, student_teacher_backyard_one;
	ImageView student_teacher_backyard_one_img, student_teacher_backyard_cancel;
	TextView student_teacher_backyard_one_text, student_teacher_backyard_context_text, student_teacher_backyard_text_no;
	TextView student_teacher_backyard_two_class, student_teacher_backyard;
	ListView list, listimg;
	private TeacherBackyardCententAdapter tadapter;
	private TeacherBackyardImgAdapter teacherBackyardAdapter;
	/****************** 顶部视图 *******************/

	private int gridID = -1;
	private String classname;
	private CustomProgressDialog progressDialog; // 进度条
	private RelativeLayout content, student_teacher_backyard_two, student_teacher_backyard_listlay;
	private GridView gridView, partGridView;
	private ImageUtils imageutils;
	private List<TeacherCententEntity> lstDate = new ArrayList<TeacherCententEntity>();

	private String userId;

	private String classId; // 班级ID
	private int[] k;
	private String topid = null;
	private String modeltopid = null;
	private ArrayList<HashMap<String, Object>> listItem;
	private ArrayList<HashMap<String, Object>> listItemimg;
	private Bitmap teachericon, bitmapys,bitmapyes, outputcircle;
	private String teachname,icontwo, iconone;
	/**
	 * isok becomes true once teacherimg has built the dots, so they are built only once;
	 * ontouchisok becomes true when the response has no image list, and onTouch then ignores
	 * swipes.
	 */
	private boolean isok = false, ontouchisok = false, cache = false;
	private int imgcout = 0, imgji = 0, b = 0, c = 0;
	/**
	 * Allocated in teacherimg with one slot per loaded image and filled lazily: slot 0 when the
	 * first image is shown, other slots as swipes reach them. It stays null until every image has
	 * arrived, and the forward-swipe branch checks for that.
	 */
	private Bitmap[] mImageIdses;
	private ImageView mImageSwitcher;
	/**
	 * Index of the image on screen; the swipe checks keep it between 0 and the image count minus
	 * one.
	 */
	private int currentPosition = 0;
	private static final float PAGE_SIZE = 3;
	private static final float PART_SIZE = 1;
	private int PageCurrent, PageCount, PART_PageCount;

	/**
	 * Number of images the response lists; teacherimg compares the collected count against it to
	 * know when all loads have finished.
	 */
	private int sumimg;
	private StudentTeacherBackyardPost studentTeacherBackyardPost;

	/**
	 * X position of the last ACTION_DOWN, compared with the ACTION_UP position to tell the swipe
	 * direction.
	 */
	private float downX;
	private LinearLayout linearLayout; // 用来显示小圆点的容器

	/**
	 * One dot view per image, created in teacherimg; setImageBackground walks this array, so it
	 * must exist before that method is called.
	 */
	private ImageView[] tips; // 用来显示红点的容器

	/**
	 * Created in onCreate before the request starts, because onStart and the other callbacks show
	 * and hide it; onDestroy dismisses it.
	 */
	private CustomCircleProgressDialog dialog;
	private String teacherId;
	private MainActivity.TopicPost topicPost;
	private TeacherCententEntity typeValue;
	/**
	 * Static, so the value is shared by every instance of this screen; it is reset to 0 on
	 * creation and on each exit path and incremented in onFinish after every request.
	 */
	private static int Refresh = 0;
	public OralApplication studnetdeclare;

	/**
	 * Layout descriptors for the top, content and list areas, filled in onCreate and handed to
	 * sap.setViewLayout in one call.
	 */
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student__teacher_backyard);
		studnetdeclare = (OralApplication) getApplicationContext();
		// Flag "1" takes the ids from the search preferences and "2" from the homepage ones; any
		// other value leaves teacherId and classId null, and the request is then sent with a null
		// teacherId.
		String xz = SharedPreferenceUtil.getTEACHIDXZ();
		if(xz.equals("1")){
			teacherId = SharedPreferenceUtil.getTEACHIDSEARCH();
			classId = SharedPreferenceUtil.getCLASSEIDSEARCH();
		}else if(xz.equals("2")){
			teacherId = SharedPreferenceUtil.getTEACHIDHONM();
			classId = SharedPreferenceUtil.getCLASSIDHONM();
		}
		// Refresh is static and would otherwise carry over the count from an earlier visit.
		Refresh = 0;
		userId = SharedPreferenceUtil.getUserId(); // 用户ID
		teachericon = studnetdeclare.getTeachericon();
		teachname = SharedPreferenceUtil.getTEACHNAME();	
		imageutils = new ImageUtils();
		classname = SharedPreferenceUtil.getCLASSNAMEHONM();

		student_teacher_backyard_one_img = (ImageView) findViewById(R.id.student_teacher_backyard_one_img);
		student_teacher_backyard_cancel = (ImageView) findViewById(R.id.student_teacher_backyard_cancel);

		student_teacher_backyard_one_text = (TextView) findViewById(R.id.student_teacher_backyard_one_text);
		student_teacher_backyard_context_text = (TextView) findViewById(R.id.student_teacher_backyard_context_text);
		student_teacher_backyard = (TextView) findViewById(R.id.student_teacher_backyard);
		student_teacher_backyard_two_class = (TextView) findViewById(R.id.student_teacher_backyard_two_class);
		student_teacher_backyard_one_text.setText(teachname);

		student_teacher_backyard_two = (RelativeLayout) findViewById(R.id.student_teacher_backyard_two);
		student_teacher_backyard_top = (RelativeLayout) findViewById(R.id.student_teacher_backyard_top);
		content = (RelativeLayout) findViewById(R.id.content);
		student_teacher_backyard_one = (RelativeLayout) findViewById(R.id.student_teacher_backyard_one);
		student_teacher_backyard_listlay = (RelativeLayout) findViewById(R.id.student_teacher_backyard_listlay);
		student_teacher_backyard_cancel.setOnClickListener(this);
		student_teacher_backyard_two.setOnClickListener(this);
		student_teacher_backyard.setText(teachname + "的" + "后院");
		// The drawable is built from the static ImageUtils.bit, which is read right after
		// toRoundBitmap runs, not from a returned value.
		if (null != teachericon) {// 图片有效
			ImageUtils.toRoundBitmap(teachericon);
			Drawable drawable = new BitmapDrawable(ImageUtils.bit);
			student_teacher_backyard_one_img.setBackgroundDrawable(drawable);
		}
		
		// The dialog must exist before the request starts, since onStart calls dialog.isShowing
		// and dialog.show.
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);

		studentTeacherBackyardPost = new StudentTeacherBackyardPost();
		// run() is called directly, not on a new Thread, so the request is set up on the UI thread
		// inside onCreate.
		studentTeacherBackyardPost.run();

		mImageSwitcher = (ImageView) findViewById(R.id.imageSwitcher1);
		mImageSwitcher.setFocusable(true);
		mImageSwitcher.setOnTouchListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.viewGroup);
		// Each descriptor after the first takes another of these views as its last argument.
		listdata
				.add(new ViewInformation(student_teacher_backyard_top, -1, -2,
						0, 0, 0, 0, ViewInformation.R, null, null));
		listdata.add(new ViewInformation(content, -1, -2, 0, 0, 0, 0,
				ViewInformation.R, String.valueOf(3),
				student_teacher_backyard_top));
		listdata.add(new ViewInformation(student_teacher_backyard_one, -1, -2,
				0, 0, 0, 0, ViewInformation.R, String.valueOf(3), content));
		listdata.add(new ViewInformation(student_teacher_backyard_two, -1, -2,
				0, 4, 0, 0, ViewInformation.R, String.valueOf(3),
				student_teacher_backyard_listlay));
		listdata.add(new ViewInformation(student_teacher_backyard_listlay, -1,
				-2, 0, 0, 0, 0, ViewInformation.R, String.valueOf(3),
				student_teacher_backyard_one));
		sap.setViewLayout(listdata);
	}

	public void setCurPage(int pageCurrent) {
	}

	/**
	 * 添加一张已加载的图片，全部到齐后生成指示点并显示第一张
	 **/
	private void teacherimg(Bitmap bitmapyes) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("icon", bitmapyes);
		listItemimg.add(map);
		// Every completed load, including one with a null bitmap, adds one entry. With sumimg 3,
		// the third call builds three dots and shows an image, and isok keeps any later call from
		// building them again.
		if (listItemimg.size() == sumimg && !isok) {

			isok = true;
			// 将点点加入到ViewGroup中
			tips = new ImageView[listItemimg.size()];
			for (int i = 0; i < listItemimg.size(); i++) {
				ImageView mImageView = new ImageView(this);
				tips[i] = mImageView;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				params.rightMargin = 3;
				params.leftMargin = 3;
				mImageView.setBackgroundResource(R.drawable.student_teacherbackyard_no);
				linearLayout.addView(mImageView, params);
			}
			// The dots already exist at this point, so setImageBackground can mark dot 0;
			// currentPosition is still 0 because swipes cannot move it before mImageIdses exists.
			mImageIdses = new Bitmap[listItemimg.size()];
			setImageBackground(currentPosition);
			// listItemimg is in completion order, so the image shown first is whichever finished
			// loading first, not necessarily the first one in the response.
			mImageIdses[0] = (Bitmap) listItemimg.get(0).get("icon");
			Drawable drawable = new BitmapDrawable(mImageIdses[0]);
			mImageSwitcher.setBackgroundDrawable(drawable);


		}
	};

	/**
	 * 添加一条后院内容并刷新列表
	 **/
	private void invis(String content, String infotype) {
		// listItem must have been created by the caller first. A new adapter is made on every
		// call, so for n entries n adapters are built and the last one holds the full list.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("content", content);
		map.put("infotype", infotype);
		listItem.add(map);

		list = (ListView) findViewById(R.id.student_teacher_backyard_listview);
		tadapter = new TeacherBackyardCententAdapter(
				StudentTeacherBackyardActivity.this, null, listItem, sap);
		list.setAdapter(tadapter);
	};

	// 提示信息滚动条
	private void startProgressDialog(String content) {
		// The message is set only when the dialog is first created; later calls with different
		// text reuse the existing dialog and its original message.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(this, content);
		}
		progressDialog.show();
	}

	// 取消进度条
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next startProgressDialog creates a fresh dialog with the new message.
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed so the loading dialog does not stay attached to a window that is being
		// destroyed.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		String xz = SharedPreferenceUtil.getTEACHIDXZ();
		if(xz.equals("1")){
			Intent intent = new Intent(StudentTeacherBackyardActivity.this,
					StudentClassintroductionActivity.class);
			startActivity(intent);
			finish();
		}else if(xz.equals("2")){
			Intent intent = new Intent(StudentTeacherBackyardActivity.this,
					StudentHomepageActivity.class);
			startActivity(intent);
			finish();
		}
		Refresh = 0;
	}

	@Override
	public void onClick(View v) { // 点击事件处理

		Intent intent;
		switch (v.getId()) {
		case R.id.student_teacher_backyard_cancel:
			String xz = SharedPreferenceUtil.getTEACHIDXZ();
			if(xz.equals("1")){
				Intent intent1 = new Intent(StudentTeacherBackyardActivity.this,
						StudentClassintroductionActivity.class);
				startActivity(intent1);
				finish();
			}else if(xz.equals("2")){
				Intent intent2 = new Intent(StudentTeacherBackyardActivity.this,
						StudentHomepageActivity.class);
				startActivity(intent2);
				finish();
			}
			Refresh = 0;
			break;
		// Opens StudentFormulateTeacherClassActivity and closes this screen, so returning from
		// there does not come back here.
		case R.id.student_teacher_backyard_two:
			intent = new Intent(StudentTeacherBackyardActivity.this,
					StudentFormulateTeacherClassActivity.class);
			Refresh = 0;
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	};

	// 左右滑动切换图片
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_UP, a finger that moved right goes to the previous image and one that moved
		// left goes to the next. For example, downX 200 and lastX 80 gives lastX < downX, so the
		// view advances one image.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downX = event.getX();
			break;

		case MotionEvent.ACTION_UP:

			float lastX = event.getX();
			if (lastX > downX && !ontouchisok) {
				// No null check on mImageIdses is needed here: currentPosition can only be above 0
				// after a forward swipe, and that swipe requires mImageIdses to exist.
				if (currentPosition > 0) {
					mImageSwitcher.setAnimation(AnimationUtils
							.loadAnimation(getApplication(),
									R.anim.push_bottom_in));
					mImageSwitcher.setAnimation(AnimationUtils
							.loadAnimation(getApplication(),
									R.anim.push_bottom_in2));
					currentPosition--;
					// The slot is filled from listItemimg the first time the position is reached.
					mImageIdses[currentPosition] = (Bitmap) listItemimg.get(
							currentPosition).get("icon");
					Drawable drawable = new BitmapDrawable(
							mImageIdses[currentPosition % mImageIdses.length]);
					mImageSwitcher.setBackgroundDrawable(drawable);
					setImageBackground(currentPosition);
				} else {
					Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (lastX < downX && !ontouchisok) {
				// With three images, positions 0 to 2 are valid; at position 2 the check fails and
				// the last-image toast is shown instead.
				if (mImageIdses != null && currentPosition < listItemimg.size() - 1) {
					mImageSwitcher.setAnimation(AnimationUtils
							.loadAnimation(getApplication(),
									R.anim.push_bottom_in));
					mImageSwitcher.setAnimation(AnimationUtils
							.loadAnimation(getApplication(),
									R.anim.push_bottom_in2));
					currentPosition++;
					mImageIdses[currentPosition] = (Bitmap) listItemimg.get(
							currentPosition).get("icon");
					Drawable drawable = new BitmapDrawable(
							mImageIdses[currentPosition]);
					mImageSwitcher.setBackgroundDrawable(drawable);
					setImageBackground(currentPosition);
				} else {
					Toast.makeText(getApplication(), "到了最后一张",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the view receiving the
		// following ACTION_UP.
		return true;
	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	/**
	 * Marks only the dot at selectItems as selected and resets the rest; an index outside the
	 * array leaves every dot unselected.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.student_teacherbackyard_yes);
			} else {
				tips[i].setBackgroundResource(R.drawable.student_teacherbackyard_no);
			}
		}
	}

	/**
	 * Builds an anonymous StudentTeacherBackyardApi whose callbacks update the activity's views
	 * and fields, then sends the request.
	 */
	class StudentTeacherBackyardPost implements Runnable {

		@Override
		public void run() {

			StudentTeacherBackyardApi studenttasapi = new StudentTeacherBackyardApi(
					StudentTeacherBackyardActivity.this,teacherId) {

				// The loading text is set after the dialog has been shown.
				public void onStart() { // 开始连接

					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载数据");
					dialog.show();

				};

				// Runs after both success and failure, so Refresh counts every finished request.
				public void onFinish() { // 完成后调用，失败，成功，都要调用
					Refresh++;
				};

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  String rawJsonResponse, TeacherCententEntity typeValues) { // 成功处理
					// The branches below cover all four combinations of a null or present image
					// list and info list.
					typeValue = typeValues;
					if (null != typeValue.getContent()) {
						student_teacher_backyard_context_text.setText(typeValue.getContent().toString());
					}

					// Neither list: a placeholder image is shown and swipes are disabled. The
					// dialog is shown if needed, its static text is changed, and it is then
					// hidden.
					if(typeValue.getTeacherimagelist()==null && typeValue.getTeacherinfolist()== null){
						mImageSwitcher.setBackgroundResource(R.drawable.student_teacher_backyard_ts);
						student_teacher_backyard_text_no = (TextView) findViewById(R.id.student_teacher_backyard_text_no);
						student_teacher_backyard_text_no.setText("");

						ontouchisok = true;
						if (!dialog.isShowing()) {
							dialog.show();
						}
						CustomCircleProgressDialog.setContext("没有信息");
						dialog.hide();

					}else if(typeValue.getTeacherimagelist()!=null && typeValue.getTeacherinfolist()== null){
						student_teacher_backyard_text_no = (TextView) findViewById(R.id.student_teacher_backyard_text_no);
						student_teacher_backyard_text_no.setText("");
						// Images only. An empty list gives sumimg 0, starts no load and so never
						// reaches teacherimg or the hide below.
						sumimg = typeValue.getTeacherimagelist().size();
						listItemimg = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < sumimg; i++) {
							final String iconone = typeValue.getTeacherimagelist().get(i).getIcon();
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.cacheOnDisk(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();

							// Each load reports back separately, and the dialog is hidden again
							// after each completed image.
							ImageLoader.getInstance().loadImage(iconone,options, new SimpleImageLoadingListener(){
								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									// The dialog is dismissed once the page is left, so a later image
									// must not show it again.
									if (isFinishing()) {
										return;
									}
									bitmapyes = loadedImage;
									teacherimg(bitmapyes);
									if (!dialog.isShowing()) {
										dialog.show();
									}
									CustomCircleProgressDialog.setContext("加载完毕");
									dialog.hide();

									// A null bitmap has already been passed to teacherimg and
									// counts toward sumimg, so the dots can still be built.
									if (bitmapyes==null){
										if (!dialog.isShowing()) {
											dialog.show();
										}
										CustomCircleProgressDialog.setContext("出现问题");
										dialog.hide();
									}
								}
							});
						}
					}else if(typeValue.getTeacherimagelist()==null && typeValue.getTeacherinfolist()!= null){
						// Info only: swipes are disabled, a placeholder image is shown, and every
						// entry goes through invis.
						ontouchisok = true;
						mImageSwitcher.setBackgroundResource(R.drawable.student_teacher_backyard_ts);
						int sum = typeValue.getTeacherinfolist().size();
						listItem = new ArrayList<HashMap<String, Object>>();
						for (int j = 0; j < sum; j++) {
							String content = typeValue.getTeacherinfolist().get(j).getContent();
							String infotype = typeValue.getTeacherinfolist().get(j).getInfotype();
							invis(content,infotype);
						}
						if (!dialog.isShowing()) {
							dialog.show();
						}
						CustomCircleProgressDialog.setContext("加载完毕");
						dialog.hide();

					}else if(typeValue.getTeacherimagelist()!=null && typeValue.getTeacherinfolist()!= null){
						// Both lists. The info loop runs inside the image loop and listItem is
						// recreated on each pass, so with 2 images and 3 entries invis runs 6
						// times, but the final list still holds 3 entries.
						sumimg = typeValue.getTeacherimagelist().size();
						listItemimg = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < sumimg; i++) {
							icontwo = typeValue.getTeacherimagelist().get(i).getIcon();
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.cacheOnDisk(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();

						    ImageLoader.getInstance().loadImage(icontwo,options, new SimpleImageLoadingListener(){
								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									// This listener has no isFinishing check, so it updates
									// bitmapyes and calls teacherimg even after the screen is
									// closing.
									bitmapyes = loadedImage;
									teacherimg(bitmapyes);
									if (bitmapyes==null){
										if (!dialog.isShowing()) {
											dialog.show();
										}
										CustomCircleProgressDialog.setContext("出现问题");
										dialog.hide();
									}
								}
							});
							int sum = typeValue.getTeacherinfolist().size();
							listItem = new ArrayList<HashMap<String, Object>>();
							for (int j = 0; j < sum; j++) {
								String content = typeValue.getTeacherinfolist().get(j).getContent();
								String infotype = typeValue.getTeacherinfolist().get(j).getInfotype();
								invis(content,infotype);
								if (!dialog.isShowing()) {
									dialog.show();
								}
								CustomCircleProgressDialog.setContext("加载完毕");
								dialog.hide();
							}
							dialog.hide();
						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, String rawJsonData, TeacherCententEntity typeValue) { // 失败，调用
					// The dialog is hidden before the status is checked, so it does not stay up
					// under the error dialog.
					if (dialog != null) {
						dialog.hide();
					}
					// The status code is parsed from the raw JSON; 9000 and 9001 produce no error
					// dialog, and any other value shows the timeout dialog.
					int status = BaseApi.getStatus(rawJsonData);
					if (status == 9000 || status == 9001) {

					} else {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								StudentTeacherBackyardActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										// Confirming leaves by the same flag rule as the cancel
										// button.
										String xz = SharedPreferenceUtil.getTEACHIDXZ();
										if(xz.equals("1")){
											Intent intent = new Intent(StudentTeacherBackyardActivity.this,
													StudentClassintroductionActivity.class);
											startActivity(intent);
											finish();
										}else if(xz.equals("2")){
											Intent intent = new Intent(StudentTeacherBackyardActivity.this,
													StudentHomepageActivity.class);
											startActivity(intent);
											finish();
										}
										Refresh = 0;
										dialog.dismiss();

									}
								});
						builder.create().show();
					}

				}
			};
			// Sends the request as POST; the callbacks defined above handle the outcome.
			studenttasapi.Call(ApiConst.HTTP_METHOD.POST);

		}

	}


}

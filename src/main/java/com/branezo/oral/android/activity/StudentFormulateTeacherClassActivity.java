/*
 * Shows the classes of one chosen teacher so a student can ask to join one. onCreate reads the
 * teacher id, user id and teacher name from SharedPreferenceUtil, then runs StudentClassSearch,
 * whose API callbacks pass the parsed StudentClassSearchEntity to onClickedAction. That method
 * copies each class's values into shared instance fields and calls StudentClassSearh, which
 * appends one row map to listItem and rebinds a fresh SimpleAdapter; a class with an icon is added
 * only when ImageLoader delivers its bitmap. Rows with status 0 show a join button that opens
 * StudentApplyJoinActivity. Back, cancel and the failure dialog all open
 * StudentTeacherBackyardActivity and finish this screen.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentFormulateTeacherClassApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class StudentFormulateTeacherClassActivity extends BaseActivity implements
		View.OnClickListener {

	TextView studnet_formulate_teacherclasss_text;
	ImageView studnet_formulate_teacherclasss_head, // 头像
			studnet_formulate_teacherclasss_j, student_class_listview_no,
			studnet_formulate_teacherclasss_cancel;
	TextView studnet_formulate_teacherclasss_name, // 班级名称
			studnet_formulate_teacherclasss_number, // 班级人数
			studnet_formulate_teacherclasss_teahname, // 老师名称
			studnet_formulate_teacherclasss_details, // 班级简介
			studnet_formulate_teacherclasss_prompt; // 班级信息 查询提示

	RelativeLayout RelativeLayout_details,
			RelativeLayout_left, RelativeLayout_cent, RelativeLayout_right;
	/**
	 * Both ids are read once in onCreate and then sent with the class search request; teacherId is
	 * also stored in every row map.
	 */
	private String userId, // user
			teacherId;
	/**
	 * These fields carry one class's values from onClickedAction, or from an image callback, into
	 * StudentClassSearh, so each must be set right before that call.
	 */
	private String classname, // 班级名称
			memo, // 班级简介
			now, // 当前班级人数
			max, // 可容纳班级人数
			teachname;
	private String classid; // 班级号

	/**
	 * Static, so one counter is shared by every instance of this screen; it is reset before each
	 * navigation away and increased in the request's onFinish.
	 */
	private static int Refresh = 0;
	private int status;
	private String img;
	/**
	 * imgcout counts classes with a non-empty icon and imgji those with an empty one; for 5
	 * classes with 2 empty icons, imgji is 2 and imgcout is 3.
	 */
	private int imgcout = 0;
	private int imgji = 0;
	private CustomCircleProgressDialog dialog;
	private ImageUtils imageutils;

	private OralApplication studnetdeclare;

	private int[] classIndexes;
	private int iconIndex = 0;
	/**
	 * Counts image callbacks that added a row; rows stop being added once it reaches imgcout.
	 */
	private int loadedCount = 0;
	private Bitmap teachericon;

	private Bitmap bitmaps, bitmapy;

	/**
	 * Rows for the list, one map per class, built up across calls to StudentClassSearh and
	 * recreated at the start of each onClickedAction.
	 */
	private ArrayList<HashMap<String, Object>> listItem; // 存放文字、图片信息
	private SimpleAdapter listItemAdapter; // 适配器
	private int Sum;
	private StudentClassSearch studentclasssearch;
	private StudentClassSearchEntity studentclasssearchentity;
	private Bitmap output;

	ListView list;

	List<ViewInformation> listdata = new ArrayList<ViewInformation>();

	ImageView imageViewes;

	String[] imageUrls;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studnet_formulate_teacherclasss);

		studnetdeclare = (OralApplication) getApplicationContext();

		imageutils = new ImageUtils();

		 	// The flag picks which stored teacher id to use: "1" takes the id saved from a search,
		 	// "2" the one saved from the home screen; any other value leaves teacherId null.
		 	String TEACHIDXZ = SharedPreferenceUtil.getTEACHIDXZ();
	        if (TEACHIDXZ.equals("1")) {
	        	  teacherId = SharedPreferenceUtil.getTEACHIDSEARCH(); 
	        }else if (TEACHIDXZ.equals("2")){
	        	  teacherId = SharedPreferenceUtil.getTEACHIDHONM(); 
	        }
	      
		userId = SharedPreferenceUtil.getUserId();
		Refresh = 0;
		teachericon = studnetdeclare.getTeachericon();
		teachname = SharedPreferenceUtil.getTEACHNAME();
		classname = SharedPreferenceUtil.getCLASSNAMEHONM();
		studnet_formulate_teacherclasss_text = (TextView) findViewById(R.id.studnet_formulate_teacherclasss_text);
		
		studnet_formulate_teacherclasss_cancel = (ImageView) findViewById(R.id.studnet_formulate_teacherclasss_cancel);
		studnet_formulate_teacherclasss_cancel.setOnClickListener(this);
		

		// The title is the teacher's name followed by a suffix meaning "'s classes".
		studnet_formulate_teacherclasss_text.setText(teachname+"的班级");

		dialog = CustomCircleProgressDialog.createLoadingDialog(this);

		studentclasssearch = new StudentClassSearch();
		// run() is called directly, so the request is set up and started on the thread running
		// onCreate, not on a new thread.
		studentclasssearch.run();
	
		options = new DisplayImageOptions.Builder() // 创建显示配置相关
				.cacheInMemory(true) // 设置图片下载后是否缓存到内存
				.cacheOnDisc(true) // 设置图片是否缓存到SD卡上
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的编码类型
				.build();
	}

	/**
	 * 查询到的数据 添加进布局中
	 * 
	 * @param studentclasssearchentitys
	 * @throws IOException
	 */
	@SuppressLint("NewApi")
	public void onClickedAction(
			StudentClassSearchEntity studentclasssearchentitys)
			throws IOException {

		// Kept in a field because the image callbacks read the class list later, after this method
		// has returned.
		studentclasssearchentity = studentclasssearchentitys;

		// A null class list takes the empty-state branch at the end; a non-null list hides the
		// empty image and the prompt before rows are built.
		if (studentclasssearchentity.getClasslist() != null) {
			student_class_listview_no = (ImageView) findViewById(R.id.student_class_listview_no);
			student_class_listview_no.setVisibility(View.GONE);
			studnet_formulate_teacherclasss_prompt = (TextView) findViewById(R.id.studnet_formulate_teacherclasss_prompt);
			studnet_formulate_teacherclasss_prompt.setText("");
			studnet_formulate_teacherclasss_prompt.setVisibility(View.GONE);
			listItem = new ArrayList<HashMap<String, Object>>();
			// 解析json数据 遍历得出classlist的大小
			Sum = studentclasssearchentity.getClasslist().size();

			imgji = 0;
			// Uses the same empty-icon test as the loop below, so imgcout equals the number of
			// times iconIndex is advanced there, which is the size classIndexes needs.
			for (int j = 0; j < Sum; j++) {
				if (studentclasssearchentity.getClasslist().get(j).getIcon()
						.length() == 0) {
					imgji++;
				}
			}
			imgcout = Sum - imgji;	

			if (imgcout < 0) {
				classIndexes = new int[0];
				imgji = 0;
			} else {
				classIndexes = new int[imgcout];
			}

			// Icon-less classes are appended at once, in list order. Icon classes are appended
			// only as their loads finish, so they follow the icon-less rows, ordered by
			// completion.
			for (int i = 0; i < Sum; i++) {

				// Stays null, so an icon-less row is built from a null bitmap.
				Bitmap bitmap = null;
				if (studentclasssearchentity.getClasslist().get(i).getIcon()
						.equals("")) {

					img = studentclasssearchentity.getClasslist()
							.get(i).getIcon();

					classname = studentclasssearchentity.getClasslist().get(i)
							.getClassname();
					now = studentclasssearchentity.getClasslist().get(i)
							.getNowNumber();
					max = studentclasssearchentity.getClasslist().get(i)
							.getMaxNumber();
					memo = studentclasssearchentity.getClasslist().get(i)
							.getMemo();
					classid = studentclasssearchentity.getClasslist().get(i)
							.getClassid();
					status = studentclasssearchentity.getClasslist().get(i)
							.getStatus();
					
		
					// Both branches add the row; status 1 also flashes the progress dialog with
					// the "load complete" text.
					if (status == 1) {
						StudentClassSearh(bitmap);
						if (!dialog.isShowing()) {
							dialog.show();
						}
						CustomCircleProgressDialog.setContext("加载完毕");
						dialog.hide();
					} else {
						StudentClassSearh(bitmap);
					}
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载完毕");
					dialog.hide();
				} else {
			
					img = studentclasssearchentity.getClasslist()
							.get(i).getIcon();
					// classIndexes records where in classlist the iconIndex-th icon-bearing class
					// sits. The load callback finds its class through classIndex.
					classIndexes[iconIndex] = i;
					// A final copy is needed so the anonymous listener can capture this loop's
					// index.
					final int classIndex = i;
					DisplayImageOptions options = new DisplayImageOptions.Builder() // 创建显示配置相关
							.cacheInMemory(true) // 设置图片下载后是否缓存到内存
							.cacheOnDisk(true) // 设置图片是否缓存到SD卡上
							.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的编码类型
							.build();
					// loadImage returns at once and fetches in the background; onLoadingComplete
					// runs once per finished load.
					ImageLoader.getInstance().loadImage(img, options,
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									bitmaps = loadedImage;

									// The callback does not use imageUri to find its class. It
									// uses the class index captured when its load was requested,
									// so each completion is matched to its own class whatever
									// the completion order.
									int i = classIndex;
									// Copies the captured class's values into the shared fields
									// and adds its row straight away, so another callback cannot
									// swap in its own values before StudentClassSearh reads them.
									if (loadedCount < imgcout) {
										classname = studentclasssearchentity
												.getClasslist().get(i)
												.getClassname();

										now = studentclasssearchentity
												.getClasslist().get(i)
												.getNowNumber();
										max = studentclasssearchentity
												.getClasslist().get(i)
												.getMaxNumber();
										memo = studentclasssearchentity
												.getClasslist().get(i).getMemo();
										classid = studentclasssearchentity
												.getClasslist().get(i)
												.getClassid();
										status = studentclasssearchentity
												.getClasslist().get(i)
												.getStatus();

						
										if (status == 1) {
											StudentClassSearh(bitmaps);
										
											loadedCount++;
											if (!dialog.isShowing()) {
												dialog.show();
											}
											CustomCircleProgressDialog
													.setContext("加载完毕");
											dialog.hide();
										} else {
										
											StudentClassSearh(bitmaps);
											loadedCount++;
										}
									}
								
									if (!dialog.isShowing()) {
										dialog.show();
									}
									CustomCircleProgressDialog.setContext("加载完毕");
									dialog.hide();
									// A null bitmap switches the dialog text to a message meaning
									// "a problem occurred" and hides it again.
									if (loadedImage == null) {
										if (!dialog.isShowing()) {
											dialog.show();
										}
										CustomCircleProgressDialog
												.setContext("出现问题");
										dialog.hide();
									}
								}
							});
					// Advanced only for icon classes, keeping it in step with the slots of
					// classIndexes.
					iconIndex++;
				}
			}

		} else {
			// Empty state: the list is hidden, the prompt reads "Sorry! No class information for
			// this teacher!" and the no-data image is shown.
			list = (ListView) findViewById(R.id.studnet_formulate_teacherclasss_listview);
			list.setOverScrollMode(View.OVER_SCROLL_NEVER);
			list.setVisibility(View.INVISIBLE);
			studnet_formulate_teacherclasss_prompt = (TextView) findViewById(R.id.studnet_formulate_teacherclasss_prompt);
			studnet_formulate_teacherclasss_prompt
					.setVisibility(View.VISIBLE);
			studnet_formulate_teacherclasss_prompt.setText("对不起！没有老师班级信息！");
			student_class_listview_no = (ImageView) findViewById(R.id.student_class_listview_no);
			student_class_listview_no
					.setBackgroundResource(R.drawable.student_nosj);
			if (!dialog.isShowing()) {
				dialog.show();
			}
			CustomCircleProgressDialog.setContext("加载完毕");
			dialog.hide();

		}
	}

	/**
	 * 给加入按钮绑定点击事件 添加数据 在listview中 显示 加载头像
	 * 
	 * @param bit
	 */
	private void StudentClassSearh(Bitmap bit) {
		// 组件初始化
		list = (ListView) findViewById(R.id.studnet_formulate_teacherclasss_listview);
		// Made visible on every call, so the list shows once the first row exists.
		list.setVisibility(View.VISIBLE);
		// 生成动态数组，并且转载数据
		HashMap<String, Object> map = new HashMap<String, Object>();

		// The head value is the rounded version of the given bitmap; the ViewBinder below puts it
		// into the row's ImageView.
		map.put("studnet_formulate_teacherclasss_head",
				imageutils.getRoundedCornerBitmap(bit));

		map.put("studnet_formulate_teacherclasss_name", classname);
		// Shown as current over maximum, e.g. now "12" and max "40" give "12/40".
		map.put("studnet_formulate_teacherclasss_number", now + "/" + max);

		map.put("studnet_formulate_teacherclasss_teahname", teachname);
		map.put("studnet_formulate_teacherclasss_details", memo);

		// status and classid are not shown directly; getView reads them back per position to
		// decide the join button and the class to apply for.
		map.put("status", status);
		map.put("classid", classid);

		map.put("teacherId", teacherId);
		
		

		// Appends to the shared listItem; onClickedAction must have created it first.
		listItem.add(map);

		// 生成适配器的Item和动态数组对应的元素
		listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
				R.layout.activity_studnet_formulate_teacher_classsearch_item,// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "studnet_formulate_teacherclasss_head",
						"studnet_formulate_teacherclasss_name",
						"studnet_formulate_teacherclasss_number",
						"studnet_formulate_teacherclasss_teahname",
						"studnet_formulate_teacherclasss_details",
						"student_classlist_j" },

				new int[] { R.id.studnet_formulate_teacherclasss_head,
						R.id.studnet_formulate_teacherclasss_name,
						R.id.studnet_formulate_teacherclasss_number,
						R.id.studnet_formulate_teacherclasss_teahname,
						R.id.studnet_formulate_teacherclasss_details, }) {

			@SuppressWarnings("unused")
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				View view = super.getView(position, convertView, parent);

				String classid = listItem.get(position).get("classid")
						.toString();
				String sta = listItem.get(position).get("status").toString();

				int status;
				status = Integer.valueOf(sta);
				// Status 0 shows the join button and tags it with the row's position; status 1
				// hides it. Any other status leaves the button as the inflated or recycled view
				// had it.
				if (status == 0) {
					studnet_formulate_teacherclasss_j = (ImageView) view
							.findViewById(R.id.studnet_formulate_teacherclasss_j);
					studnet_formulate_teacherclasss_j.setTag(position);
					studnet_formulate_teacherclasss_j
							.setVisibility(View.VISIBLE);
					studnet_formulate_teacherclasss_j
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								
									// 将按钮的序号回传
									int index = (Integer) v.getTag();// 得到按钮所在行的position值
									String classid = listItem.get(index)
											.get("classid").toString();

									Intent intent = new Intent(
											StudentFormulateTeacherClassActivity.this,
											StudentApplyJoinActivity.class);
									// page "2" is passed to the next screen, and this screen
									// finishes, so going back from there does not return here.
									intent.putExtra("classId", classid); // 班级号
									intent.putExtra("page", "2"); // 判断是在哪个页面
									Refresh = 0;
									startActivity(intent);
									finish();

								}
							});
				} else if (status == 1) {

					studnet_formulate_teacherclasss_j = (ImageView) view
							.findViewById(R.id.studnet_formulate_teacherclasss_j);
					studnet_formulate_teacherclasss_j
							.setVisibility(View.INVISIBLE);

				}

				studnet_formulate_teacherclasss_name = (TextView) view
						.findViewById(R.id.studnet_formulate_teacherclasss_name);
				studnet_formulate_teacherclasss_number = (TextView) view
						.findViewById(R.id.studnet_formulate_teacherclasss_number);
				studnet_formulate_teacherclasss_teahname = (TextView) view
						.findViewById(R.id.studnet_formulate_teacherclasss_teahname);
				studnet_formulate_teacherclasss_details = (TextView) view
						.findViewById(R.id.studnet_formulate_teacherclasss_details);

				RelativeLayout_left = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_left);
				RelativeLayout_cent = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_cent);
				RelativeLayout_right = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_right);

				studnet_formulate_teacherclasss_head = (ImageView) view
						.findViewById(R.id.studnet_formulate_teacherclasss_head);

				sap.setViewLayout(listdata); // 传递页面布局

				return view;
			}
		};
		// Stops the row's child views from taking focus, so the join button does not take focus
		// from the row.
		list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listItemAdapter.notifyDataSetChanged();
		list.setAdapter(listItemAdapter);
		// Bitmap values go into ImageViews through setImageBitmap; returning false for anything
		// else leaves SimpleAdapter's default binding in place, such as setting text.
		listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, this opens StudentTeacherBackyardActivity and finishes,
		// the same as the cancel button.
		super.onBackPressed();
		Intent intent = new Intent(
				StudentFormulateTeacherClassActivity.this,
				StudentTeacherBackyardActivity.class);
		Refresh = 0;
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the class search request for userId and teacherId and sends it with POST; its
	 * callbacks drive the progress dialog and the list.
	 */
	class StudentClassSearch implements Runnable {

		StudentClassSearch() {

		}

		@Override
		public void run() {
			StudentFormulateTeacherClassApi studentapi = new StudentFormulateTeacherClassApi(
					StudentFormulateTeacherClassActivity.this, userId, teacherId) {
				@Override
				public void onStart() {
					// Shows the progress dialog with a text meaning "loading" when the request
					// starts.
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");

					dialog.show();
				}

				@Override
				public void onFinish() {
					Refresh++;

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse,
						StudentClassSearchEntity studentclasssearchentity) { // 请求成功时调用，解析json
					try {
						// The entity parsed from the response goes to onClickedAction, which
						// builds the list; an IOException from it is only printed.
						onClickedAction(studentclasssearchentity);
					} catch (IOException e) {

						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						StudentClassSearchEntity typeValue) {
					// The dialog is hidden first. For the status values 9000 and 9001 read from
					// the raw response nothing else happens; any other value shows a dialog saying
					// the connection timed out or the server failed.
					if (dialog != null) {
						dialog.hide();
					}
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
					case 9000:
					case 9001:
						break;
					default:
						CustomDialog.Builder builder = new CustomDialog.Builder(
								StudentFormulateTeacherClassActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
									// Confirming leaves this screen for
									// StudentTeacherBackyardActivity, resets Refresh and closes
									// the dialog.
									public void onClick(
											DialogInterface dialog, int which) {

										Intent intent = new Intent(
												StudentFormulateTeacherClassActivity.this,
												StudentTeacherBackyardActivity.class);
										Refresh = 0;
										startActivity(intent);
										finish();

										dialog.dismiss();
									}
								});

						builder.create().show();
					}

				}
			};
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel image is handled; it goes back to StudentTeacherBackyardActivity and
		// finishes this screen. Other ids are ignored.
		switch (v.getId()) {
		case R.id.studnet_formulate_teacherclasss_cancel:
			Intent intent = new Intent(
                    StudentFormulateTeacherClassActivity.this, // 获得当前页面
                    StudentTeacherBackyardActivity.class);

            Refresh = 0;
            startActivity(intent);
            finish();
			break;

		default:
			break;
		}
	}

}

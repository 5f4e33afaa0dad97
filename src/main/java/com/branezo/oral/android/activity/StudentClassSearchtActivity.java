/*
 * Searches classes for a student by keyword and lets them open a class's introduction or apply to
 * join it. When the network check in onCreate passes, one search runs at once with whatever the
 * edit box holds, and the search button and the keyboard's search action run it again.
 * StudentClassSearch posts a StudentClassSearchApi request, and its onSuccess hands the result to
 * onClickedAction. That method adds rows without an icon at once and rows with an icon when
 * ImageLoader delivers the bitmap. Each row goes through StudentClassSearh, which reads the shared
 * classname/now/max/memo/classid/teacherId/teachname fields, so they are set just before every
 * call.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentClassSearchApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 学员班级搜索界面
 */
public class StudentClassSearchtActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	/**
	 * Created once in onCreate and reused by every search trigger, which calls run() on it
	 * directly.
	 */
	private StudentClassSearch studentclasssearch;
	private File studnetFile;
	/**
	 * Latest search result. Image callbacks compare the entity they captured against this field to
	 * tell whether their search is still current.
	 */
	private StudentClassSearchEntity studentclasssearchentity;
	private String userId;
	/**
	 * Scratch values for the row being built. StudentClassSearh reads them without parameters, so
	 * each caller fills all seven right before calling it.
	 */
	private String classname, now, max, memo, classid, teacherId, teachname; // 当前班级名称，当前人数，总人数，备注，班级ID,老师ID,老师名称
	private String img;
	/**
	 * Example: with three classes where rows 0 and 2 have icons, k gets length 2, k[0]=0 and
	 * k[1]=2, and b ends at 2. Both triggers reset b and c to 0 before searching again.
	 */
	private int b, c, k[]; // b:写入k的位置，c:已加入列表的图片行数，k:有头像班级的行号
	private int Sum;
	private RelativeLayout RelativeLayout_left;
	private RelativeLayout RelativeLayout_cent;
	private RelativeLayout RelativeLayout_right;
	private RelativeLayout RelativeLayout_classearch_left; // 搜索栏
	private RelativeLayout class_search_one,
			class_search_one_right;
	private EditText class_search_edit; // 搜索输入框
	private TextView class_search_sum; // 搜索到的相关班级
	private CustomCircleProgressDialog dialog; // 自定义对话框
	/**
	 * Incremented in the request's onFinish. Reset in onCreate and before each navigation to
	 * another screen; being static, it outlives this activity instance.
	 */
	private static int Refresh = 0; // 请求完成次数，跳转前清零

	/* 返回 */
	ImageView class_cancel;
	// 搜索按钮
	TextView class_search_bt;
	ImageView class_search_f;

	// 数据层（listItem,listItemAdapter, list）
	private ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Replaced by a new adapter each time StudentClassSearh adds a row.
	 */
	private SimpleAdapter listItemAdapter; // 适配器
	ListView list; /* listview布局 */

	// 提示框控件
	ImageView class_search_listview_no;

	// listview基础布局
	ImageView student_classlist_head; // 班级头像view
	ImageView student_classlist_j; // 班级加号，点击申请加入
	TextView student_classsearch_name, studentname_text; // 班级人名
	TextView student_classsearch_number; // 班级人数
	TextView student_classsearch_teacher_name, student_classsearch_details; // 老师名字和备注
	ImageView student_classsearch_head; // 班级头像

	// 图片加载部分
	private int imgcout = 0;
	/**
	 * imgcout counts classes with an icon and imgji counts those with an empty icon string; both
	 * are recomputed for each search result.
	 */
	private int imgji = 0;
	private int i;
	/**
	 * Bitmap delivered by the most recent image callback; null when loading failed.
	 */
	private Bitmap bitmapy; // 用来保存每一个班的图片并作为参数传给方法，执行
	private Bitmap output;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	private OralApplication studnetdeclare;
	private ImageUtils imageutils;
	private boolean cache = false;
	private Drawable drawable;
	private String args;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studnet_classsearch);
		imageutils = new ImageUtils();

		// The application object is cast to OralApplication, so the manifest must declare that
		// class as the application.
		studnetdeclare = (OralApplication) getApplicationContext();
		this.userId = SharedPreferenceUtil.getUserId();

		class_search_edit = (EditText) findViewById(R.id.class_search_edit);
		studentname_text = (TextView) findViewById(R.id.studentname_text); // 暂时无用

		class_search_bt = (TextView) findViewById(R.id.class_search_bt); // 搜索
		class_search_sum = (TextView) findViewById(R.id.class_search_sum); // 搜索到的相关班级
		class_search_listview_no = (ImageView) findViewById(R.id.class_search_listview_no);
		// Cleared because Refresh is static and may still hold the count from an earlier instance.
		Refresh = 0;
		dialog = CustomCircleProgressDialog
				.createLoadingDialog(StudentClassSearchtActivity.this);
		// Only when NetWorkUtils reports the network usable are the search and all the listeners
		// set up; otherwise the screen stays inert.
		if (NetWorkUtils.validateNetWorkState(StudentClassSearchtActivity.this,
				false, RecruitHomepageActivity.class)) {
			/* 最初进入界面列出所有列表 */
			studentclasssearch = new StudentClassSearch();
			// run() executes on the UI thread; the results arrive later through the API object's
			// callbacks.
			studentclasssearch.run();

			class_cancel = (ImageView) findViewById(R.id.class_cancel);
			class_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StudentClassSearchtActivity.this,
							StudentClassListActivity.class);
					startActivity(intent);
					finish();
				}
			});
			class_search_bt.setOnClickListener(this);

			// This listener replaces the one set just above, so the activity's own empty onClick
			// never receives this button's clicks.
			class_search_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// b is reset so k is written from index 0 again for the new result.
					b = 0;
					c = 0;
					studentclasssearch.run();
				}
			});

			list = (ListView) findViewById(R.id.class_search_listview);
			list.setOverScrollMode(View.OVER_SCROLL_NEVER);// 回弹效果关闭

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Positions map straight onto listItem because the adapter is built over that
					// same list.
					String classid = listItem.get(position).get("classid").toString();
					String teachid = listItem.get(position).get("teacherId").toString();
					String student_classlist_js = listItem.get(position).get("student_classlist_j").toString();
					SharedPreferenceUtil.setTEACHIDSEARCH(teachid);
					// 搜索的老师id
					SharedPreferenceUtil.setTEACHIDXZ("1");
					// 判断是加号时
					if (student_classlist_js == "") {
						// The class id goes through SharedPreferenceUtil rather than an Intent
						// extra, and this screen is finished so back does not return here.
						Intent intent = new Intent(StudentClassSearchtActivity.this, StudentClassintroductionActivity.class);
						SharedPreferenceUtil.setCLASSEIDSEARCH(classid);
						Refresh = 0;
						startActivity(intent);
						finish();
					}
				}
			});

			class_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Only the IME search action triggers a search. Returning false leaves the
					// editor's default handling in place.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						b = 0;
						c = 0;
						studentclasssearch.run();
					}
					return false;
				}
			});
		}
	}

	// 返回键，回到班级列表
	@Override
	public void onBackPressed() {
		// The superclass finishes the activity; the class list is then started explicitly so back
		// always lands there.
		StudentClassSearchtActivity.super.onBackPressed();
		Intent intent = new Intent(StudentClassSearchtActivity.this,
				StudentClassListActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	// 显示所有的班级信息
	public void onClickedAction(StudentClassSearchEntity studentclasssearchentitys) throws IOException {
		// 初始化类
		studentclasssearchentity = studentclasssearchentitys;

		// A null or empty class list shows a zero count, hides the ListView and the dialog, and
		// ends here.
		if (studentclasssearchentity.getClasslist() == null || studentclasssearchentity.getClasslist().size() <= 0) {
			class_search_sum = (TextView) findViewById(R.id.class_search_sum);
			class_search_sum.setText("搜索到0个相关班级");
			list = (ListView) findViewById(R.id.class_search_listview);
			list.setVisibility(View.INVISIBLE);
			dialog.hide();
			return;
		} else {
			// First pass: count the empty icons. Example: Sum=5 with two empty icons gives
			// imgji=2, imgcout=3, and k has room for the three icon rows.
			Sum = studentclasssearchentity.getClasslist().size();
			imgji = 0;

			for (int j = 0; j < Sum; j++) {
				// 统计图标为空的班级个数
				if (studentclasssearchentity.getClasslist().get(j).getIcon().length() == 0) {
					imgji++;
				}
			}
			imgcout = Sum - imgji;// 统计有图片班级个数，记录行数
			// 数组数量初始化个数为有头像的班级个数
			if (imgcout < 0) {
				k = new int[0];
				imgji = 0;
			} else {
				k = new int[imgcout];
			}

			// 判断是否为空
			if (studentclasssearchentity.getClasslist() != null) {
				// 创建对象
				listItem = new ArrayList<HashMap<String, Object>>();
				Sum = studentclasssearchentity.getClasslist().size();
				for (int i = 0; i < Sum; i++) {
					Bitmap bmpx = null;
					// A row with no icon is added synchronously, in server order, with a null
					// bitmap.
					if (studentclasssearchentity.getClasslist().get(i).getIcon()
							.equals("")) {
						classname = studentclasssearchentity.getClasslist().get(i).getClassname();
						teachname = studentclasssearchentity.getClasslist().get(i).getTeacherName();
						now = studentclasssearchentity.getClasslist().get(i).getNowNumber();
						max = studentclasssearchentity.getClasslist().get(i).getMaxNumber();
						memo = studentclasssearchentity.getClasslist().get(i).getMemo();
						classid = studentclasssearchentity.getClasslist().get(i).getClassid();
						teacherId = studentclasssearchentity.getClasslist()	.get(i).getTeacherid();
						StudentClassSearh(bmpx);
						if (!dialog.isShowing()) {
							dialog.show();
						}
						CustomCircleProgressDialog.setContext("加载完毕");
						dialog.hide();
					} else {
						String img = studentclasssearchentity.getClasslist().get(i)
								.getIcon().toString();
						// The row index is recorded before the asynchronous load so the position
						// of each icon row is known.
						k[b] = i; // 记录有头像班级的行号
						// Captured as finals so the callback builds the row requested here and can
						// detect that a newer search has replaced the result.
						final int row = i;
						final StudentClassSearchEntity searchEntity = studentclasssearchentity;
						// Cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of
						// the 4 of ARGB_8888.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true).cacheOnDisk(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
						// A row with an icon is added only when its load finishes, which can come
						// after later rows, so list order can differ from server order.
						ImageLoader.getInstance().loadImage(img, options,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										bitmapy = loadedImage;
										// The row is the one recorded when this image was
										// requested. Callbacks from an earlier search, or after
										// the screen is left (its dialog is dismissed then), are
										// ignored; c moves on by one per row added.
										if (searchEntity != studentclasssearchentity || isFinishing()) {
											return;
										}
										int ks = row;
										classname = studentclasssearchentity.getClasslist()	.get(ks).getClassname();
										teachname = studentclasssearchentity.getClasslist().get(ks).getTeacherName();
										now = studentclasssearchentity.getClasslist().get(ks).getNowNumber();
										max = studentclasssearchentity.getClasslist().get(ks).getMaxNumber();
										memo = studentclasssearchentity.getClasslist().get(ks).getMemo();
										classid = studentclasssearchentity.getClasslist().get(ks).getClassid();
										teacherId = studentclasssearchentity.getClasslist().get(ks).getTeacherid();
										StudentClassSearh(bitmapy);
										c++;
										if (!dialog.isShowing()) {
											dialog.show();
										}
										CustomCircleProgressDialog.setContext("加载完毕");
										dialog.hide();
										// A null bitmap only arrives through onLoadingFailed
										// below; the row is still added and the dialog text
										// changes to report the problem.
										if (bitmapy == null) {
											if (!dialog.isShowing()) {
												dialog.show();
											}
											CustomCircleProgressDialog.setContext("出现问题");
											dialog.hide();
										}

									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										// Routing failures through onLoadingComplete with null
										// still adds the class, so a broken icon URL never drops a
										// row.
										onLoadingComplete(imageUri, view, null);
									}
								});
						// b advances once per icon row, staying in step with imgcout from the
						// first pass.
						b++;
						dialog.hide();
					}
					class_search_sum = (TextView) findViewById(R.id.class_search_sum);
					// The count shows every class in the result, including icon rows whose images
					// are still loading.
					class_search_sum.setText("搜索到" + Sum + "个相关班级");
					dialog.hide();
				}
				cache = true;
				dialog.hide();
			} else {
				list = (ListView) findViewById(R.id.class_search_listview);
				list.setVisibility(View.INVISIBLE);
				class_search_sum = (TextView) findViewById(R.id.class_search_sum);
				class_search_sum.setText("搜索到0个相关班级");
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("加载完毕");
				dialog.hide();
			}
		}
		dialog.hide();
	}

	/* 填充每一个班级item，有图片则传入 */
	private void StudentClassSearh(Bitmap bit) {
		// 用来显示每一个班级。
		list = (ListView) findViewById(R.id.class_search_listview);
		list.setVisibility(View.VISIBLE);
		/* 用来保存填入的数据 */
		HashMap<String, Object> map = new HashMap<String, Object>();
		/* 将班级信息存入map中。 */
		map.put("student_classsearch_head", imageutils.getRoundedCornerBitmap(bit));
		map.put("student_classsearch_name",	classname);
		map.put("student_classsearch_teacher_name", teachname);
		// Shown as current over maximum, for example "12/30".
		map.put("student_classsearch_number", now + "/" + max);
		map.put("student_classsearch_details", memo);
		map.put("classid", classid);
		map.put("teacherId", teacherId);
		// Every row stores the same empty value here, which the item click listener tests before
		// opening the introduction screen.
		map.put("student_classlist_j", "");
		/* 将map存入listitem中 */
		listItem.add(map);

		/* 将内容存入listitemadrapter中 */
		listItemAdapter = new SimpleAdapter(StudentClassSearchtActivity.this,
				listItem, R.layout.activity_studnet_classsearch_itemo, new String[] {
						"student_classsearch_head",
						"student_classsearch_name",
						"student_classsearch_number",
						"student_classsearch_teacher_name",
						"student_classsearch_details", "student_classlist_j" },
				new int[] { R.id.student_classsearch_head,
						R.id.student_classsearch_name,
						R.id.student_classsearch_number,
						R.id.student_classsearch_teacher_name,
						R.id.student_classsearch_details,
						R.id.student_classlist_j }) {
			// Each bound row gets a click listener on its plus icon. The position is kept in the
			// view's tag, so a recycled view always reads the row it currently shows.
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				student_classlist_j = (ImageView) view.findViewById(R.id.student_classlist_j);
				student_classlist_j.setTag(position);
				student_classlist_j.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag gives the row index, whose class id goes with userId and page
						// "1" to the apply-to-join screen.
						int index = (Integer) v.getTag();
						String teacherId = listItem.get(index).get("teacherId")	.toString();
						String classId = listItem.get(index).get("classid").toString();
						Intent intent = new Intent(StudentClassSearchtActivity.this, StudentApplyJoinActivity.class);
						intent.putExtra("classId", classId);// 班级id
						intent.putExtra("userId", userId); // 用户id
						intent.putExtra("page", "1"); // 首页
						Refresh = 0;
						startActivity(intent);
						finish();
					}
				});
				// These lookups overwrite activity fields with views of whichever row was bound
				// last.
				student_classsearch_name = (TextView) view
						.findViewById(R.id.student_classsearch_name);
				student_classsearch_number = (TextView) view
						.findViewById(R.id.student_classsearch_number);
				student_classsearch_teacher_name = (TextView) view
						.findViewById(R.id.student_classsearch_teacher_name);
				student_classsearch_details = (TextView) view
						.findViewById(R.id.student_classsearch_details);
				RelativeLayout_left = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_left);
				RelativeLayout_cent = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_cent);
				RelativeLayout_right = (RelativeLayout) view
						.findViewById(R.id.RelativeLayout_right);
				student_classsearch_head = (ImageView) view
						.findViewById(R.id.student_classsearch_head);
				return view;
			}
		};
		// Descendants cannot take focus, so taps on the row reach onItemClick, while the plus icon
		// keeps its own click listener.
		list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);// 子控件不获取焦点，保证条目可点击
		listItemAdapter.notifyDataSetChanged();
		list.setAdapter(listItemAdapter);
		// SimpleAdapter cannot bind a Bitmap to an ImageView by default. This binder sets such
		// values itself and returns false for everything else so default binding runs.
		listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean bind = false;
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					iv.setImageBitmap((Bitmap) data);
					bind = true;
				}
				return bind;
			}
		});
	}

	/* 班级搜索AsytickHttpClient */
	class StudentClassSearch implements Runnable {

		@Override
		public void run() {
			StudentClassSearchApi studentapi = new StudentClassSearchApi(
					StudentClassSearchtActivity.this, userId,
					class_search_edit.getText().toString()) {
				@Override
				public void onStart() {
					// Shows the progress dialog with the loading text before the request starts.
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();

				}

				@Override
				public void onFinish() {
					// Runs once per finished request, whether it succeeded or failed.
					Refresh++;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, StudentClassSearchEntity studentclasssearchentity) {
					try {
						onClickedAction(studentclasssearchentity);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, StudentClassSearchEntity typeValue) {
					if (!dialog.isShowing()) {
						dialog.show();
					}
					// For statuses 9000 and 9001 nothing more happens and the dialog stays shown.
					// Any other status opens a CustomDialog whose button returns to the class list
					// and finishes this screen.
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
					case 9000:
					case 9001:
						break;
					default:
						CustomDialog.Builder builder = new CustomDialog.Builder(
								StudentClassSearchtActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												StudentClassSearchtActivity.this,
												StudentClassListActivity.class);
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
			// Sends the request as a POST.
			studentapi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Dismissed so the dialog window does not outlive the activity. Image callbacks that
		// arrive later see isFinishing() and return.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/* 字体大小自适应 */
	public static int adjustFontSize(int screenWidth, int screenHeight) {
		screenWidth = screenWidth <= screenHeight ? screenHeight : screenWidth;
		float temp = ((float) screenWidth / 320);
		int densityDpi = (int) (5 * temp);
		int limit = 15;
		densityDpi = densityDpi < limit ? limit : densityDpi;
		return densityDpi;
	}
}

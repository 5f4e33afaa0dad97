/*
 * Shows a student's profile, seeded from the launching intent's extras, and saves each edit in
 * three places: the on-screen view, the local SQLite row matched by MODULARNAME "studentinfo" and
 * USERID, and the server through an HTTP post. Birthday and sex are edited in place with wheel
 * dialogs. Name, hobbies and signature open separate screens that receive every current field. The
 * avatar comes from the camera plus a system crop, or from the gallery through CropHelper, and is
 * uploaded as Base64 PNG. Offline birthday and sex edits set "1" flags in SharedPreferenceUtil;
 * onCreate, when online, posts every flagged field and resets its flag to "0".
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.student.widget.ArrayWheelAdapter;
import com.branezo.oral.android.student.widget.JudgeDate;
import com.branezo.oral.android.student.widget.ScreenInfo;
import com.branezo.oral.android.student.widget.SexWheelView;
import com.branezo.oral.android.student.widget.WheelMain;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.HttpUtils_2;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StudentHeadPopupWindow;
import com.branezo.oral.android.utils.StudentNamePopupWindow;
import com.branezo.oral.android.utils.ViewInformation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.hybridsquad.android.library.BitmapUtil;
import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;
import org.json.JSONObject;

/**
 * 修改信息界面
 */
public class StudentEditActivity extends BaseActivity implements OnClickListener, CropHandler {
	/** 性别数据源 */
    public String[] StudentSex = {" 男", "  女  "};
    /** 修改信息界面修改资料布局 */
	private RelativeLayout student_edit_top;
	/** 完成按钮 */
	private TextView student_edit_determineone;
	/** 取消按钮 */
	private ImageView student_edit_cancelxinone;
	/** 修改状态提示 */
	private TextView studnet_edit;
	/** 头像 */
	RoundedImageView student_edit_photo_img;
	/** 生日、星座等资料文本显示*/
	private TextView student_edit_birthdaydisplay, student_edit_constellationdisplay, student_edit_sexdisplayone,
			student_edit_signature_edittext, student_edit_hobby_edittext,
			student_edit_name_edittext, student_edit_birthday_text,
			student_edit_signature_text, student_edit_name_text,
			student_edit_constellation_text, student_edit_hobby_text,
			student_edit_sex_text;
	/** 各项资料布局*/
	private RelativeLayout btnselecttime, student_edit_name, student_edit_photo,
			student_edit_birthday, student_edit_constellation,
			student_edit_signature, student_edit_hobby, student_edit_sex,
			student_edit_canel;
	/** 图片*/
	private Bitmap output, bites;
	/** 静态变量*/
	public static Bitmap bit = null;
	/**
	 * Static slot for the cropped avatar: onPhotoCropped and onCompressed decode into it and
	 * getBitmapFromUri encodes it. The case 3 branch of onActivityResult declares its own local of
	 * the same name and does not touch this field.
	 */
	public static Bitmap photo = null;
	/** 日期格式*/
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 软键盘 */
	private InputMethodManager imm;
	/** 生日月份与星座 */
	static String Month;
	/**
	 * Static result of checklistense; callers read it right after the call. Being static, it
	 * outlives this activity, so when no rule matches it keeps whatever an earlier call left.
	 */
	static String constellationname = null;

	/**
	 * Created anew on each birthday click; the dialog's confirm button reads the chosen date back
	 * from it.
	 */
	WheelMain wheelMain;
	/** 修改昵称弹窗 */
	private StudentNamePopupWindow studnetnamemenuWindow;
	/** 头像选择 */
	private StudentHeadPopupWindow studenthead;
	/** 网络访问UTIL */
	private HttpUtils_2 httputils;
	/** 数据库 */
	private SQLiteDatabase db;
	/** 应用全局对象 */
	public OralApplication studnetdeclare;
	/** 头像路径 */
	private static final File PHOTO_DIR = null;

	/** 学生资料 */
	private String signature = null, icon = null, birthday = null, sex = null,
			conset = null, name = null, hobbies = null, studnetheadp = null;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	/** 数据库管理单元 */
	private StudentInformationDaoMaster studentdaoMaster;
	/** 数据库管理单元 */
	private StudentInformationDaoSession studnetdaoSession;
	/** 数据库管理单元 */
	private StudentInformationDaoImpl studnetDao;
	/** 用户ID */
	private String userId;
	/** 加载动画 */
	private CustomCircleProgressDialog dialog;
	/** 工具类*/
	private ImageUtils imageutils;
	/** 进度条 */
	private CustomProgressDialog progressDialog = null;
	/**图片裁剪类*/
	CropParams mCropParams;
	
	/**
	 * Builds one JSON object holding every profile field, the avatar's pname and the userId, and
	 * posts it as the single form field studentInfos. studnetheadp holds the latest Base64 avatar,
	 * or null if none was chosen. Only a 200 status shows the success toast; any other status, or
	 * a transport failure, shows the code.
	 */
	Runnable downloadRun = new Runnable() {
		public void run() {
			String pname = "studenthead.png";
			try {
				JSONObject jsonObject = new JSONObject();

				jsonObject.put("birthday", birthday);

				jsonObject.put("constellation", conset);

				jsonObject.put("sex", sex);

				jsonObject.put("signiture", signature);

				jsonObject.put("hobbies", hobbies);

				jsonObject.put("nickname", name);

				jsonObject.put("icon", studnetheadp);

				jsonObject.put("pname", pname);

				jsonObject.put("userId", userId);
				RequestParams params = new RequestParams();

				params.add("studentInfos", jsonObject.toString());

				String url = "http://203.0.113.10:80/yasi/student/insertStudentInfo.do";
				AsyncHttpClient client = HttpClientSingleton.getHttpClient();
				client.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							if (statusCode == 200) {
								Toast.makeText(StudentEditActivity.this,
										"修改成功!", Toast.LENGTH_SHORT).show();

							} else {
								Toast.makeText(
										StudentEditActivity.this,
										"网络访问异常，错误码：" + statusCode,
										Toast.LENGTH_SHORT).show();

							}

						} catch (Exception e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(StudentEditActivity.this,
								"网络访问异常，错误码  > " + statusCode, Toast.LENGTH_SHORT)
								.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_edit_data);
		// userId is the key for every local row update and every request made from this screen.
		userId = SharedPreferenceUtil.getUserId();
	
      imageutils=new ImageUtils(); 
		// 资料显示控件
		student_edit_birthdaydisplay = (TextView) this
				.findViewById(R.id.student_edit_birthdaydisplay);
		student_edit_constellationdisplay = (TextView) this
				.findViewById(R.id.student_edit_constellationdisplay);
		student_edit_sexdisplayone = (TextView) this
				.findViewById(R.id.student_edit_sexdisplay);
		student_edit_signature_edittext = (TextView) this
				.findViewById(R.id.student_edit_signature_edittext);
		student_edit_hobby_edittext = (TextView) this
				.findViewById(R.id.student_edit_hobby_edittext);
		student_edit_name_edittext = (TextView) this
				.findViewById(R.id.student_edit_name_edittext);
		student_edit_signature_text = (TextView) this
				.findViewById(R.id.student_edit_signature_text);
		student_edit_name_text = (TextView) this
				.findViewById(R.id.student_edit_name_text);
		student_edit_constellation_text = (TextView) this
				.findViewById(R.id.student_edit_constellation_text);
		student_edit_hobby_text = (TextView) this
				.findViewById(R.id.student_edit_hobby_text);
		student_edit_sex_text = (TextView) this
				.findViewById(R.id.student_edit_sex_text);
		student_edit_birthday_text = (TextView) this
				.findViewById(R.id.student_edit_birthday_text);
		studnet_edit = (TextView) this.findViewById(R.id.studnet_edit);

		student_edit_name = (RelativeLayout) this
				.findViewById(R.id.student_edit_name);
		student_edit_photo = (RelativeLayout) this
				.findViewById(R.id.student_edit_photo);
		student_edit_birthday = (RelativeLayout) this
				.findViewById(R.id.student_edit_birthday);
		student_edit_constellation = (RelativeLayout) this
				.findViewById(R.id.student_edit_constellation);
		student_edit_top = (RelativeLayout) this
				.findViewById(R.id.student_edit_top);
		student_edit_canel = (RelativeLayout) this
				.findViewById(R.id.student_edit_canel);

		student_edit_sex = (RelativeLayout) this
				.findViewById(R.id.student_edit_sex);

		student_edit_photo_img = (RoundedImageView) findViewById(R.id.student_edit_photo_img);
		// setOnClickListener keeps only the last listener, so the anonymous listener set on this
		// view further down replaces this one.
		student_edit_name.setOnClickListener(this);
		student_edit_cancelxinone = (ImageView) this
				.findViewById(R.id.student_edit_canelxin);

		student_edit_signature = (RelativeLayout) this
				.findViewById(R.id.student_edit_signature);

		student_edit_hobby = (RelativeLayout) this
				.findViewById(R.id.student_edit_hobby);
		
		// Must exist before the avatar popup's gallery option runs, because that option refreshes
		// and reads these parameters.
		mCropParams = new CropParams(this);
        dialog = CustomCircleProgressDialog.createLoadingDialog(this);
		student_edit_cancelxinone.setOnClickListener(this);
		// Opens the studentinformation database for writing. The handle stays open for every
		// update made on this screen and is closed in onDestroy.
		StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(
				getBaseContext(), "studentinformation", null);
		db = studnethelper.getWritableDatabase();
		studentdaoMaster = new StudentInformationDaoMaster(db);
		studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
		studnetDao = studnetdaoSession.getNoteDao();
		httputils = new HttpUtils_2();
		// getExtras returns null when the intent has no extras, so the launching intent must carry
		// this bundle. Any key missing from it comes back as null.
		birthday = (String) this.getIntent().getExtras().get("birthday");
		conset = (String) this.getIntent().getExtras().get("conset");
		sex = (String) this.getIntent().getExtras().get("sex");
		hobbies = (String) this.getIntent().getExtras().get("hobbies");
		name = (String) this.getIntent().getExtras().get("name");
		icon = this.getIntent().getExtras().getString("icon");
		signature = this.getIntent().getExtras().getString("signature");
	
		// 判断控件中的数据是否为空
		JudgeNull();
		if (signature != null) {
			student_edit_signature_edittext.setText("");
			student_edit_signature_edittext.setText(signature);

		}
		// 设置星座 控件上的显示
		if (student_edit_birthdaydisplay.getText().length() == 0) {
			// With no stored birthday, today's date is shown without zero padding. For the third
			// day of March this gives YYYY-3-3, and checklistense accepts both padded and unpadded
			// forms.
			Calendar c = Calendar.getInstance();
			String time = String.valueOf(c.get(Calendar.YEAR))
					+ "-"
					+ (c.get(Calendar.MONTH) + 1)
					+ "-"
					+ c.get(Calendar.DAY_OF_MONTH);
			student_edit_birthdaydisplay.setText(time);
			checklistense(time);
		} else {
			String timenow = student_edit_birthdaydisplay.getText().toString();
			checklistense(timenow);
			student_edit_constellationdisplay.setText(constellationname);

		}
		// Runs after both branches, so the today's-date branch also gets its constellation shown.
		student_edit_constellationdisplay.setText(constellationname);
		// 设置输入文本得最大长度
		student_edit_hobby_edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				17) });
		// Caps the text at 17 characters for hobbies, set just above, and at 16 for the nickname.
		student_edit_name_edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				16) });
		// 修改昵称的监听
		student_edit_name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Passes every displayed field plus icon, so the name screen receives the whole
				// profile. This activity then finishes instead of waiting for a result.
				Intent intent = new Intent(StudentEditActivity.this,
						StudentEditNameActivity.class);
				intent.putExtra("student_edit_signature_edittext_old",
						student_edit_signature_edittext.getText().toString());
				intent.putExtra("birthday", student_edit_birthdaydisplay
						.getText().toString());
				intent.putExtra("conset", student_edit_constellationdisplay
						.getText().toString());
				intent.putExtra("sex", student_edit_sexdisplayone.getText()
						.toString());
				intent.putExtra("signature", student_edit_signature_edittext
						.getText().toString());
				intent.putExtra("hobbies", student_edit_hobby_edittext
						.getText().toString());
				intent.putExtra("name", student_edit_name_edittext.getText()
						.toString());
				intent.putExtra("icon", icon);
				startActivity(intent);
				finish();
			}
		});
		// 修改爱好的监听
		student_edit_hobby.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Same hand-off as the name screen: the full profile goes out and this activity
				// finishes.
				Intent intent = new Intent(StudentEditActivity.this,
						StudentEditHobbiesActivity.class);
				intent.putExtra("student_edit_signature_edittext_old",
						student_edit_signature_edittext.getText().toString());
				intent.putExtra("birthday", student_edit_birthdaydisplay
						.getText().toString());
				intent.putExtra("conset", student_edit_constellationdisplay
						.getText().toString());
				intent.putExtra("sex", student_edit_sexdisplayone.getText()
						.toString());
				intent.putExtra("signature", student_edit_signature_edittext
						.getText().toString());
				intent.putExtra("hobbies", student_edit_hobby_edittext
						.getText().toString());
				intent.putExtra("name", student_edit_name_edittext.getText()
						.toString());
				intent.putExtra("icon", icon);
				startActivity(intent);
				finish();
			}
		});
		// 修改生日的的监听
		btnselecttime = (RelativeLayout) this
				.findViewById(R.id.student_edit_birthday);
		btnselecttime.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater
						.from(StudentEditActivity.this);
				final View timepickerview = inflater.inflate(
						R.layout.student_timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(StudentEditActivity.this);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();

				// The calendar stays at the current date when the shown text fails JudgeDate's
				// yyyy-MM-dd check or when parsing throws.
				String time = student_edit_birthdaydisplay.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March reaches initDateTimePicker as 2.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);

				new AlertDialog.Builder(StudentEditActivity.this)
						.setTitle("请选择出生日期，系统会自动转换成年龄及星座")
						.setView(timepickerview)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The display, the constellation lookup, the request and
										// the local row all use the same string from
										// wheelMain.getTime.
										student_edit_birthdaydisplay
												.setText(wheelMain.getTime());
										checklistense(wheelMain.getTime());
										student_edit_constellationdisplay
												.setText(constellationname);
										// Offline, only the STUDNETBANDC flag is set, so a later
										// onCreate resends birthday and constellation. The local
										// row is updated in both cases.
										if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
											SharedPreferenceUtil.setSTUDNETBANDC("1");

										} else {
											RequestParams params = new RequestParams();
											params.add("birthday", wheelMain
													.getTime());
											params.add("constellation",
													constellationname);
											params.add("userId", userId);
											httputils.getRequestParams(params);
										}

										ContentValues values = new ContentValues();
										values.put("BIRTHDAY",
												wheelMain.getTime());
										values.put("CONSTELLATION",
												constellationname);
										// Updates only the row whose MODULARNAME is studentinfo
										// for this user. An SQLite update never inserts, so
										// nothing is written when no row matches.
										db.update(studnetDao.getTablename(),
												values,
												"MODULARNAME=? and USERID=?",
												new String[] { "studentinfo",
														userId });
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

			}
		});
		// 个人签名的监听
		student_edit_signature = (RelativeLayout) this
				.findViewById(R.id.student_edit_signature);
		student_edit_signature.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Same hand-off as the name and hobby screens, ending with finish.
				Intent intent = new Intent(StudentEditActivity.this,
						StudentEditSignatureActivity.class);
				intent.putExtra("student_edit_signature_edittext_old",
						student_edit_signature_edittext.getText().toString());
				intent.putExtra("birthday", student_edit_birthdaydisplay
						.getText().toString());
				intent.putExtra("conset", student_edit_constellationdisplay
						.getText().toString());
				intent.putExtra("sex", student_edit_sexdisplayone.getText()
						.toString());
				intent.putExtra("signature", student_edit_signature_edittext
						.getText().toString());
				intent.putExtra("hobbies", student_edit_hobby_edittext
						.getText().toString());
				intent.putExtra("name", student_edit_name_edittext.getText()
						.toString());
				intent.putExtra("icon", icon);
				startActivity(intent);
				finish();

			}
		});
		// 性别的监听响应
		student_edit_sex = (RelativeLayout) this
				.findViewById(R.id.student_edit_sex);
		student_edit_sex.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// StudentSex supplies the wheel entries; showSelectDialog does the saving itself.
				showSelectDialog(StudentEditActivity.this, "请选择性别",
						StudentSex);
			}
		});
		// 头像点击触发事件 选择头像
		student_edit_photo_img = (RoundedImageView) findViewById(R.id.student_edit_photo_img);
		student_edit_photo_img.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// A new popup is built on each click and kept in studenthead, so headOnClick can
				// dismiss it.
				studenthead = new StudentHeadPopupWindow(
						StudentEditActivity.this, headOnClick);

				studenthead.showAtLocation(
						(View) StudentEditActivity.this
								.findViewById(R.id.student_edit),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		});
		// 应用全局对象
		studnetdeclare = (OralApplication) getApplicationContext();
		// 有网络时把离线期间的修改同步到服务端
		if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {

		} else {
			// Each flag is cleared before its request is sent, so it is not read as pending on a
			// later launch. The values posted are the ones read from the intent extras above.
			if (SharedPreferenceUtil.getSTUDENTNAMEUORNO().equals("1")) {
				SharedPreferenceUtil.setSTUDENTNAMEUORNO("0");
				RequestParams params = new RequestParams();
				params.add("nickname", name);
				params.add("userId", userId);
				httputils.getRequestParams(params);

			}
			if (SharedPreferenceUtil.getSTUDENTHOBBIES().equals("1")) {
				SharedPreferenceUtil.setSTUDENTHOBBIES("0");
				RequestParams params = new RequestParams();
				params.add("hobbies", hobbies);
				params.add("userId", userId);
				httputils.getRequestParams(params);

			}
			if (SharedPreferenceUtil.getSTUDNETSEXYORNO().equals("1")) {
				SharedPreferenceUtil.setSTUDNETSEXYORNO("0");
				RequestParams params = new RequestParams();
				params.add("sex", sex);
				params.add("userId", userId);
				httputils.getRequestParams(params);

			}

			if (SharedPreferenceUtil.getSTUDNETBANDC().equals("1")) {
				SharedPreferenceUtil.setSTUDNETBANDC("0");
				RequestParams params = new RequestParams();
				params.add("birthday", birthday);
				params.add("constellation", conset);
				params.add("userId", userId);
				httputils.getRequestParams(params);

			}
			if (SharedPreferenceUtil.getSTUDENTSIGNATURE().equals("1")) {
				SharedPreferenceUtil.setSTUDENTSIGNATURE("0");
				RequestParams params = new RequestParams();
				params.add("signiture", signature);
				params.add("userId", userId);
				httputils.getRequestParams(params);

			}

		}

	}
//头像事件处理
	private OnClickListener headOnClick = new OnClickListener() {

		// The popup is dismissed before the chosen path starts. Clicks on any other view id only
		// close it.
		public void onClick(View v) {
			// 隐藏弹出窗口
			studenthead.dismiss();
			switch (v.getId()) {

			case R.id.photograph:// 拍照上传
			{
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 下面这句指定调用相机拍照后的照片存储的路径
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"studenthead.png")));
				// The camera writes studenthead.png to the root of external storage. Case 1 of
				// onActivityResult reads the same path back to start the crop.
				startActivityForResult(cameraIntent, 1);

			}
				break;
			case R.id.local_album:// 相册
			{
				// A fresh Uri, with cropping on and compression off, makes the crop end in
				// onPhotoCropped, not onCompressed.
				mCropParams.refreshUri();
		        mCropParams.enable = true;
		        mCropParams.compress = false;
				Intent intent = CropHelper.buildGalleryIntent(mCropParams);
				// Request code 127 has no case in onActivityResult's switch. Its result reaches
				// this class only through CropHelper.handleResult and the CropHandler callbacks
				// below.
				startActivityForResult(intent,127);
			}
				break;

			default:
				break;
			}

		}

	};
	//上传图片更新
    public Handler imgToupdate = new Handler() {
    	@SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {
    		// Message 1 is posted by getRequestParams after a successful upload. It makes the
    		// image visible again and reloads it through ImageUtils.studentImageSrc.
    		switch (msg.what) {
    			case 1:
    				student_edit_photo_img.setVisibility(View.VISIBLE);
					ImageUtils.studentImageSrc(student_edit_photo_img);
    			break;
    		}
    	}
    };
	// 处理拍照与裁剪的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to CropHelper first, whatever its request code, and then the camera
		// and crop codes 1 and 3 are handled here.
		CropHelper.handleResult(this, requestCode, resultCode, data); 
		switch (requestCode) {
		case 1:
			// A cancelled camera produces no crop request.
			if (resultCode != RESULT_OK) {
				break;
			}
			// 设置文件保存路径这里放在跟目录下
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/studenthead.png");
			// 把路径转换Uri的可用格式
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			
			// Handles the result of the crop started by startPhotoZoom. Without data, or when
			// offline, nothing is uploaded or saved.
			if (data != null) {
				if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
					MyToast.makeText(this, Gravity.CENTER, "网络链接异常，上传照片失败", Toast.LENGTH_SHORT).show();
				} else {
					// The cropped bitmap comes back inline, because startPhotoZoom set
					// return-data.
					Bitmap photo = data.getExtras().getParcelable("data");
					if (photo != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Base64.DEFAULT inserts line breaks into the encoded text, which is kept
						// in icon.
						photo.compress(Bitmap.CompressFormat.PNG, 100, baos);// (0-100)压缩文件
						icon = Base64.encodeToString(baos.toByteArray(),
								Base64.DEFAULT);
						// Either branch replaces studnetheadp with this crop's encoding and posts
						// pname, icon and userId through getRequestParams while the progress
						// dialog is showing.
						if (studnetheadp != null && studnetheadp != "") {
							// 上传这次选的头像，不是上一次的
							studnetheadp = icon;
							String pname = "studenthead.png";
							RequestParams params = new RequestParams();
							params.add("pname", pname);
							params.add("icon", studnetheadp);
							params.add("userId", userId);
							SharedPreferenceUtil.setKeyUserIconToken("1");
				            if(!dialog.isShowing()){
				                dialog.show();
				            }
				            CustomCircleProgressDialog.setContext("正在上传");
				            dialog.show();
							getRequestParams(params);
						} else {
							studnetheadp = icon;
							String pname = "studenthead.png";
							RequestParams params = new RequestParams();
							params.add("pname", pname);
							params.add("icon", studnetheadp);
							params.add("userId", userId);
							SharedPreferenceUtil.setKeyUserIconToken("1");
				            if(!dialog.isShowing()){
				                dialog.show();
				            }
				            CustomCircleProgressDialog.setContext("正在上传");
				            dialog.show();
							getRequestParams(params);
						}
						// 保存到本地数据库
						ContentValues values = new ContentValues();
						// The local row stores the Base64 text itself. It is written before the
						// upload's reply arrives, whatever that reply is.
						values.put("ICON", studnetheadp);

						db.update(studnetDao.getTablename(), values,
								"MODULARNAME=? and USERID=?", new String[] { "studentinfo",
										userId });

					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 裁剪
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
			try {
				// Asks a crop activity for an 80 by 80 result returned as extras "data", under
				// request code 3. If starting it throws, the error is only logged and no upload
				// follows.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				// 设置裁剪
				intent.putExtra("crop", "true");
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 80);
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 3);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(" 失败", e.getMessage());
			}
	}
	
	// 把裁剪后的图片编码并上传
	public void getBitmapFromUri(){
		// Encodes the static photo set by onPhotoCropped or onCompressed and uploads it the same
		// way as case 3 of onActivityResult. A null photo ends in the catch block, before any
		// request or database write.
		try {
			if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
				MyToast.makeText(this, Gravity.CENTER, "网络链接异常，上传照片失败", Toast.LENGTH_SHORT).show();
			} else {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.PNG, 100, baos);// (0-100)压缩文件
					icon = Base64.encodeToString(baos.toByteArray(),
							Base64.DEFAULT);
					if (studnetheadp != null && studnetheadp != "") {
						// 上传这次选的头像，不是上一次的
						studnetheadp = icon;
						String pname = "studenthead.png";
						RequestParams params = new RequestParams();
						params.add("pname", pname);
						params.add("icon", studnetheadp);
						params.add("userId", userId);
						SharedPreferenceUtil.setKeyUserIconToken("1");
			            if(!dialog.isShowing()){
			                dialog.show();
			            }
			            CustomCircleProgressDialog.setContext("正在上传");
			            dialog.show();
						getRequestParams(params);
					} else {
						studnetheadp = icon;
						String pname = "studenthead.png";
						RequestParams params = new RequestParams();
						params.add("pname", pname);
						params.add("icon", studnetheadp);
						params.add("userId", userId);
						SharedPreferenceUtil.setKeyUserIconToken("1");
			            if(!dialog.isShowing()){
			                dialog.show();
			            }
			            CustomCircleProgressDialog.setContext("正在上传");
			            dialog.show();
						getRequestParams(params);
					}
					// 保存到本地数据库
					ContentValues values = new ContentValues();
					values.put("ICON", studnetheadp);

					db.update(studnetDao.getTablename(), values,
							"MODULARNAME=? and USERID=?", new String[] { "studentinfo",
									userId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 上传头像
	 * @param params
	 */
    public void getRequestParams(RequestParams params) {
        // Posts the avatar fields to the same endpoint as downloadRun, but expects a JSON reply.
        String url = "http://203.0.113.10:80/yasi/student/insertStudentInfo.do";
        AsyncHttpClient client = HttpClientSingleton.getHttpClient();
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Success requires the reply to contain "icon". That value is stored in
                    // preferences as the user's icon.
                    if (response != null && response.has("icon")) {
                        String icon = response.getString("icon");
                    	SharedPreferenceUtil.setIcon(icon);
                    	dialog.hide();
                		MyToast.makeText(StudentEditActivity.this, Gravity.CENTER, "上传照片成功", Toast.LENGTH_SHORT).show();
                		student_edit_photo_img.setVisibility(View.GONE);
                		// Hiding the image, then posting message 1 after 100 ms, lets imgToupdate
                		// redisplay it with the new icon.
                		imgToupdate.sendEmptyMessageDelayed(1, 100);
                    }else{
                		MyToast.makeText(StudentEditActivity.this, Gravity.CENTER, "上传照片失败", Toast.LENGTH_SHORT).show();
                		// The exception is caught just below, so a reply without icon ends with
                		// the failure toast and a stack trace.
                		throw new Exception("No data found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // Runs after success and after failure alike, so the progress dialog is hidden
                // whatever the outcome.
                dialog.hide();
            }
        });
		
    }
	/**
	 * 画圆角矩形
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		// Crops the source to a centred square on its shorter side and masks it with a rounded
		// rectangle. The corner radius is half the side, so the result is a circle.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			// Integer division happens before the float conversion, so a width of 61 gives a
			// radius of 30, not 30.5.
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
			// For 100 by 60, clip is 20, src is 20..80 across and 0..60 down, and dst is 60 by 60.
			// For 101 by 60, clip is still 20, so 61 source columns are scaled into 60.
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

		// The result is written to the static bit field as well as returned, so each call replaces
		// the previous one.
		bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bit);// 新建画布

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);// 设置画笔无锯齿

		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

		// SRC_IN keeps the photo's pixels only where the rounded rectangle was drawn; everything
		// outside stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
		canvas.drawBitmap(bitmap, src, dst, paint);// 以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形

		return bit;

	}

	/**
	 * 把图片封装成Base64
	 * 
	 * @param photoes
	 */
	private void setPicToView(Bitmap photoes) {
		// Stores a Base64 PNG of the bitmap in studnetheadp. A null bitmap leaves studnetheadp as
		// it was.
		if (photoes != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			photoes.compress(Bitmap.CompressFormat.PNG, 60, stream);
			byte[] b = stream.toByteArray();
			// 将图片流以字符串形式存储下来
			byte[] encode = Base64.encode(b, Base64.DEFAULT);
			studnetheadp = new String(encode);
		}
	}

	/**
	 * 性别对话框
	 * 
	 * @param context
	 * @param title
	 * @param sex
	 */
	private void showSelectDialog(Context context, String title,
			String[] sex) {
        // Builds a two-item, non-cyclic wheel from the given entries and shows it in an alert
        // dialog with confirm and cancel buttons.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        LinearLayout llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);

        final SexWheelView wheel = new SexWheelView(context);
        wheel.setVisibleItems(2);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<String>(sex));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        llContent.addView(wheel, params);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
                // The chosen entry is shown, stored and sent exactly as written in StudentSex,
                // including its spaces.
                int Position = wheel.getCurrentItem();
                String vsex = sex[Position];
                // Offline, the STUDNETSEXYORNO flag is set so a later onCreate resends sex; the
                // local row and the display update in both cases.
                if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
                    SharedPreferenceUtil.setSTUDNETSEXYORNO("1");
                } else {
                    RequestParams params = new RequestParams();
                    params.add("sex", vsex);
                    params.add("userId", userId);
                    httputils.getRequestParams(params);
                }
                ContentValues values = new ContentValues();
                values.put("SEX", vsex);
                db.update(studnetDao.getTablename(), values,
                		"MODULARNAME=? and USERID=?", new String[] { "studentinfo", userId });
                student_edit_sexdisplayone.setText(vsex);
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setView(llContent);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
	//判空
	public void JudgeNull() {
		// Copies the extras into their views. For the avatar, it loads the user's image or falls
		// back to the default drawable.
		if (name != "") {
			student_edit_name_edittext.setText(name);
		} 
		if (birthday != "") {
			student_edit_birthdaydisplay.setText(birthday);
		}if (sex != "") {
			student_edit_sexdisplayone.setText(sex);
		} if (conset != "") {
			// Looks up the same view again that onCreate already assigned to this field.
			student_edit_constellationdisplay = (TextView) this
					.findViewById(R.id.student_edit_constellationdisplay);
			student_edit_constellationdisplay.setText(conset);
		} if (signature != "") {
			student_edit_signature_edittext.setText(signature);
		} if (hobbies != "") {
			student_edit_hobby_edittext.setText(hobbies);
		} if (icon != null && icon.length() > 0) {
			// icon only decides whether to load. ImageUtils.studentImageSrc is given just the
			// view, not the icon text.
			try {
				ImageUtils.studentImageSrc(student_edit_photo_img);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 	else {
			student_edit_photo_img.setBackgroundResource(R.drawable.student_imgs);
		}
	}
	// 开始刷新进度对话框
	private void startProgressDialog(String message) {
		// The dialog and its message are set only when it is first created. Later calls show the
		// first message until stopProgressDialog clears it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(this, message);
		}
        progressDialog.show();
	}
	// 停止刷新进度对话框
	private void stopProgressDialog() {
		// Nulling the field lets the next startProgressDialog build a new dialog with its own
		// message.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 判断生日日期对应的星座
	public  void checklistense(String time) {
		// Day is the text after the last dash. Month starts at index 5, which assumes a
		// four-character year. For YYYY-3-15 the day has two digits, so Month ends at length minus
		// 3 and gives 3. For YYYY-03-5 it ends at length minus 2 and gives 03. A non-numeric day
		// makes parseInt throw NumberFormatException.
		String Day = time.substring(time.lastIndexOf("-") + 1, time.length());
		if (Day.length() == 2) {
			Month = time.substring(5, time.length() - 3);
		} else {
			Month = time.substring(5, time.length() - 2);
		}
		int day = Integer.parseInt(Day);
		// Unpadded months 1 to 9 are tested here and padded ones below. Every test runs, and the
		// ranges repeat only with the same sign, so each valid month and day gives one sign; for
		// example, month 3, day 21 gives 白羊座.
		if (Month.equals("1") && day >= 20 || Month.equals("2") && day <= 18) {
			constellationname = "水瓶座";
		}
		if (Month.equals("2") && day >= 19 || Month.equals("3") && day <= 20) {
			constellationname = "双鱼座";
		}
		if (Month.equals("3") && day >= 21 || Month.equals("4") && day <= 20) {
			constellationname = "白羊座";
		}
		if (Month.equals("4") && day >= 21 || Month.equals("5") && day <= 20) {
			constellationname = "金牛座";
		}
		if (Month.equals("5") && day >= 21 || Month.equals("6") && day <= 21) {
			constellationname = "双子座";
		}
		if (Month.equals("6") && day >= 22 || Month.equals("7") && day <= 22) {
			constellationname = "巨蟹座";
		}
		if (Month.equals("7") && day >= 23 || Month.equals("8") && day <= 22) {
			constellationname = "狮子座";
		}
		if (Month.equals("8") && day >= 23 || Month.equals("9") && day <= 22) {
			constellationname = "处女座";
		}
		if (Month.equals("9") && day >= 23 || Month.equals("10") && day <= 22) {
			constellationname = "天秤座";
		}
		// Months 10 to 12 read the same padded or not, so they appear only in this later block.
		if (Month.equals("01") && day >= 20 || Month.equals("02") && day <= 18) {
			constellationname = "水瓶座";
		}
		if (Month.equals("02") && day >= 19 || Month.equals("03") && day <= 20) {
			constellationname = "双鱼座";
		}
		if (Month.equals("03") && day >= 21 || Month.equals("04") && day <= 20) {
			constellationname = "白羊座";
		}
		if (Month.equals("04") && day >= 21 || Month.equals("05") && day <= 20) {
			constellationname = "金牛座";
		}
		if (Month.equals("05") && day >= 21 || Month.equals("06") && day <= 21) {
			constellationname = "双子座";
		}
		if (Month.equals("06") && day >= 22 || Month.equals("07") && day <= 22) {
			constellationname = "巨蟹座";
		}
		if (Month.equals("07") && day >= 23 || Month.equals("08") && day <= 22) {
			constellationname = "狮子座";
		}
		if (Month.equals("08") && day >= 23 || Month.equals("09") && day <= 22) {
			constellationname = "处女座";
		}
		if (Month.equals("09") && day >= 23 || Month.equals("10") && day <= 22) {
			constellationname = "天秤座";
		}
		if (Month.equals("10") && day >= 23 || Month.equals("11") && day <= 21) {
			constellationname = "天蝎座";
		}
		if (Month.equals("11") && day >= 22 || Month.equals("12") && day <= 21) {
			constellationname = "射手座";
		}
		// This sign spans the year end, so it takes both month forms for January 1 to 19.
		if (Month.equals("12") && day >= 22 || (Month.equals("1") || Month.equals("01")) && day <= 19) {
			constellationname = "魔蝎座";
		}
	}
	@Override
	public void onBackPressed() {
		// Opens StudentBackyardActivity after the default back handling, then finishes this
		// screen.
		super.onBackPressed();
		Intent intent = new Intent(this,StudentBackyardActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {

		// Only the close icon is matched here; the other views registered earlier have their own
		// listeners.
		switch (v.getId()) {

		case R.id.student_edit_canelxin:
			Intent intent = new Intent(this,StudentBackyardActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	
	}
	@Override
	protected void onDestroy() {
		// Clears CropHelper's cache and closes the database opened in onCreate, before the base
		// class teardown.
		CropHelper.clearCacheDir();
		db.close();
		super.onDestroy();
	}
	@Override
	public CropParams getCropParams() {
		// Handing back the same parameters that the gallery option refreshed lets CropHelper use
		// the Uri chosen there.
		return mCropParams;
	}
	@Override
	public void onPhotoCropped(Uri uri) {
		// The decode runs only when compression is off; otherwise the bitmap comes from
		// onCompressed. In both cases getBitmapFromUri then uploads the static photo.
		if(!mCropParams.compress) {
            photo = BitmapUtil.decodeUriAsBitmap(this, uri);
        }
		getBitmapFromUri();
	}
	@Override
	public void onCompressed(Uri uri) {
		photo = BitmapUtil.decodeUriAsBitmap(this, uri);
		getBitmapFromUri();
	}
	@Override
	public void onCancel() {
		// A duration of 1 equals Toast.LENGTH_LONG.
		Toast.makeText(this,"修改已取消",1).show();
	}
	@Override
	public void onFailed(String message) {
		Toast.makeText(this, "Crop failed: " + message, Toast.LENGTH_LONG).show();
	}
	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// Starts the intent CropHelper builds, so its result comes back through onActivityResult.
		startActivityForResult(intent, requestCode);
	}
}

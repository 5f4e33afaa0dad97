/*
 * Shows a student's profile header and a menu of entries that lead to other screens. onCreate
 * opens the local "studentinformation" database and looks for rows stored for the current user id.
 * If rows exist, getStudentInfo copies them into the profile fields and JudgeNull fills the
 * header; if not, StudentInformationPost requests the profile from the server. onClickedAction
 * stores the response as one row per class, or one row with no class, sets the same profile fields
 * and calls JudgeNull, so a later start of this screen can read from the database. The loading
 * dialog is created in onCreate before any of these paths use it, and the database handle stays
 * open until onDestroy.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.StudentInformationApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.entity.StudentInformationEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ViewInformation;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 学生后花园界面
 */
@SuppressLint("NewApi") @TargetApi(11)
public class StudentBackyardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mybackyard_right_setu, mybackyard_cancel, student_top_right_edit;// 后花园右上角设置按钮
    private RoundedImageView student_top_photo;// 学生头像

    /**
     * URL of the server-side icon, taken from the response just before the image load is started.
     */
    private String img;
    /**
     * Application object, obtained by casting getApplicationContext in onCreate.
     */
    public OralApplication studnetdeclare;
    /**
     * Every storing path in onClickedAction sets this to null.
     */
    public String provincecity = "";
    /**
     * One slot per cached database row, filled in row order by getStudentInfo through the counter
     * i. onCreate joins the slots up to the first null. A 101st row would index past the end;
     * getStudentInfo catches that exception and stops reading.
     */
    private String[] classids = new String[100];
    private String[] classnames = new String[100];
    /**
     * These hold one row's class while a row is read, then the joined list built in onCreate, and
     * after a server response the class of the last stored row.
     */
    private String classname;
    private String classid;
    /**
     * Profile values read by JudgeNull and passed to the edit screen; icon holds Base64 text of a
     * PNG image, not a URL.
     */
    private String icon, birthday, constellation, sex, name, hobbies, signature,iconurl;
    private String topid = null;
    public TextView student_top_middle_name, student_top_middle_signature, student_top_middle_birthday,
            student_top_middle_hobbies, student_top_right_sex, student_top_right_constellation;
    /**
     * Current user id as text, used both as the USERID filter of the cache query and as the user
     * id stored on every saved row.
     */
    private String useid;
    /**
     * bitmap receives the image delivered by an icon-load listener in onClickedAction, which reads
     * this field right after starting a load.
     */
    private Bitmap  bitmap, outBitmap, output;
    private static Bitmap bitmapes;
    private String skintype = null;
    private String zipURL = null;

    /**
     * DAO objects are built in onCreate on top of db, and db is closed in onDestroy.
     */
    private StudentInformationDaoMaster studentdaoMaster;
    private StudentInformationDaoSession studnetdaoSession;
    private StudentInformationDaoImpl studnetDao;
    private SQLiteDatabase db;
    /**
     * The runnable is kept in a field so that onClickedAction can retry by calling run again on
     * the same instance.
     */
    private StudentInformationPost studentinformationpost;

    /**
     * Base64 text of the PNG-encoded icon that is about to be stored.
     */
    private String args;

    /**
     * Created in onCreate after initViews and before the cache lookup; the request callbacks show
     * it, and JudgeNull hides it.
     */
    private CustomCircleProgressDialog dialog;

    /**
     * Static, so all instances of this screen share it. onCreate resets it to 0, and each finished
     * request adds one. onClickedAction retries only while it is 1 or 2.
     */
    private static int Refresh = 0;

    /** 以下为学生后花园列表中条目集合 */
    public TextView student_joinclass_text;
    /**
     * student_basic_information is not registered for clicks; it receives the blurred icon as its
     * background.
     */
    private RelativeLayout student_joinclass, student_passthrough, student_basic_information, student_ExerciseBook;

    private StudentInformationEntity studentinformationentitys;

    /**
     * Read when the activity object is constructed, before onCreate runs; passed to
     * StudentInformationApi for each request.
     */
    String userId = String.valueOf(SharedPreferenceUtil.getUserId());

    List<ViewInformation> listdata = new ArrayList<ViewInformation>();

    /**
     * Row counter for getStudentInfo; it is never reset, so a second call on the same instance
     * continues from where the first stopped.
     */
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested before setContentView, as Android requires; initViews
        // then needs the inflated layout.
        setContentView(R.layout.activity_student_mybackyard);
        studnetdeclare = (OralApplication) getApplicationContext();
        initViews();
        // The dialog must exist before the cache lookup below, because both JudgeNull and the
        // network callbacks use it.
        dialog = CustomCircleProgressDialog.createLoadingDialog(this);

        useid = String.valueOf(SharedPreferenceUtil.getUserId());
        // Starts the retry count from zero for this instance, since the static value may remain
        // from an earlier instance.
        Refresh = 0;

        // The helper opens or creates the database named "studentinformation"; the DAO comes from
        // a session built on this writable handle.
        StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(
                getBaseContext(), "studentinformation", null);
        db = studnethelper.getWritableDatabase();
        studentdaoMaster = new StudentInformationDaoMaster(db);
        studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
        studnetDao = studnetdaoSession.getNoteDao();

        try {
            // Selects every cached row for this user; onClickedAction stores one row per class, so
            // a user with several classes has several rows.
            Cursor cursor = db.rawQuery("select * from " + studnetDao.getTablename() + " where USERID=?", new String[] { useid });
            if (cursor.getCount() > 0) {
                // Afterwards the scalar profile fields hold the last row's values, and each row's
                // class name and id sit in classnames and classids.
                getStudentInfo(cursor);
                cursor.close();
                // Publishes the cached name and icon to the shared preferences before the header
                // is filled.
                SharedPreferenceUtil.setSTUDENTNAME(name);
                SharedPreferenceUtil.setSTUDENTICONES(icon);
                // Joins the class slots. classname and classid are "" after getStudentInfo, so
                // slots {"A", "B", null} with ids {"1", "2"} give classname "A B " and classid
                // "1,2,". The loop stops at the first empty slot.
                int a = 0;

                while (a < classnames.length) {
                    if (classnames[a] != null) {
                        classname = classname + classnames[a] + " ";
                        classid = classid + classids[a] + ",";
                    } else {
                        break;
                    }
                    a++;
                }
                JudgeNull();
            } else {
                cursor.close();
                // No cached row was found, so the profile is fetched from the server. run() is
                // called directly, so it executes on this thread, and the results arrive through
                // the API callbacks.
                studentinformationpost = new StudentInformationPost();
                studentinformationpost.run();
            }
        } catch (Exception e) {
            // A failure in the query or in the cached path is only printed; the header keeps its
            // layout defaults.
            e.printStackTrace();
        }

    }

    /**
     * 获取本地数据库中的学生信息
     * 
     * @param cursor
     */
    public void getStudentInfo(Cursor cursor) {
        // Walks every row from the first. The scalar fields end up with the last row's values,
        // while each row's class goes into slot i of the arrays. A missing column makes
        // getColumnIndex return -1, and getString then throws; the catch below reports it and
        // keeps the fields read so far.
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                int id = cursor.getColumnIndex("ICON");
                icon = cursor.getString(id);

                id = cursor.getColumnIndex("BIRTHDAY");
                birthday = cursor.getString(id);

                id = cursor.getColumnIndex("SEX");
                sex = cursor.getString(id);

                id = cursor.getColumnIndex("CONSTELLATION");
                constellation = cursor.getString(id);

                id = cursor.getColumnIndex("NICKNAME");
                name = cursor.getString(id);

                id = cursor.getColumnIndex("HOBBIES");
                hobbies = cursor.getString(id);

                id = cursor.getColumnIndex("SIGNITURE");
                signature = cursor.getString(id);

                id = cursor.getColumnIndex("ICONURL");
                iconurl = cursor.getString(id);

                id = cursor.getColumnIndex("CLASSID");
                classid = cursor.getString(id);

                id = cursor.getColumnIndex("CLASSNAME");
                classname = cursor.getString(id);
                // Stores this row's class, then clears the work strings so that onCreate appends
                // to "" rather than to the last row's value.
                classnames[i] = classname;
                classids[i] = classid;
                classname = "";
                classid = "";

                cursor.moveToNext();
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the header and menu views, so it must run after setContentView. It registers this
     * activity as the click handler for each of the seven views that onClick handles.
     */
    private void initViews() {

        sap.setViewLayout(listdata);
        mybackyard_right_setu = (ImageView) this.findViewById(R.id.mybackyard_right_setu);
        mybackyard_cancel = (ImageView) this.findViewById(R.id.mybackyard_cancel);
        student_top_photo = (RoundedImageView) this.findViewById(R.id.student_top_photo);
        student_top_right_edit = (ImageView) this.findViewById(R.id.student_top_right_edit);
        student_top_middle_name = (TextView) this.findViewById(R.id.student_top_middle_name);
        student_top_middle_signature = (TextView) this.findViewById(R.id.student_top_middle_signature);
        student_top_middle_birthday = (TextView) this.findViewById(R.id.student_top_middle_birthday);
        student_top_middle_hobbies = (TextView) this.findViewById(R.id.student_top_middle_hobbies);
        student_top_right_sex = (TextView) this.findViewById(R.id.student_top_right_sex);
        student_top_right_constellation = (TextView) this.findViewById(R.id.student_top_right_constellation);
        student_joinclass_text = (TextView) this.findViewById(R.id.student_joinclass_text);

        student_joinclass = (RelativeLayout) this.findViewById(R.id.student_joinclass);
        student_passthrough = (RelativeLayout) this.findViewById(R.id.student_passthrough);
        student_basic_information = (RelativeLayout) this.findViewById(R.id.student_basic_information);
        student_ExerciseBook = (RelativeLayout) this.findViewById(R.id.student_ExerciseBook);

        // 注册点击事件
        mybackyard_cancel.setOnClickListener(this);
        mybackyard_right_setu.setOnClickListener(this);
        student_top_right_edit.setOnClickListener(this);
        student_joinclass.setOnClickListener(this);
        student_passthrough.setOnClickListener(this);
        student_ExerciseBook.setOnClickListener(this);
        findViewById(R.id.student_through).setOnClickListener(this);

    }

    // 根据点击事件，获取对应控件id，跳转 对应界面
    @Override
    public void onClick(View v) {
        // Every branch starts its target screen and calls finish, so this instance leaves the back
        // stack. Coming back starts a new instance, which reruns onCreate and the cache lookup.
        switch (v.getId()) {
        case R.id.mybackyard_cancel:
            Intent intentcancel = new Intent(StudentBackyardActivity.this, MainActivity.class);
            startActivity(intentcancel);
            finish();
            break;
        case R.id.mybackyard_right_setu:

            Intent intentsetu = new Intent(StudentBackyardActivity.this, SetUpActivity.class);
            startActivity(intentsetu);
            finish();
            break;
        case R.id.student_top_right_edit:
            Intent intentedit = new Intent(StudentBackyardActivity.this, StudentEditActivity.class);
            // These keys are what the edit screen receives; constellation goes under "conset", and
            // icon is the Base64 text, not a URL.
            intentedit.putExtra("signature", signature);
            intentedit.putExtra("birthday", birthday);
            intentedit.putExtra("conset", constellation);
            intentedit.putExtra("sex", sex);
            intentedit.putExtra("hobbies", hobbies);
            intentedit.putExtra("name", name);
            intentedit.putExtra("icon", icon);
            startActivity(intentedit);
            finish();
            break;
        case R.id.student_ExerciseBook:
            Intent intent = new Intent(StudentBackyardActivity.this, StudentExerciseBookActivity.class);
            startActivity(intent);
            finish();
            break;
        case R.id.student_passthrough:
            Intent intentpt = new Intent(StudentBackyardActivity.this, StudentSchoolReport.class);
            startActivity(intentpt);
            finish();
            break;
        case R.id.student_through:
            startActivity(new Intent(StudentBackyardActivity.this, StudentThroughActivity.class));
            finish();
            break;
        case R.id.student_joinclass:
            Intent intentjc = new Intent(StudentBackyardActivity.this, StudentClassListActivity.class);
            startActivity(intentjc);
            finish();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate; it can be null only if onCreate stopped before the
        // database was opened.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and MainActivity is then started explicitly, so Back
        // always lands on the main screen whatever lies below in the stack.
        super.onBackPressed();
        Intent intentcancel = new Intent(StudentBackyardActivity.this, MainActivity.class);
        startActivity(intentcancel);
        finish();
    }

    /**
     * Fills the header from the profile fields and shows a placeholder for any that are empty.
     * name, birthday and sex must be non-null here; constellation, signature and hobbies may be
     * null. Only length() decides between value and placeholder, because != "" compares references.
     */
    public void JudgeNull() {// 判断个人信息是否空

        if (name != "" && name.length() != 0) {
            student_top_middle_name.setText(name);
        } else {
            student_top_middle_name.setText("昵称：......");
        }

        if (birthday != "" && birthday.length() != 0) {
            student_top_middle_birthday.setText("生日：" + birthday);
        } else {
            student_top_middle_birthday.setText("生日：......");
        }

        if (sex != "" && sex.length() != 0) {
            student_top_right_sex.setText(sex);
        } else {
            student_top_right_sex.setText("");
        }
        if (constellation != null && constellation.length() != 0) {
            student_top_right_constellation.setText(constellation);
        } else {
            student_top_right_constellation.setText("");
        }

        if (signature != null && signature.length() != 0) {
            student_top_middle_signature.setText(signature);
        } else {
            student_top_middle_signature.setText("个性签名：......");
        }

        if (hobbies != null && hobbies.length() != 0) {
            student_top_middle_hobbies.setText("爱好：" + hobbies);
        } else {
            student_top_middle_hobbies.setText("爱好：......");
        }

        // There are three icon sources, tried in order: the cached Base64 icon, then a URI saved
        // in the preferences, then the default drawable.
        if (icon == null || icon.length() == 0 || icon.equals("")) {
            // An empty string from the preferences means no URI was saved, so the default drawable
            // is used.
            if (SharedPreferenceUtil.getIcon().length() == 0) {
                student_top_photo.setBackgroundResource(R.drawable.student_backyard_photo);
            } else {
                String studneticon = SharedPreferenceUtil.getIcon();
                // loadImage returns at once and reports the loaded bitmap, or a failure, to the
                // listener on the UI thread.
                ImageLoader.getInstance().loadImage(studneticon, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        showIconBackground(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        showIconBackground(null);
                    }
                });
                
            }
        } else {
            // Decodes the cached Base64 text to bytes and then to a bitmap, blurs it, and builds
            // the row background from ImageUtils.outBitmap. That field is read after blurBitmap
            // runs, so these steps must keep their order.
            ImageUtils.studentImageSrc(student_top_photo);
        	byte[] bitmapArray;

    		bitmapArray = Base64.decode(icon, Base64.DEFAULT);
    		ImageUtils.blurBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0,
    				bitmapArray.length),this);
    		Drawable drawable = new BitmapDrawable(ImageUtils.outBitmap);
    		student_basic_information.setBackgroundDrawable(drawable);
    		student_basic_information.setAlpha(30F);

        }

        // Every path through this method ends here, so filling the header closes the dialog
        // whichever caller showed it. With a URI icon, the background arrives later through the
        // listener.
        dialog.hide();
    }

    /**
     * Shows the header for an icon loaded from the preferences URL; bmp is null on a failed load.
     */
    private void showIconBackground(Bitmap bmp) {
        // A failed load uses ImageUtils.bmps, which is read after studentImageSB has run. A
        // successful load blurs the bitmap it received. Both branches then set the row background
        // in the same way.
        if (bmp == null) {
            ImageUtils.studentImageSrc(student_top_photo);
            ImageUtils.studentImageSB(student_top_photo, this);
            ImageUtils.blurBitmap(ImageUtils.bmps, this);
            Drawable drawable = new BitmapDrawable(ImageUtils.outBitmap);
            student_basic_information.setBackgroundDrawable(drawable);
            student_basic_information.setAlpha(30F);
        } else {
            ImageUtils.studentImageSrc(student_top_photo);
            ImageUtils.blurBitmap(bmp, this);
            ImageUtils.studentImageSB(student_top_photo, this);
            Drawable drawable = new BitmapDrawable(ImageUtils.outBitmap);
            student_basic_information.setBackgroundDrawable(drawable);
            student_basic_information.setAlpha(30F);
        }
    }

    @SuppressLint("NewApi")
    class StudentInformationPost implements Runnable {

        /**
         * Builds a profile request for userId and sends it as a POST. The callbacks drive the
         * dialog and pass the parsed entity to onClickedAction. Each call builds a new request
         * object, so a retry sends a fresh request.
         */
        @Override
        public void run() {

            StudentInformationApi studentapi = new StudentInformationApi(StudentBackyardActivity.this, userId) {

                @Override
                public void onStart() {
                    // The dialog is given the loading text and is shown again even if it was
                    // already showing.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    CustomCircleProgressDialog.setContext("加载中");
                    dialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response,
                        StudentInformationEntity studentinformationentity) {
                    onClickedAction(studentinformationentity);
                }

                @Override
                public void onFinish() {
                    // Counts finished requests since onCreate; onClickedAction reads this count to
                    // choose between retrying and storing without an icon.
                    Refresh++;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response,
                        StudentInformationEntity successEntity) {
                    // On failure the failure text is set and the dialog hidden. There is no retry
                    // here, and the header keeps what it showed before.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    CustomCircleProgressDialog.setContext("加载失败");
                    dialog.hide();
                }

            };
            studentapi.Call(ApiConst.HTTP_METHOD.POST);
        }

        @SuppressLint("NewApi")
		@TargetApi(11)
        public void onClickedAction(StudentInformationEntity studentinformationentity) {
            // The response takes one of three paths: no class list and no icon URL stores one row
            // "student0" with an empty icon; no class list with an icon URL tries the loaded
            // image; a class list stores one row per class. Each store sets the module name, id,
            // class fields and user id on the same entity object. It then copies the values back
            // into this activity, publishes the name and icon, and calls JudgeNull.
            if (studentinformationentity.getClasslist() == null) {

                if (studentinformationentity.getIconurl() == null
                        || studentinformationentity.getIconurl().length() == 0) {
                    // An empty icon makes JudgeNull fall back to the preferences URI or to the
                    // default drawable.
                    studentinformationentity.setIcon("");
                    studentinformationentity.setModularname("studentinfo");
                    studentinformationentity.setId("student" + 0);
                    studentinformationentity.setClassid("");
                    studentinformationentity.setClassname("");
                    studentinformationentity.setUseid(useid);
                    studnetDao.insertOrReplace(studentinformationentity);

                    provincecity = null;
                    // The response must carry a non-null nickname, birthday and sex, because
                    // toString is called on each of them here.
                    name = studentinformationentity.getNickname().toString();
                    birthday = studentinformationentity.getBirthday().toString();
                    sex = studentinformationentity.getSex().toString();
                    constellation = studentinformationentity.getConstellation();
                    signature = studentinformationentity.getSigniture();
                    hobbies = studentinformationentity.getHobbies();
                    classid = studentinformationentity.getClassid();
                    classname = studentinformationentity.getClassname();
                    icon = studentinformationentity.getIcon();
                    SharedPreferenceUtil.setSTUDENTNAME(name);
                    SharedPreferenceUtil.setSTUDENTICONES(icon);
                    JudgeNull();// 判断是否有内容
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    CustomCircleProgressDialog.setContext("完成");
                    dialog.hide();

                } else {
                    img = studentinformationentity.getIconurl();
                    // The listener writes into the shared bitmap field when the load completes;
                    // the check below reads that field as it stands at this moment.
                    ImageLoader.getInstance().loadImage(img, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bitmap = loadedImage;
                        }
                    });
                    if (bitmap == null) {
                        // With Refresh at 1 or 2, a missing bitmap sends another request through
                        // the same runnable; at 0, or 3 and above, the profile is stored with an
                        // empty icon. For example, a count of 1 retries, a count of 2 may retry
                        // once more, and a count of 3 stores without an icon.
                        if (Refresh == 1 || Refresh == 2) {
                            studentinformationpost.run();
                            dialog.hide();
                        } else {
                            // These are the same storing steps as the path without a URL: empty
                            // icon, id "student0" and empty class fields.
                            studentinformationentity.setIcon("");
                            studentinformationentity.setModularname("studentinfo");
                            studentinformationentity.setId("student" + 0);
                            studentinformationentity.setClassid("");
                            studentinformationentity.setClassname("");
                            studentinformationentity.setUseid(useid);
                            studnetDao.insertOrReplace(studentinformationentity);
                            provincecity = null;
                            name = studentinformationentity.getNickname().toString();
                            birthday = studentinformationentity.getBirthday().toString();
                            sex = studentinformationentity.getSex().toString();
                            constellation = studentinformationentity.getConstellation();
                            signature = studentinformationentity.getSigniture();
                            hobbies = studentinformationentity.getHobbies();
                            classid = studentinformationentity.getClassid();
                            classname = studentinformationentity.getClassname();
                            icon = studentinformationentity.getIcon();
                            SharedPreferenceUtil.setSTUDENTNAME(name);
                            SharedPreferenceUtil.setSTUDENTICONES(icon);
                            JudgeNull();
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            CustomCircleProgressDialog.setContext("完成");
                            dialog.hide();
                        }
                    } else {
                        // Encodes the bitmap as PNG, which is lossless, so the quality value 100
                        // has no effect. The result is then converted with Base64.DEFAULT, the
                        // same flag JudgeNull uses to decode it.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        args = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        studentinformationentity.setIcon(args);
                        studentinformationentity.setModularname("studentinfo");
                        studentinformationentity.setId("student" + 0);
                        studentinformationentity.setClassid("");
                        studentinformationentity.setClassname("");
                        studentinformationentity.setUseid(useid);
                        // Because the class fields were emptied, this stores the single row
                        // "student0" with the encoded icon.
                        studnetDao.insertOrReplace(studentinformationentity);
                        provincecity = null;
                        name = studentinformationentity.getNickname().toString();
                        birthday = studentinformationentity.getBirthday().toString();
                        sex = studentinformationentity.getSex().toString();
                        constellation = studentinformationentity.getConstellation();
                        signature = studentinformationentity.getSigniture();
                        hobbies = studentinformationentity.getHobbies();
                        classid = studentinformationentity.getClassid();
                        classname = studentinformationentity.getClassname();
                        icon = studentinformationentity.getIcon();
                        SharedPreferenceUtil.setSTUDENTNAME(name);
                        SharedPreferenceUtil.setSTUDENTICONES(icon);
                        JudgeNull();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        CustomCircleProgressDialog.setContext("完成");
                        dialog.hide();
                    }
                }

            } else {
                // Each class at index i gets a row with id "student" plus i and that class's id
                // and name, taken from list element i cast to StudentInformationEntity. For
                // example, two classes give rows student0 and student1; the fields then hold the
                // last class, and JudgeNull has run once for each row.
                for (int i = 0; i < studentinformationentity.getClasslist().size(); i++)
                    if (studentinformationentity.getIconurl() == null
                            || studentinformationentity.getIconurl().length() == 0) {

                        studentinformationentity.setIcon("");
                        studentinformationentity.setModularname("studentinfo");
                        // The id differs for each class, while the profile values are the same on
                        // every row.
                        studentinformationentity.setId("student" + i);
                        studentinformationentity.setClassid(((StudentInformationEntity) studentinformationentity.getClasslist().get(i))
                                .getClassid());
                        studentinformationentity.setClassname(((StudentInformationEntity) studentinformationentity.getClasslist().get(i))
                                .getClassname());
                        studentinformationentity.setUseid(useid);
                        studnetDao.insertOrReplace(studentinformationentity);

                        provincecity = null;
                        name = studentinformationentity.getNickname().toString();
                        birthday = studentinformationentity.getBirthday().toString();
                        sex = studentinformationentity.getSex().toString();
                        constellation = studentinformationentity.getConstellation();
                        signature = studentinformationentity.getSigniture();
                        hobbies = studentinformationentity.getHobbies();
                        classid = studentinformationentity.getClassid();
                        classname = studentinformationentity.getClassname();
                        icon = studentinformationentity.getIcon();
                        SharedPreferenceUtil.setSTUDENTNAME(name);
                        SharedPreferenceUtil.setSTUDENTICONES(icon);
                        JudgeNull();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        CustomCircleProgressDialog.setContext("完成");
                        dialog.hide();
                    } else {
                        img = studentinformationentity.getIconurl();

                        if (img == null || img.isEmpty()) {
                            studentinformationentity.setIcon("");
                            studentinformationentity.setModularname("studentinfo");
                            studentinformationentity.setId("student" + i);
                            studentinformationentity.setClassid(((StudentInformationEntity) studentinformationentity.getClasslist().get(i))
                                    .getClassid());
                            studentinformationentity.setClassname(((StudentInformationEntity) studentinformationentity.getClasslist().get(i))
                                    .getClassname());
                            studentinformationentity.setUseid(useid);
                            studnetDao.insertOrReplace(studentinformationentity);
                            provincecity = null;
                            name = studentinformationentity.getNickname().toString();
                            birthday = studentinformationentity.getBirthday().toString();
                            sex = studentinformationentity.getSex().toString();
                            constellation = studentinformationentity.getConstellation();
                            signature = studentinformationentity.getSigniture();
                            hobbies = studentinformationentity.getHobbies();
                            classid = studentinformationentity.getClassid();
                            classname = studentinformationentity.getClassname();
                            icon = studentinformationentity.getIcon();
                            SharedPreferenceUtil.setSTUDENTNAME(name);
                            SharedPreferenceUtil.setSTUDENTICONES(icon);
                            JudgeNull();
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            CustomCircleProgressDialog.setContext("完成");
                            dialog.hide();
                        } else {

                            // This is the same load-and-check sequence as the path without a class
                            // list, repeated for each class.
                            ImageLoader.getInstance().loadImage(img, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    bitmap = loadedImage;
                                }
                            });
                            if (bitmap == null) {
                                // A retry here sends a new request while the loop goes on to the
                                // remaining classes.
                                if (Refresh == 1 || Refresh == 2) {
                                    studentinformationpost.run();
                                    dialog.hide();
                                } else {
                                    studentinformationentity.setIcon("");
                                    studentinformationentity.setModularname("studentinfo");
                                    studentinformationentity.setId("student" + i);
                                    studentinformationentity.setClassid(((StudentInformationEntity) studentinformationentity.getClasslist()
                                            .get(i)).getClassid());
                                    studentinformationentity.setClassname(((StudentInformationEntity) studentinformationentity.getClasslist()
                                            .get(i)).getClassname());
                                    studentinformationentity.setUseid(useid);
                                    studnetDao.insertOrReplace(studentinformationentity);
                                    provincecity = null;
                                    name = studentinformationentity.getNickname().toString();
                                    birthday = studentinformationentity.getBirthday().toString();
                                    sex = studentinformationentity.getSex().toString();
                                    constellation = studentinformationentity.getConstellation();
                                    signature = studentinformationentity.getSigniture();
                                    hobbies = studentinformationentity.getHobbies();
                                    classid = studentinformationentity.getClassid();
                                    classname = studentinformationentity.getClassname();
                                    icon = studentinformationentity.getIcon();
                                    SharedPreferenceUtil.setSTUDENTNAME(name);
                                    SharedPreferenceUtil.setSTUDENTICONES(icon);
                                    JudgeNull();
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                    CustomCircleProgressDialog.setContext("完成");
                                    dialog.hide();
                                }
                            } else {
                                // Each class encodes the current bitmap field again and stores it
                                // with that class's row.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] byteArray = baos.toByteArray();
                                args = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                studentinformationentity.setIcon(args);

                                studentinformationentity.setModularname("studentinfo");
                                studentinformationentity.setId("student" + i);
                                studentinformationentity.setClassid(((StudentInformationEntity) studentinformationentity.getClasslist()
                                        .get(i)).getClassid());
                                studentinformationentity.setClassname(((StudentInformationEntity) studentinformationentity.getClasslist()
                                        .get(i)).getClassname());
                                studentinformationentity.setUseid(useid);
                                studnetDao.insertOrReplace(studentinformationentity);
                                provincecity = null;
                                name = studentinformationentity.getNickname().toString();
                                birthday = studentinformationentity.getBirthday().toString();
                                sex = studentinformationentity.getSex().toString();
                                constellation = studentinformationentity.getConstellation();
                                signature = studentinformationentity.getSigniture();
                                hobbies = studentinformationentity.getHobbies();
                                classid = studentinformationentity.getClassid();
                                classname = studentinformationentity.getClassname();
                                icon = studentinformationentity.getIcon();
                                SharedPreferenceUtil.setSTUDENTNAME(name);
                                SharedPreferenceUtil.setSTUDENTICONES(icon);
                                JudgeNull();
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                                CustomCircleProgressDialog.setContext("完成");
                                dialog.hide();
                            }
                        }
                    }

            }
        }
    }
}

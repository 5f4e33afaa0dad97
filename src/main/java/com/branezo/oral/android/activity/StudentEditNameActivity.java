/*
 * Edits the student's display name. onCreate reads the profile fields passed in the launching
 * intent, pre-fills the edit box with the old name and opens a writable database through the
 * StudentInformationDaoMaster helper. Each of the three exits (cancel, back and a successful save)
 * starts a new StudentEditActivity carrying all the profile fields and then finishes this one, so
 * the profile travels through intent extras rather than through a result. Cancel and back hand
 * back the old name, while save first writes the new name to the local database and then hands
 * back the edited text. The database opened in onCreate is closed in onDestroy.
 */
package com.branezo.oral.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;

public class StudentEditNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText student_edit_name_one;
    private TextView student_edit_name_cancels;//上一个页面
    private TextView student_name_bc;//保存
    /**
     * Kept unchanged so that cancel and back can return the name exactly as it was on entry.
     */
    private String student_edit_name_old;//旧姓名
    private SQLiteDatabase db;
    private StudentInformationDaoMaster studentdaoMaster;
    private StudentInformationDaoSession studnetdaoSession;
    private StudentInformationDaoImpl studnetDao;
    private String name;//姓名
    public OralApplication studnetdeclare;
    private String userid;
    private String sex;
    private String signature;
    private String birthday;
    private String icon;
    private String conset;
    private String hobbies;
    private TextView student_name_signature;
    String userId = SharedPreferenceUtil.getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_edit_name);
        studnetdeclare = (OralApplication) getApplicationContext();
        // The string form of the stored user id, used as the USERID match when the name is saved.
        userid = String.valueOf(SharedPreferenceUtil.getUserId());
        //获取旧姓名
        student_edit_name_old = (String) getIntent().getExtras().get("name");
        // getExtras() is null when the intent carries no extras, so callers must always pass a
        // bundle; a missing key only yields null.
        birthday = (String) getIntent().getExtras().get("birthday");
        conset = (String) getIntent().getExtras().get("conset");
        sex = (String) getIntent().getExtras().get("sex");
        signature = (String) getIntent().getExtras().get("signature");
        hobbies = (String) getIntent().getExtras().get("hobbies");
        icon = (String) getIntent().getExtras().get("icon");
        student_name_bc = (TextView) findViewById(R.id.student_name_bc);//保存
        student_name_signature = (TextView) findViewById(R.id.student_name_signature);
        student_edit_name_one = (EditText) findViewById(R.id.student_edit_name_one);//修改姓名
        //判断是否有旧姓名，将修改姓名在编辑框内添加进去
        if (student_edit_name_old != null) {
            student_edit_name_one.setText(student_edit_name_old);
        }
        // 设置光标位置
        student_edit_name_one.setSelection(student_edit_name_one.length());
        //限定最多输入18个字符
        student_edit_name_one.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        student_edit_name_cancels = (TextView) findViewById(R.id.student_edit_name_cancels);
        student_edit_name_cancels.setOnClickListener(this);
        student_name_bc.setOnClickListener(this);
        //查询本地数据库
        StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(getBaseContext(), "studentinformation", null);
        // The helper opens the database named "studentinformation". db stays open until onDestroy
        // and is used directly for the update in onClick, while studnetDao only supplies the table
        // name.
        db = studnethelper.getWritableDatabase();
        studentdaoMaster = new StudentInformationDaoMaster(db);
        studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
        studnetDao = studnetdaoSession.getNoteDao();
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sends the unmodified name back, so any edit left in the box is discarded.
        super.onBackPressed();
        //用返回键时，将原姓名返回
        Intent intent = new Intent(StudentEditNameActivity.this, StudentEditActivity.class);
        intent.putExtra("signature", signature);
        intent.putExtra("birthday", birthday);
        intent.putExtra("conset", conset);
        intent.putExtra("sex", sex);
        intent.putExtra("hobbies", hobbies);
        intent.putExtra("name",student_edit_name_old);
        intent.putExtra("icon", icon);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_edit_name_cancels:
                // Uses the same extras as the back path, and the old name again discards any edit.
                Intent intent = new Intent(StudentEditNameActivity.this, StudentEditActivity.class);
                intent.putExtra("signature", signature);
                intent.putExtra("birthday", birthday);
                intent.putExtra("conset", conset);
                intent.putExtra("sex", sex);
                intent.putExtra("hobbies", hobbies);
                intent.putExtra("name",student_edit_name_old);
                intent.putExtra("icon", icon);
                startActivity(intent);
                finish();
                break;
            case R.id.student_name_bc:
                //修改姓名
                //获取修改后的姓名
                name = student_edit_name_one.getText().toString();
                //将名字保存到本地数据库
                try {
                    // The flag "1" is stored before the update, so it stays set even if the update
                    // then throws.
                    SharedPreferenceUtil.setSTUDENTNAMEUORNO("1");
                    ContentValues values = new ContentValues();
                    values.put("NICKNAME", name);
                    // Sets NICKNAME only in rows whose MODULARNAME is "studentinfo" and whose
                    // USERID matches. If no row matches, nothing changes and the flow still
                    // continues.
                    db.update(studnetDao.getTablename(), values, "MODULARNAME=? and USERID=?", new String[]{"studentinfo", userid});
                    // Having no network only raises a toast; the local save and the navigation
                    // still go ahead.
                    if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
                        MyToast.makeText(this, Gravity.CENTER, "网络链接异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    Intent intent2 = new Intent(StudentEditNameActivity.this, StudentEditActivity.class);
                    intent2.putExtra("signature", signature);
                    intent2.putExtra("birthday", birthday);
                    intent2.putExtra("conset", conset);
                    intent2.putExtra("sex", sex);
                    intent2.putExtra("hobbies", hobbies);
                    //将名字返回回去
                    intent2.putExtra("name",student_edit_name_one.getText().toString());
                    intent2.putExtra("icon", icon);
                    startActivity(intent2);
                    finish();
                }catch (Exception e){
                    // On any exception the stack trace is printed and the activity stays open,
                    // because startActivity and finish are skipped.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

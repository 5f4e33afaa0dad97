/*
 * Edits the student's signature under a live limit of 20 units, where a character from 1 to 126
 * counts as half a unit and any other character counts as one. The TextWatcher trims the text
 * after each change and refreshes the remaining-count label through setLeftCount, which uses the
 * same calculateLength as the trimming loop. As in the name editor, each exit starts a new
 * StudentEditActivity with the profile fields as extras and then finishes. Cancel and back return
 * the signature received on entry, while save writes the edited text to the local database and
 * returns it.
 */
package com.branezo.oral.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class StudentEditSignatureActivity extends BaseActivity implements View.OnClickListener {

    private EditText student_edit_signature_editcon;//内容
    private TextView student_edit_signature_count;//编辑剩余数量
    private TextView student_edit_signature;//编辑签名
    private TextView student_edit_signature_cancel;//上一个页面
    private TextView student_edit_signature_bc;//保存
    /**
     * The limit counts units, not chars: up to 40 characters in the range 1 to 126 fit, or 20
     * other characters.
     */
    private static final int MAX_COUNT = 20;//最大字数
    /**
     * Read from the extra "student_edit_signature_edittext_old". This is the value sent back under
     * "signature" on cancel and back.
     */
    private String student_edit_signature_edit_old;//通过上一个页面获取的签名（默认）
    private SQLiteDatabase db;
    private StudentInformationDaoMaster studentdaoMaster;
    private StudentInformationDaoSession studnetdaoSession;
    private StudentInformationDaoImpl studnetDao;
    private String name;//名字
    public OralApplication studnetdeclare;//程序
    private String userid;
    private String sex;
    private String signature;
    private String birthday;
    private String icon;
    private String conset;
    private String hobbies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_edit_signature);
        //获取前一个页面传过来的签名内容
        student_edit_signature_edit_old = (String) getIntent().getExtras().get("student_edit_signature_edittext_old");
        userid = String.valueOf(SharedPreferenceUtil.getUserId());
        // getExtras() must be non-null, so the launching intent always needs a bundle; a missing
        // key only yields null.
        birthday = (String) getIntent().getExtras().get("birthday");
        conset = (String) getIntent().getExtras().get("conset");
        sex = (String) getIntent().getExtras().get("sex");
        signature = (String) getIntent().getExtras().get("signature");
        hobbies = (String) getIntent().getExtras().get("hobbies");
        name = (String) getIntent().getExtras().get("name");
        icon = (String) getIntent().getExtras().get("icon");
        student_edit_signature_bc = (TextView) findViewById(R.id.student_edit_signature_bc);//保存
        student_edit_signature = (TextView) findViewById(R.id.student_edit_signature);//顶上的签名
        student_edit_signature_bc.setOnClickListener(this);
        student_edit_signature_editcon = (EditText) findViewById(R.id.student_edit_signature_one);
        //判断是否有旧数据，以及将旧数据在编辑框内显示
        if (student_edit_signature_edit_old != null) {
            student_edit_signature_editcon.setText(student_edit_signature_edit_old);
        }
        // 输入框输入内容监听，必须在setText 之后
        student_edit_signature_editcon.addTextChangedListener(mTextWatcher);
        // 设置光标位置
        student_edit_signature_editcon.setSelection(student_edit_signature_editcon.length());
        // The count view is found only here, and setLeftCount writes to it. Adding the watcher
        // after setText keeps the initial text from firing it while this view is still null.
        student_edit_signature_count = (TextView) findViewById(R.id.student_edit_signature_count);//剩余字数
        student_edit_signature_cancel = (TextView) findViewById(R.id.student_edit_signature_cancel);//取消
        student_edit_signature_cancel.setOnClickListener(this);
        // This value is replaced at once by setLeftCount, which subtracts the pre-filled
        // signature's count. For example, an old signature "hi" counts 1, so the label shows 19.
        student_edit_signature_count.setText("20");
        setLeftCount();
        //查询本地数据库
        StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(getBaseContext(), "studentinformation", null);
        // db is opened here, used directly for the update in onClick and closed in onDestroy;
        // studnetDao only supplies the table name.
        db = studnethelper.getWritableDatabase();
        studentdaoMaster = new StudentInformationDaoMaster(db);
        studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
        studnetDao = studnetdaoSession.getNoteDao();
        studnetdeclare = (OralApplication) getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    //回退键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //跳转到上一个页面，点返回按钮，显示原签名
        Intent intent = new Intent(StudentEditSignatureActivity.this, StudentEditActivity.class);
        // Returns the signature from entry, discarding any edits.
        intent.putExtra("signature", student_edit_signature_edit_old);
        intent.putExtra("birthday", birthday);
        intent.putExtra("conset", conset);
        intent.putExtra("sex", sex);
        intent.putExtra("hobbies", hobbies);
        intent.putExtra("name", name);
        intent.putExtra("icon", icon);
        startActivity(intent);
        finish();
    }

    /**
     * 编辑框内容变化监听，超出最大字数时截断
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the cursor range captured on each change. The loop shifts both values left as it
        // deletes, so they keep pointing just after the text that remains.
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // 先去掉监听器，否则会出现栈溢出
            editStart = student_edit_signature_editcon.getSelectionStart();
            editEnd = student_edit_signature_editcon.getSelectionEnd();
            student_edit_signature_editcon.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
            while (calculateLength(s.toString()) > MAX_COUNT) {
                // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                // Each pass deletes the character just before the cursor, so the most recently
                // typed text goes first. For example, 40 ASCII chars count 20; a typed "a" makes
                // 20.5, which rounds to 21, so that "a" is deleted and the count is back to 20.
                editStart--;
                editEnd--;
            }
            // Puts the cursor where the deletions left it, since the text now ends before the
            // original selection.
            student_edit_signature_editcon.setSelection(editStart);
            // 恢复监听器
            student_edit_signature_editcon.addTextChangedListener(mTextWatcher);
            // Refreshes the label from the trimmed text, so the count is at most MAX_COUNT and the
            // label does not drop below 0.
            setLeftCount();
        }
    };

    /**
     * 计算签名内容的字数，一个汉字算一个字，两个英文字符算一个字
     */
    private long calculateLength(CharSequence c) {
        // Accumulated as a double so half units add up exactly; Math.round then rounds .5 up. For
        // example, "abc" is 1.5 and returns 2, and "ab中" is 2.0 and returns 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // Chars 0 and 127 fall outside this range, so they count a full unit like any
            // non-ASCII char.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 刷新剩余输入字数
     */
    private void setLeftCount() {
        // MAX_COUNT minus the current count; for example, 18 Chinese characters leave 2.
        student_edit_signature_count.setText(String.valueOf((MAX_COUNT - getInputCount())));
    }

    /**
     * 获取用户输入的签名字数
     */
    private long getInputCount() {
        return calculateLength(student_edit_signature_editcon.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_edit_signature_cancel:
                //跳转到上一个页面
                Intent intent = new Intent(StudentEditSignatureActivity.this, StudentEditActivity.class);
                intent.putExtra("signature", student_edit_signature_edit_old);
                intent.putExtra("birthday", birthday);
                intent.putExtra("conset", conset);
                intent.putExtra("sex", sex);
                intent.putExtra("hobbies", hobbies);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                startActivity(intent);
                finish();
                break;
            case R.id.student_edit_signature_bc:
                //获取编辑框的值，保存至本地数据库，并返回到上一个页面
                if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
                    MyToast.makeText(this, Gravity.CENTER, "网络链接异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                //保存至本地
                ContentValues values = new ContentValues();
                // The network check above only warns; this local update runs either way.
                values.put("SIGNITURE", student_edit_signature_editcon.getText().toString());
                // Updates SIGNITURE only in rows with MODULARNAME "studentinfo" and this user's
                // USERID. If no row matches, nothing changes, but the flow still returns.
                db.update(studnetDao.getTablename(), values, "MODULARNAME=? and USERID=?", new String[]{"studentinfo", userid});
                Intent intent3 = new Intent(StudentEditSignatureActivity.this, StudentEditActivity.class);
                // The flag "1" is stored after the update and before navigating back.
                SharedPreferenceUtil.setSTUDENTSIGNATURE("1");
                // Returns the edited text, which the watcher has already kept within MAX_COUNT.
                intent3.putExtra("signature", student_edit_signature_editcon.getText().toString());
                intent3.putExtra("birthday", birthday);
                intent3.putExtra("conset", conset);
                intent3.putExtra("sex", sex);
                intent3.putExtra("hobbies", hobbies);
                intent3.putExtra("name", name);
                intent3.putExtra("icon", icon);
                startActivity(intent3);
                finish();
                break;
        }
    }
}

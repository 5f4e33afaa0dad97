/*
 * Lets the student edit the hobbies text and saves it to the local studentinformation database.
 * onCreate reads the current profile values from the intent extras, fills the editor and opens the
 * database. Saving writes the HOBBIES column, while back and cancel drop the edit. Every exit
 * returns to StudentEditActivity with all seven profile values as extras, and onDestroy closes the
 * database opened in onCreate.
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

import com.branezo.oral.android.R;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;

public class StudentEditHobbiesActivity extends BaseActivity implements View.OnClickListener{
	private EditText student_edit_hobbies_one;
	private TextView student_hobbies_bc,student_edit_hobbies_cancels,student_hobbies_signature;
	/**
	 * Profile values carried through unchanged so they can be sent back to StudentEditActivity;
	 * student_edit_hobbies_old holds the hobbies as they were before editing.
	 */
	private String hobbies,name,icon,student_edit_hobbies_old,birthday,conset,signature,sex,userid;
    private StudentInformationDaoMaster studentdaoMaster;
    private StudentInformationDaoSession  studnetdaoSession;
    private StudentInformationDaoImpl studnetDao;
    private SQLiteDatabase db;
    /**
     * Read when the activity object is constructed; the database update uses userid from onCreate
     * instead.
     */
    String userId = SharedPreferenceUtil.getUserId();
    public  OralApplication studnetdeclare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_edit_hobbies);
		studnetdeclare = (OralApplication) getApplicationContext();
		userid = String.valueOf(SharedPreferenceUtil.getUserId());
		// getExtras() is dereferenced directly, so this activity must be started with extras; a
		// missing key yields null.
		student_edit_hobbies_old = (String) getIntent().getExtras().get("hobbies");
		birthday = (String) getIntent().getExtras().get("birthday");
		conset = (String)getIntent().getExtras().get("conset");
		sex = (String) getIntent().getExtras().get("sex");
		signature = (String) getIntent().getExtras().get("signature");
		name = (String) getIntent().getExtras().get("name");
		icon = (String) getIntent().getExtras().get("icon");
		student_hobbies_bc  = (TextView) findViewById(R.id.student_hobbies_bc);
		student_hobbies_signature = (TextView) findViewById(R.id.student_hobbies_signature);
		student_edit_hobbies_one = (EditText) findViewById(R.id.student_edit_hobbies_one);
		if(student_edit_hobbies_old!=null){
			student_edit_hobbies_one.setText(student_edit_hobbies_old);
		}
		// Puts the cursor at the end of the prefilled text.
		student_edit_hobbies_one.setSelection(student_edit_hobbies_one.length());
		// The 22-character limit is set after setText, so it applies to later edits and does not
		// trim prefilled text.
		student_edit_hobbies_one.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
		student_edit_hobbies_cancels = (TextView) findViewById(R.id.student_edit_hobbies_cancels);
		student_edit_hobbies_cancels.setOnClickListener(this);
		student_hobbies_bc.setOnClickListener(this);
		// Opens the studentinformation database; the DAO obtained below is used only for its table
		// name in the update.
		StudentInformationDaoMaster.DevOpenHelper studnethelper = new StudentInformationDaoMaster.DevOpenHelper(getBaseContext(), "studentinformation",null);
		db = studnethelper.getWritableDatabase();
		studentdaoMaster = new StudentInformationDaoMaster(db);
		studnetdaoSession = (StudentInformationDaoSession) studentdaoMaster.newSession();
		studnetDao = studnetdaoSession.getNoteDao();
	}
	@Override
	protected void onDestroy() {
		// Pairs with the open in onCreate.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back behaves like cancel: the unedited hobbies value is passed back.
		super.onBackPressed();
		Intent intent = new Intent(this,StudentEditActivity.class);
		intent.putExtra("signature",signature);
		intent.putExtra("birthday", birthday);
		intent.putExtra("conset", conset);
		intent.putExtra("sex", sex);
		intent.putExtra("hobbies", student_edit_hobbies_old);
		intent.putExtra("name",name);
		intent.putExtra("icon", icon);
		startActivity(intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_edit_hobbies_cancels:
			Intent intent = new Intent(this,StudentEditActivity.class);
			intent.putExtra("signature",signature);
			intent.putExtra("birthday", birthday);
			intent.putExtra("conset", conset);
			intent.putExtra("sex", sex);
			intent.putExtra("hobbies", student_edit_hobbies_old);
			intent.putExtra("name",name);
			intent.putExtra("icon", icon);
			startActivity(intent);
			finish();
			break;
		case R.id.student_hobbies_bc:
			hobbies = student_edit_hobbies_one.getText().toString();
			try {
				// The flag is set to "1" before the write, so it stays set even if the update
				// below throws.
				SharedPreferenceUtil.setSTUDENTHOBBIES("1");
				ContentValues values2 = new ContentValues();
				values2.put("HOBBIES", student_edit_hobbies_one.getText().toString());
				// Changes only the studentinfo row of this user; if no row matches, nothing
				// changes and no error is raised.
				db.update(studnetDao.getTablename(), values2, "MODULARNAME=? and USERID=?", new String[]{"studentinfo",userid});
				int READ_NONE = 0;  
				// A network type of 0 only shows a toast; the local save and the navigation go
				// ahead anyway.
				if(NetWorkUtils.getNetType( ) ==READ_NONE){
					MyToast.makeText(this, Gravity.CENTER,
							"网络链接异常，请稍后重试", 0).show();
				}
				Intent intent_hobbies = new Intent(this,StudentEditActivity.class);
				intent_hobbies.putExtra("signature",signature);
				intent_hobbies.putExtra("birthday", birthday);
				intent_hobbies.putExtra("conset", conset);
				intent_hobbies.putExtra("sex", sex);
				// The new text is read from the editor again; it holds the same value as hobbies.
				intent_hobbies.putExtra("hobbies", student_edit_hobbies_one.getText().toString());
				intent_hobbies.putExtra("name",name);
				intent_hobbies.putExtra("icon", icon);
				startActivity(intent_hobbies);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
		
	}
}

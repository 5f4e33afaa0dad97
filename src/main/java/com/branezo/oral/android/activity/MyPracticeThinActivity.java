/*
 * Shows the signed-in user's collected practice answers for one topic, read from the local
 * "collectionInfo" SQLite table into a list of maps that MyPracticeOneAdapter displays. onCreate
 * reads the launch extras, binds the views and calls InitializationOne. That method is called
 * again after show_choices deletes a row, so the list is rebuilt from the database each time.
 * Abnormal records an answer id; onPause and onBackPressed use it with topid to stop audio
 * playback. The back key and the cancel icon both open RecruitHomepageActivity with the same four
 * extras this screen received.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.MyPracticeOneAdapter;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.utils.CollectionAnswerAudioPlayerUtils;
import com.branezo.oral.android.widget.BottomScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener; only the cancel icon is registered with it.
 */
public class MyPracticeThinActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout My_practice_one;
    private RelativeLayout My_practice_two;
    private RelativeLayout My_practice_three;
    private TextView My_practice_text;
    private TextView My_practice_no_text;
    private ImageView My_practice_cancel;
    private ListView My_practice_listviewone;
    private ListView My_practice_listviewtwo;
    private ListView My_practice_listviewthree;
    private MyPracticeOneAdapter mycone;
    private BottomScrollView sv;
    /**
     * Answer id passed to show_choices, used as the ANSWERID filter of the delete.
     */
    private String delete_id;
    private int delete_pos;
    /**
     * Rebuilt by every InitializationOne call, one map per matching row, keyed questtext,
     * answertext, answerpath, score, recordpath and answerId.
     */
    private List<Map<String, Object>> list_one;
    private List<Map<String, Object>> list_two;
    private List<Map<String, Object>> list_three;
    private String skintype;
    private String topid;
    private String classType;
    private String zipURL;
    private ImageView My_practice_no;
    private int count = 0;
    /**
     * Set to 1 when a load finds no rows; nothing shown here sets it back to 0.
     */
    private int no = 0;
    private int notwo = 0;
    /**
     * Null until Abnormal is called, and passed as-is to the audio helper.
     */
    private String answerid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_practice_thin);
        // getExtras() must not be null, so the launching Intent has to carry a bundle; these four
        // values are forwarded unchanged when the user leaves.
        topid = (String) this.getIntent().getExtras().get("topid");
        skintype = (String) this.getIntent().getExtras().get("skintype");
        zipURL = (String) this.getIntent().getExtras().get("zipURL");
        classType = this.getIntent().getExtras().getString("classtype");
        My_practice_text = (TextView) findViewById(R.id.My_practice_text);
        My_practice_no_text = (TextView) findViewById(R.id.My_practice_no_text);
        My_practice_one = (RelativeLayout) findViewById(R.id.My_practice_one);
        My_practice_cancel = (ImageView) findViewById(R.id.My_practice_cancel);
        My_practice_no = (ImageView) findViewById(R.id.My_practice_no);
        // The image starts hidden and nothing shown here makes it visible again.
        My_practice_no.setVisibility(View.GONE);

        My_practice_cancel.setOnClickListener(this);
        // Fills the list before any click or deletion can happen, which show_choices relies on
        // because it calls notifyDataSetChanged on mycone.
        InitializationOne();


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the homepage after super.onBackPressed and then finishes, so this screen does not
        // stay on the back stack.
        Intent collectionmain = new Intent(MyPracticeThinActivity.this, RecruitHomepageActivity.class);
        collectionmain.putExtra("topid", topid);
        collectionmain.putExtra("skintype", skintype);
        collectionmain.putExtra("zipURL", zipURL);
        collectionmain.putExtra("classtype", classType);
        startActivity(collectionmain);
        finish();

        // Builds a fresh helper from topid and the last id given to Abnormal, only to call
        // stopPlayQuestion on it.
        CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(
                MyPracticeThinActivity.this, topid, answerid);
        caa.stopPlayQuestion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever the screen leaves the foreground, so playback is stopped even without a
        // back press.
        CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(
                MyPracticeThinActivity.this, topid, answerid);
        caa.stopPlayQuestion();
    }

    public void Abnormal(String id) {
        answerid = id;
    }

    public void InitializationOne() {

        // Opens the database anew on each call and closes it through the helper once the cursor
        // has been read.
        CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(getBaseContext(),
                "collectionInfo", null);
        SQLiteDatabase partdb = helper.getWritableDatabase();
        CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
                partdb);
        CollectionInfoDaoSession daoSession = daoMaster.newSession();
        CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

        // Bound arguments restrict the rows to this topic and to the user id from
        // SharedPreferenceUtil, so another user's collected answers are never listed.
        Cursor cursoritem = partdb.rawQuery("select  *  from "
                        + partDao.getTablename() + " where TOPICID = ? and USERID= ?",
                new String[]{topid, SharedPreferenceUtil.getUserId()});
        list_one = new ArrayList<Map<String, Object>>();
        // With no rows the list container is hidden and the empty-collection message is shown, but
        // an adapter is still attached with an empty list.
        if (cursoritem.getCount() == 0) {
            My_practice_one.setVisibility(View.GONE);
            My_practice_no_text.setVisibility(View.VISIBLE);
            My_practice_no_text.setText("你的闯关练习题还没有收藏，无法练习，快去收藏吧！");
            no = 1;
        } else {
            // Columns are looked up by name on each row and copied into a new map, so the list
            // owns its data after the cursor closes.
            cursoritem.moveToFirst();
            while (!cursoritem.isAfterLast()) {
                HashMap<String, Object> mapKey = new HashMap<String, Object>();
                int questtextsIndex = cursoritem.getColumnIndex("QUESTIONTEXT");
                String questtext = cursoritem.getString(questtextsIndex);
                int answerIndex = cursoritem.getColumnIndex("ANSWERTEXT");
                String answertext = cursoritem.getString(answerIndex);
                int answerpathIndex = cursoritem.getColumnIndex("ANSWERWAVPATH");
                String answerpath = cursoritem.getString(answerpathIndex);
                int scoreIndex = cursoritem.getColumnIndex("SCORE");
                String score = cursoritem.getString(scoreIndex);
                int recordpathIndex = cursoritem.getColumnIndex("RECORDPATH");
                String recordpath = cursoritem.getString(recordpathIndex);
                int answeridIndex = cursoritem.getColumnIndex("ANSWERID");
                String answerId = cursoritem.getString(answeridIndex);
                mapKey.put("questtext", questtext);
                mapKey.put("answertext", answertext);
                mapKey.put("answerpath", answerpath);
                mapKey.put("score", score);
                mapKey.put("recordpath", recordpath);
                mapKey.put("answerId", answerId);
                list_one.add(mapKey);
                cursoritem.moveToNext();
            }
        }
        // The cursor is closed before the helper so it is not read after the database is closed.
        cursoritem.close();
        helper.close();
        My_practice_listviewone = (ListView) findViewById(R.id.My_practice_listviewone);
        // A new adapter replaces the old one on every load, so mycone always refers to the latest
        // list.
        mycone = new MyPracticeOneAdapter(this, list_one, sap, topid);
        My_practice_listviewone.setAdapter(mycone);

    }

    // Removes the collected answer for the current user and reloads the list
    public void show_choices(int pos, String id) {

        delete_pos = pos;
        delete_id = id;

        CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(MyPracticeThinActivity.this,
                "collectionInfo", null);
        SQLiteDatabase partdb = helper.getWritableDatabase();
        CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
                partdb);
        CollectionInfoDaoSession daoSession = daoMaster.newSession();
        CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

        // Removes every row that matches both the answer id and the current user; with no match
        // nothing is deleted, yet the toast still shows.
        partdb.delete(partDao.getTablename(), "ANSWERID=? and USERID=? ", new String[]{delete_id, SharedPreferenceUtil.getUserId()});
        helper.close();
        Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
        // Reloading rebuilds list_one and the adapter. If the deleted row was the last one, the
        // empty message takes over.
        InitializationOne();
        mycone.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        // Ids other than the cancel icon fall through with no action.
        switch (v.getId()) {


            case R.id.My_practice_cancel:

                // Mirrors onBackPressed but does not stop audio here; onPause still runs when the
                // screen finishes.
                Intent collectionmain = new Intent(MyPracticeThinActivity.this, RecruitHomepageActivity.class);
                collectionmain.putExtra("topid", topid);
                collectionmain.putExtra("skintype", skintype);
                collectionmain.putExtra("zipURL", zipURL);
                collectionmain.putExtra("classtype", classType);
                startActivity(collectionmain);
                finish();
                break;


        }
    }


}

/*
 * Lists the words to practise for one topic and routes to practising a word or back to the topic
 * home screen. onStart reads the topic extras, parses the word zip's JSON via FilesUtils and
 * CommonJSONParserUtis, and either binds a WordLearningAdapter or shows an empty-list prompt.
 * toWordLearningThrough starts the practice screen with the chosen dictionary id. Back and the
 * cancel icon both return to RecruitHomepageActivity with "topid", "zipURL" and "skintype".
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.WordLearningAdapter;
import com.branezo.oral.android.entity.WordLearningEntity;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;

import java.util.HashMap;

public class WordLearningActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, View.OnClickListener{

	private ListView word_listview;
	private WordLearningEntity wordinfo;
	private WordLearningAdapter resutlAdapter;
	private String topid, wordtopid, skintype, zipURL;
	private ImageView word_cancel;
	private TextView prompt;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_learning);
		word_listview = (ListView) findViewById(R.id.word_listview);
		prompt = (TextView) findViewById(R.id.prompt);
		word_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		word_cancel = (ImageView) findViewById(R.id.word_cancel);
		word_cancel.setOnClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Read in onStart rather than onCreate, so the extras are reread and the list rebuilt each
		// time the activity becomes visible.
		wordtopid = (String) getIntent().getExtras().get("wordtopid");
		topid = (String) getIntent().getExtras().get("topid");
		skintype = (String) getIntent().getExtras().get("skintype");
		zipURL = (String) getIntent().getExtras().get("zipURL");
		// 读取单词压缩包里的json
		String jsonStr = FilesUtils.readWordZipFile(getBaseContext(),
				wordtopid);
		// getDictionaryinfolist must return a non-null list for the check below.
		wordinfo = CommonJSONParserUtis.getWordInfo(jsonStr);
		// Emptiness is judged by the list itself, not by its toString text.
		if (!wordinfo.getDictionaryinfolist().isEmpty()) {
			resutlAdapter = new WordLearningAdapter(
					WordLearningActivity.this, wordinfo);
			word_listview.setAdapter(resutlAdapter);
			prompt.setVisibility(View.GONE);
		}else{
			prompt.setVisibility(View.VISIBLE);
			prompt.setText("没有新单词可以练习！");
		}
	}
	/**
	 * Passes the topic extras plus the chosen dictionary id, and finishes so this list is not left
	 * on the back stack.
	 */
	public void toWordLearningThrough(String dictionaryid) {
		Intent intent = new Intent(this, WordLearningThroughActivity.class);
		intent.putExtra("topid", topid);
		intent.putExtra("zipURL", zipURL);
		intent.putExtra("skintype", skintype);
		intent.putExtra("dictionaryid", dictionaryid);
		intent.putExtra("wordtopid", wordtopid);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The base call finishes this activity; the home screen is then started with the same
		// three topic extras.
		super.onBackPressed();
		Intent intent = new Intent(this, RecruitHomepageActivity.class);
		intent.putExtra("topid", topid);
		intent.putExtra("zipURL", zipURL);
		intent.putExtra("skintype", skintype);
		startActivity(intent);
		finish();
	}

	/**
	 * The share and Handler callbacks are required by the implemented interfaces and have empty
	 * bodies.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.word_cancel:
			// Does the same as onBackPressed without the base back handling.
			Intent intent = new Intent(this, RecruitHomepageActivity.class);
			intent.putExtra("topid", topid);
			intent.putExtra("zipURL", zipURL);
			intent.putExtra("skintype", skintype);
			startActivity(intent);
			finish();
			break;
		}
	}

}

/*
 * Shows the result of a checkpoint attempt and routes the user onward, back, or to sharing.
 * onCreate reads "part", "topicid", "checkPoint" and "scorce" from the launching intent and opens
 * the "answer" database. It picks a pass or fail background at a threshold of 60 and feeds the
 * stored answers and scores to a vertical pager. The public button methods move forward only on a
 * score of at least 60, or back to the matching checkpoint screen. Sharing copies a logo from
 * assets to a fixed path and then calls ShareUtils, and the share callbacks post messages that
 * handleMessage turns into toasts.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.PagerAdapterFO;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.custom.view.VerticalViewPager;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThroughResultActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener, View.OnClickListener {

	private VerticalViewPager vvp_something;
	private Intent intent;
	private RelativeLayout through_result;
	private int scorce;
	/**
	 * Same path that setshareButton checks and writes; the two must stay in step.
	 */
	private static final String SHART_IMG_PATH = "/mnt/sdcard/branezo_logo.png";
	private PagerAdapterFO adapter;
	private SQLiteDatabase partdb;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private PartDaoImpl partDao;
	private String partValue, topic, checkPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.activity_through_result);
		// These extras are cast to String, so a non-String value throws ClassCastException;
		// checkPoint must also be non-null for the button methods.
		partValue = (String) intent.getExtras().get("part");
		topic = (String) intent.getExtras().get("topicid");
		checkPoint = (String) intent.getExtras().get("checkPoint");

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				getBaseContext(), "answer", null);
		// The database stays open for the activity's lifetime and is closed in onDestroy.
		partdb = helper.getWritableDatabase();
		daoMaster = new DaoMaster(partdb);
		daoSession = daoMaster.newSession();
		partDao = daoSession.getNoteDao();

		through_result = (RelativeLayout) findViewById(R.id.through_result);
		// getInt yields 0 when the extra is absent, which shows the failure background; 59 fails
		// and 60 passes.
		scorce = intent.getExtras().getInt("scorce");
		if (scorce < 60) {
			through_result
					.setBackgroundResource(R.drawable.failure_background);
		} else {
			through_result
					.setBackgroundResource(R.drawable.successful_background);
		}

		vvp_something = (VerticalViewPager) findViewById(R.id.fragment_one_vvp);
		vvp_something.setOffscreenPageLimit(1);
		// getPartEntity needs partdb, partDao, partValue, checkPoint and topic, so it must run
		// after they are set above.
		adapter = new PagerAdapterFO(this, intent, getPartEntity(),
				screenWidth);
		vvp_something.setAdapter(adapter);
	}

	/**
	 * Reuses the launching intent, so its extras travel on; the next screen gets the new level
	 * under the key "checkpoint" with a lowercase p. A score of 60 or more at checkpoint "3" does
	 * nothing.
	 */
	public void setnextButton() {
			if (scorce < 60) {
				MyToast.makeText(this, Gravity.CENTER, "分数低于60分不可继续下一关!", Toast.LENGTH_SHORT)
						.show();
			} else if (checkPoint.equals("1")) {
				intent.setClass(getBaseContext(), CheckPointTwoGuideActivity.class);
				intent.putExtra("part", partValue);
				intent.putExtra("topicid", topic);
				intent.putExtra("checkpoint", "2");
				startActivity(intent);
				finish();
			} else if (checkPoint.equals("2")) {
				intent.setClass(getBaseContext(), CheckPointTwoGuideActivity.class);
				intent.putExtra("part", partValue);
				intent.putExtra("topicid", topic);
				intent.putExtra("checkpoint", "3");
				startActivity(intent);
				finish();
			}
	}

	/**
	 * Sends the user back to the checkpoint screen for the current level; for values other than
	 * "1" to "3" the intent's target class is left unchanged.
	 */
	public void setbackButton() {
		Intent intent = getIntent();
		if (checkPoint.equals("1")) {
			intent.setClass(getBaseContext(), PartOneCheckpointOneActivity.class);
		} else if (checkPoint.equals("2")) {
			intent.setClass(getBaseContext(), PartOneCheckpointTwoActivity.class);
		} else if (checkPoint.equals("3")) {
			intent.setClass(getBaseContext(), PartOneCheckpointThreeActivity.class);
		}
		intent.putExtra("part", partValue);
		intent.putExtra("topicid", topic);
		startActivity(intent);
		finish();
	}

	/**
	 * Same branching and extras as setnextButton.
	 */
	public void setnextButtontwo() {
			if (scorce < 60) {
				MyToast.makeText(this, Gravity.CENTER, "分数低于60分不可继续下一关!", Toast.LENGTH_SHORT)
						.show();
			} else if (checkPoint.equals("1")) {
				intent.setClass(getBaseContext(), CheckPointTwoGuideActivity.class);
				intent.putExtra("part", partValue);
				intent.putExtra("topicid", topic);
				intent.putExtra("checkpoint", "2");
				startActivity(intent);
				finish();
			} else if (checkPoint.equals("2")) {
				intent.setClass(getBaseContext(), CheckPointTwoGuideActivity.class);
				intent.putExtra("part", partValue);
				intent.putExtra("topicid", topic);
				intent.putExtra("checkpoint", "3");
				startActivity(intent);
				finish();
			}
	}

	/**
	 * Same routing as setbackButton.
	 */
	public void setbackButtontwo() {
		Intent intent = getIntent();
		if (checkPoint.equals("1")) {
			intent.setClass(getBaseContext(), PartOneCheckpointOneActivity.class);
		} else if (checkPoint.equals("2")) {
			intent.setClass(getBaseContext(), PartOneCheckpointTwoActivity.class);
		} else if (checkPoint.equals("3")) {
			intent.setClass(getBaseContext(), PartOneCheckpointThreeActivity.class);
		}
		intent.putExtra("part", partValue);
		intent.putExtra("topicid", topic);
		startActivity(intent);
		finish();
	}

	/**
	 * 分享
	 * 
	 * @param shareInfo
	 */
	public void setshareButton(String shareInfo) {
		File f = new File("/mnt/sdcard/branezo_logo.png");
		// 图片不存在时从 assets 复制一份
		if (!f.exists()) {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// count tallies the buffers written, at most 1024 bytes each, and is not read
				// afterwards.
				int count = 0;
				is = getAssets().open("branezo_logo.png");
				fos = new FileOutputStream(new File(
						"/mnt/sdcard/branezo_logo.png"));
				byte[] buffer = new byte[1024];
				int len = 0;
				while (-1 != (len = is.read(buffer))) {
					fos.write(buffer, 0, len);
					count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The image path passed here is the constant, matching the file created above.
		ShareUtils.share(this, shareInfo, SHART_IMG_PATH, false);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * 数据库里做题目空间得值
	 */
	public List<PartEntity> getPartEntity() {
		List<PartEntity> list = new ArrayList<PartEntity>();
		// Placeholders bind part, level, topic and the current user id, in that order, so one
		// result screen shows only that user's rows.
		Cursor cursor = partdb.rawQuery("select REFTEXT,SCORE" + " from "
				+ partDao.getTablename()
				+ " where partid = ? and level = ? and topicid = ? and USERID=?",
				new String[] { partValue, checkPoint, topic,String.valueOf(SharedPreferenceUtil.getUserId()) });
		// On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// the list starts empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PartEntity part = new PartEntity();
			int answerIndex = cursor.getColumnIndex("REFTEXT");
			String answer = cursor.getString(answerIndex);
			part.setAnswer(answer);
			int scoreIndex = cursor.getColumnIndex("SCORE");
			Float score = cursor.getFloat(scoreIndex);
			part.setScore(score);
			list.add(part);
			cursor.moveToNext();
		}
		cursor.close();
		// 屏幕宽度为720或1080时多加一个空项
		if (screenWidth == 720 || screenWidth == 1080) {
			PartEntity part = new PartEntity();
			list.add(part);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		if (partdb != null) {
			partdb.close();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The base call finishes this activity, and MainActivity is then started instead of
		// returning to the previous screen.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SHARE_SUCCESS:
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case SHARE_CANCEL:
			Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
			break;
		case SHARE_ERROR:
			Toast.makeText(this, "分享错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * These are the message codes the share callbacks send through UIHandler to handleMessage.
	 */
	private static final int SHARE_SUCCESS = 1;
	private static final int SHARE_CANCEL = 2;
	private static final int SHARE_ERROR = 3;

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel and error produce a toast only for action 9.
		if (action == 9) {
			UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Success produces a toast for action 9 and for action 1; other actions are ignored.
		if (action == 9) {
			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "响应分享事件");
		}
		if (action == 1) {
			Log.i("", "响应分享文本事件");
			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "..");
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(SHARE_ERROR, this);
		}
	}

}

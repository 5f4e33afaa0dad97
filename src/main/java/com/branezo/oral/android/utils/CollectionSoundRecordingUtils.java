/*
 * Records a spoken answer for a collected item, scores it, stores it locally and uploads the
 * scores. startRecorder borrows the shared recorder from CollectionlRecorderUtil, installs a
 * listener and starts recording. When the engine delivers a result, onResult fills the score
 * fields and rpart, inserts a local row if none exists for this answer and user, and then posts a
 * message to handler. The handler sends the scores to the server and, on a success code,
 * overwrites that local row with the same fields. Because these fields are shared between the two
 * steps, the result callback must run before the handler message.
 */
package com.branezo.oral.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.CollectionInfoEntity;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.entity.ModelTestRecorder;
import com.branezo.oral.android.speak.data.IResult;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.widget.ProgressWheel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CollectionSoundRecordingUtils {

	private ModelTestPartEntity part;
	private ModelPartDaoImpl mpartDao;
	private ModelTestRecorder rpart;
	private CollectionInfoEntity coolection;
	private Context context;
	/**
	 * Static, so it is shared by every instance; startRecorder overwrites it with the recorder
	 * held by CollectionlRecorderUtil.
	 */
	public static IRecorder mIRecorder;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;
	/**
	 * Scores of the latest result, written in onResult and read later by the handler when it
	 * updates the local row.
	 */
	public int accuracy, integrity, fluency;
	private String referece;
	private RecorderListener mRecorderListener;
	private String id;
	private String favoriteid;
	private String tagnumber;
	private PlayAnswerListener mPlayAnswerOverListener;
	private AudioPlayer mAudioPlayer;
	/**
	 * Set to STATE_STOP by both stop methods and reset to -1 by resetUIAndData.
	 */
	private int currentState = -1;
	private boolean forceStop = false;
	private String url = "http://203.0.113.10:80/yasi/favorites/updateFavoriteInfo.do";

	public CollectionSoundRecordingUtils(Context context) {
		this.context = context;
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
	}

	public ModelPartDaoImpl getMpartDao() {
		return mpartDao;
	}

	public void setMpartDao(ModelPartDaoImpl mpartDao) {
		this.mpartDao = mpartDao;
	}

	public interface RecorderListener {
		public void recordStart();

		public void recordOver();

		public void initError();
	}

	public interface PlayAnswerListener {
		public void playOver(boolean b);

		public void playContinue();

		public void playPause();

	}

	/**
	 * Marks the state as stopped, but stops the shared recorder only while it is recording, so
	 * calling this when idle changes only the state.
	 */
	public void stopRecorderAnswer() {
		currentState = STATE_STOP;
		if (mIRecorder != null && mIRecorder.isRecording()) {
			mIRecorder.stop();
		}
	}

	public void stopPlayAnswer() {
		currentState = STATE_STOP;
		if (mAudioPlayer != null) {
			mAudioPlayer.stop();
		}
	}

	private void resetUIAndData() {
		currentState = -1;
		forceStop = false;
	}

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created this object; message 1 carries the RequestParams built in onResult.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				AsyncHttpClient clientAutomatic = HttpClientSingleton.getHttpClient();
				// 开始请求把本地的表数据更改掉
				clientAutomatic.post(url, (RequestParams) msg.obj,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									if (response == null) {
										throw new Exception("No data found");
									}
									// Only code 1000 updates the local row and notifies the
									// listener; any other code, a null response or an exception is
									// only printed, and recordOver is not called.
									if (response.getString("respCode").equals(
											"1000")) {
										CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(
												context, "collectionInfo", null);// 定义数据库；
										SQLiteDatabase partdb = helper
												.getWritableDatabase();
										CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
												partdb);
										CollectionInfoDaoSession daoSession = daoMaster
												.newSession();
										CollectionInfoDaoImpl partDao = daoSession
												.getNoteDao();
										// Copies the values captured in onResult; rpart's
										// modellongtime holds the average score, which is why it
										// goes into SCORE.
										ContentValues values = new ContentValues();
										values.put("RECORDPATH",
												rpart.getRecorderUrl());
										values.put("SCORE",
												rpart.getModellongtime());
										values.put("ACCURACY", accuracy);
										values.put("INTEGRITY", integrity);
										values.put("FLUENCY", fluency);
										values.put("ANSWERREFTEXT", referece);
										// 更新数据
										partdb.update(
												partDao.getTablename(),
												values,
												"ANSWERID=? and USERID= ? ",
												new String[] {
														id,
														SharedPreferenceUtil.getUserId() });
										// A new helper is opened and closed for each update rather
										// than being kept open.
										helper.close();

										if (mRecorderListener != null) {// 监听上传服务器的状态；
											mRecorderListener.recordOver();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Does nothing if the shared recorder is still null and not marked complete, so
	 * CollectionlRecorderUtil.getRecorder must have finished first. The id keys the local row as
	 * ANSWERID and, prefixed with part, is also passed to the recorder.
	 */
	public void startRecorder(final String id, final String text,
			final String favoriteid, final String tagnumber,
			final String questionId, final String part,
			RecorderListener mRecorderListener, final ProgressWheel recording) {
		this.mRecorderListener = mRecorderListener;
		this.favoriteid = favoriteid;
		this.tagnumber = tagnumber;
		// ####录音####
		mIRecorder = CollectionlRecorderUtil.mIRecorder;
		this.id = id;
		if (mIRecorder == null && !CollectionlRecorderUtil.isRecorderComplete) {

		} else {
			// The listener is replaced on every call, so only the callbacks from the latest
			// startRecorder receive events.
			mIRecorder.setOnRecordListener(new IRecorder.OnRecordListener() {
				@Override
				public void onStart() {
					if (mRecorderListener != null) {
						mRecorderListener.recordStart();// 开始录音的监听器
					}
				}

				@Override
				public void onError() {
				}

				@Override
				public void onData(byte[] buffer, int size) {
				}

				@Override
				public void onVolume(float vol) {
					// Negative volumes clamp to 0; other volumes are scaled by 350, so 0.5 gives a
					// progress of 175.
					if (vol < 0) {
						recording.setProgress(0);
					} else {
						recording.setProgress((int) (350 * vol));

					}
				}

				@Override
				public void onStop() {
					recording.setOnTouchListener(null);
				}

				@Override
				public void onResult(IResult result) {
					// Scores the speech against the answer text after HtmlUtils cleans it;
					// markedSent is a Spanned and is converted to HTML for storage.
					com.branezo.oral.android.speak.data.ResultParser.Result mResult = ResultParser
							.detailsToStyleableText((SpeechResult) result,
									HtmlUtils.replaceAnswerToClear(text));
					/******************* 开始记录本地的录音数据 ************************/
					rpart = new ModelTestRecorder();
					// 根据获取的音频中的mResult数据传入部分的结果集中
					rpart.setModellongtime(mResult.scoreAverage);
					accuracy = mResult.accuracy;
					integrity = mResult.integrity;
					fluency = mResult.fluency_overall;
					// The handler later writes this full path into RECORDPATH, whereas the upload
					// and the insert below use only the file name.
					rpart.setRecorderUrl(mIRecorder.getLastRecordPath());
					// 获取最后的参考句；
					referece = Html.toHtml((Spanned) mResult.markedSent).toString();
					RequestParams p = new RequestParams();
					p.add("favoriteid", favoriteid);
					p.add("status", tagnumber);
					// Only the file name is sent, meaning the text after the last slash, so
					// /rec/a.wav gives a.wav.
					p.add("userrecording", mIRecorder.getLastRecordPath()
							.substring(
									mIRecorder.getLastRecordPath().lastIndexOf(
											"/") + 1));
					p.add("answerreference", "");
					p.add("totalscore", String.valueOf(mResult.scoreAverage));
					// score1 carries integrity, score2 accuracy and score3 fluency, which differs
					// from the order of the fields above.
					p.add("score1", String.valueOf(integrity));
					p.add("score2", String.valueOf(accuracy));
					p.add("score3", String.valueOf(fluency));
					/*******************************************
					 * 获取的数据保存到本地收藏数据库中,如果收藏中有了该条数据，不保存，只更新内容
					 ******************************************/
					CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(
							context, "collectionInfo", null);// 定义数据库；
					SQLiteDatabase partdb = helper.getWritableDatabase();
					CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
							partdb);
					CollectionInfoDaoSession daoSession = daoMaster
							.newSession();
					CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

					Cursor cursoritem = partdb.rawQuery("select  *  from "
							+ partDao.getTablename() + " where ANSWERID = ? and USERID= ?",
							new String[] { id ,SharedPreferenceUtil.getUserId()});
					// Inserts only when no row exists for this answer and user; an existing row is
					// left alone here and refreshed by the handler once the upload succeeds. The
					// key joins the two ids, so answer 12 and user 7 give 127.
					if (cursoritem.getCount() == 0) {
						coolection = new CollectionInfoEntity();
						coolection.setId(id+SharedPreferenceUtil.getUserId());
						coolection.setQuestionId(questionId);
						coolection.setQuestionText("");
						coolection.setAnswerId(id);
						coolection.setAnswerText(text);
						coolection.setAnswerWavPath("");
						coolection.setTopicId(SharedPreferenceUtil.getTOPID());
						coolection.setScore(mResult.scoreAverage);
						coolection.setAccuracy(accuracy);
						coolection.setIntegrity(integrity);
						coolection.setFluency(fluency);
						coolection.setAnswerreftext(referece);
						coolection.setPart(part);
						coolection.setLevel("1");
						coolection.setRecordPath(mIRecorder.getLastRecordPath()
								.substring(
										mIRecorder.getLastRecordPath()
												.lastIndexOf("/") + 1));
						coolection.setUserid(SharedPreferenceUtil.getUserId());
						partDao.insertOrReplace(coolection);
					}
					cursoritem.close();
					helper.close();
					Log.i(CollectionSoundRecordingUtils.class.getSimpleName(),
							"text:" + Html.toHtml((Spanned) mResult.markedSent));
					// 开始上传服务器；
					Message mess = handler.obtainMessage();
					mess.what = 1;
					mess.obj = p;
					// Even with zero delay, the upload is queued through the handler rather than
					// sent from inside this callback.
					handler.sendMessageDelayed(mess, 0);

				}

			});
			String refText = text;
			mIRecorder.setIdWithRefText(part + id, refText);
			mIRecorder.start(); // 开始录音

			// Tapping the wheel ends the recording by stopping the shared recorder.
			recording.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mIRecorder != null) {
						mIRecorder.stop();
					}
				}
			});
		}
	}
}

package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.branezo.oral.android.activity.CheckPointTwoGuideActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.activity.PartOneCheckpointOneActivity;
import com.branezo.oral.android.activity.PartOneCheckpointThreeActivity;
import com.branezo.oral.android.activity.PartOneCheckpointTwoActivity;
import com.branezo.oral.android.activity.RechargeActivity;
import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.activity.TeacherListActivity;
import com.branezo.oral.android.activity.ThroughResultActivity;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoSession;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.entity.PartInfoEntity;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.widget.AnswerView;
import com.branezo.oral.backend.Backend;
import com.branezo.oral.backend.RechargeRoutes;
import com.chivox.AIEngine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** Checkpoints 1 to 3 with recording and scoring, the result screen, retry/next/share. */
@RunWith(RobolectricTestRunner.class)
public class CheckpointTest {
	private Backend backend;
	private Context context;
	/** Loudness of the student's voice that the microphone hears (sine amplitude, 0 = silence). */
	private volatile int voice;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		context = RuntimeEnvironment.getApplication();
		// a new app process: no player is left from an earlier test
		AudioPlayer.mAudioPlayer = null;
		ShareSDK.reset();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long sample;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = offset; i + 1 < offset + size; i += 2) {
					short value = (short) (voice * Math.sin(sample++ * 2 * Math.PI * 220 / 16000));
					data[i] = (byte) value;
					data[i + 1] = (byte) (value >> 8);
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void checkpointsOneTwoThreeAreScoredSavedSubmittedAndPaidFor() {
		// checkpoint 1: two answers spoken in full, the last one not at all
		Activity one = openCheckpointOne();
		assertEquals("Part1-初  练", text(one, R.id.part_title));
		pauseWhileTheFirstAnswerIsRecorded(one);
		answerCheckpointOne(one, 8000, 8000, 0);
		Activity result = follow(one, ThroughResultActivity.class);

		// the answers' scores are kept; the checkpoint keeps their average
		int[] scores = answerScores("1");
		assertTrue(scores[0] >= 80 && scores[1] >= 80);
		assertEquals(0, scores[2]);
		int average = (scores[0] + scores[1] + scores[2]) / 3;
		CheckPointEntity saved = checkpointRow("111");
		assertEquals(average, saved.getScore());
		assertEquals("通关", saved.getStatus());
		// the result screen: the average, and 1 of the 3 other students' scores (55, 72, 88) is lower
		assertTrue(Screens.texts(result).contains(String.valueOf(average)));
		assertTrue(Screens.texts(result).contains("击败全国" + (average > 72 ? 66 : 33) + "%的小伙伴"));
		assertWordsShow(result);

		// share: a signed-in platform gets the result's text
		ShareSDK.signIn(SinaWeibo.NAME, "w1", "Lily", "");
		result.findViewById(R.id.shareButton_r).performClick();
		assertTrue(Screens.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("击败全国" + (average > 72 ? 66 : 33) + "%的小伙伴", ShareSDK.shared.get(0).get("text"));

		// next: the guide, then checkpoint 2
		result.findViewById(R.id.nextButton).performClick();
		Activity guide = follow(result, CheckPointTwoGuideActivity.class);
		guide.findViewById(R.id.skip_button).performClick();
		Activity two = follow(guide, PartOneCheckpointTwoActivity.class);
		assertEquals("Part1-进  阶", text(two, R.id.part_title));
		pauseWhileTheFirstAnswerIsRecorded(two);
		answerCheckpointTwo(two);
		Activity result2 = follow(two, ThroughResultActivity.class);
		int[] scores2 = answerScores("2");
		assertEquals(3, scores2.length);
		int average2 = (scores2[0] + scores2[1] + scores2[2]) / 3;
		assertTrue(average2 >= 80);
		assertEquals(average2, checkpointRow("121").getScore());
		// both other students' scores (61, 79) are lower
		assertTrue(Screens.texts(result2).contains("击败全国100%的小伙伴"));

		// checkpoint 3: answered, then offered for a teacher's evaluation
		result2.findViewById(R.id.nextButton).performClick();
		Activity guide3 = follow(result2, CheckPointTwoGuideActivity.class);
		assertTrue(Screens.texts(guide3).get(0).startsWith("实战"));
		guide3.findViewById(R.id.skip_button).performClick();
		int engines = liveEngines();
		Activity three = follow(guide3, PartOneCheckpointThreeActivity.class);
		answerCheckpointThree(three);
		assertEquals(3, answerRows("3"));
		// one speech engine records the level's questions, and each answer keeps its score
		assertTrue("engines " + engines + " -> " + liveEngines(), liveEngines() <= engines + 1);
		for (int score : answerScores("3")) {
			assertTrue("score " + score, score > 0);
		}
		// left a moment while the menu shows: on return the menu shows again
		Instrumentation instrumentation = ReflectionHelpers.getField(three, "mInstrumentation");
		instrumentation.callActivityOnPause(three);
		instrumentation.callActivityOnResume(three);
		assertTrue(Screens.waitFor(() -> latestPopupShows(R.id.button_tjdf)));

		// no diamonds: submitting is refused and leads to the recharge screen
		clickInPopup(R.id.button_tjdf);
		assertTrue(Screens.waitFor(() -> latestPopupShows(R.id.qcz_button)));
		assertEquals("0", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ye_info_count));
		clickInPopup(R.id.qcz_button);
		Intent recharge = startedForResult(three, RechargeActivity.class);
		assertTrue(backend.list(CLEARANCE_SUBMISSIONS).size() == 0);

		// with diamonds (the test's own grant) the answers go to the chosen teacher
		RechargeRoutes.setBalance(backend, "1001", 5);
		shadowOf(three).receiveResult(recharge, Activity.RESULT_CANCELED, null);
		Screens.idle();
		clickInPopup(R.id.button_tjdf);
		Intent teachers = startedForResult(three, TeacherListActivity.class);
		// the diamonds are spent elsewhere before the upload: the server refuses it, and a teacher
		// list closed without a choice then sends nothing
		RechargeRoutes.setBalance(backend, "1001", 0);
		shadowOf(three).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "3001"));
		assertTrue(Screens.waitFor(() -> latestPopupShows(R.id.button_tjdf)));
		RechargeRoutes.setBalance(backend, "1001", 5);
		clickInPopup(R.id.button_tjdf);
		teachers = startedForResult(three, TeacherListActivity.class);
		shadowOf(three).receiveResult(teachers, Activity.RESULT_CANCELED, null);
		assertTrue(Screens.waitFor(() -> latestPopupShows(R.id.button_tjdf)));
		// the server answers with a page that is not JSON: the submission fails too, and the
		// student is offered the menu again (the upload route is put back afterwards)
		Map<String, Backend.Route> routes = ReflectionHelpers.getField(backend, "routes");
		Backend.Route upload = routes.get(UPLOAD);
		backend.on(UPLOAD, request -> "<html><body>Service Unavailable</body></html>");
		int toasts = ShadowToast.shownToastCount();
		try {
			clickInPopup(R.id.button_tjdf);
			teachers = startedForResult(three, TeacherListActivity.class);
			shadowOf(three).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "3001"));
			assertTrue("the menu is offered again", Screens.waitFor(() -> latestPopupShows(R.id.button_tjdf)));
		} finally {
			backend.on(UPLOAD, upload);
		}
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("提交评分失败!", text(ShadowToast.getLatestToast().getView(), R.id.message));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("否", checkpointRow("131").getIfsubmitteacher());
		assertEquals(0, backend.list(CLEARANCE_SUBMISSIONS).size());
		clickInPopup(R.id.button_tjdf);
		teachers = startedForResult(three, TeacherListActivity.class);
		shadowOf(three).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "3001"));
		assertTrue(Screens.waitFor(() -> backend.list(CLEARANCE_SUBMISSIONS).size() == 1));
		JsonObject submission = backend.list(CLEARANCE_SUBMISSIONS).get(0).getAsJsonObject();
		assertEquals("3001", submission.get("teacherid").getAsString());
		assertEquals(3, submission.getAsJsonArray("answers").size());
		assertEquals(3, submission.getAsJsonArray("recordings").size());
		assertEquals(4, RechargeRoutes.balance(backend, "1001"));
		follow(three, RecruitHomepageActivity.class);
		assertEquals("是", checkpointRow("131").getIfsubmitteacher());
	}

	@Test
	public void lowScoreCannotGoOnAndRetryStartsTheCheckpointAgain() {
		Activity one = openCheckpointOne();
		answerCheckpointOne(one, 0, 0, 0);
		Activity result = follow(one, ThroughResultActivity.class);
		assertEquals(0, checkpointRow("111").getScore());
		assertTrue(Screens.texts(result).contains("击败全国0%的小伙伴"));
		assertWordsShow(result);

		result.findViewById(R.id.nextButton).performClick();
		assertEquals("分数低于60分不可继续下一关!", text(ShadowToast.getLatestToast().getView(), R.id.message));
		assertNull(shadowOf(result).getNextStartedActivity());
		// no one signed in: the share reports an error
		result.findViewById(R.id.shareButton_r).performClick();
		assertTrue(Screens.waitFor(() -> "分享错误".equals(ShadowToast.getTextOfLatestToast())));

		result.findViewById(R.id.backButton).performClick();
		Intent retry = shadowOf(result).getNextStartedActivity();
		assertEquals(PartOneCheckpointOneActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals("1", retry.getStringExtra("part"));
		assertEquals("1", retry.getStringExtra("topicid"));
	}

	@Test
	public void resultTextIsColouredWordByWordInOrderAndByScoreBand() {
		SpeechResult result = new Gson().fromJson("{\"result\":{\"overall\":70,\"accuracy\":75,\"integrity\":80,"
				+ "\"fluency\":{\"overall\":55},\"wavetime\":3000,\"details\":["
				+ "{\"char\":\"the\",\"score\":80},{\"char\":\"cat\",\"score\":60},{\"char\":\"dog\",\"score\":90},"
				+ "{\"char\":\"THE\",\"score\":61},{\"char\":\"\",\"score\":0},{\"char\":\"mat\",\"score\":10}]}}",
				SpeechResult.class);

		ResultParser.Result parsed = ResultParser.detailsToStyleableText(result, "The cat sat on the mat.");

		Spanned text = (Spanned) parsed.markedSent;
		assertEquals("The cat sat on the mat.", text.toString());
		assertEquals(0xff128812, colourAt(text, 0));   // "The": 80 and up
		assertEquals(0xffff3f25, colourAt(text, 4));   // "cat": exactly 60 is the low band
		assertEquals(0xffffaa06, colourAt(text, 15));  // the second "the" (61), found after "cat"
		assertEquals(0xffff3f25, colourAt(text, 19));  // "mat"
		assertEquals(0, text.getSpans(8, 14, ForegroundColorSpan.class).length); // "dog" is not in the text
		assertEquals(70, parsed.scoreAverage);
		assertEquals(55, parsed.fluency_overall);
		assertEquals(3000, parsed.wavetime);
	}

	/** The result page's words and its two buttons stand out from the picture behind them. */
	private void assertWordsShow(Activity result) {
		int resource = shadowOf(result.findViewById(R.id.through_result).getBackground()).getCreatedFromResId();
		int behind;
		try (InputStream png = context.getResources().openRawResource(resource)) {
			BufferedImage image = ImageIO.read(png);
			behind = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (int id : new int[] {R.id.transcend_info, R.id.transcend_infos, R.id.backButton, R.id.nextButton}) {
			TextView word = (TextView) result.findViewById(id);
			double lighter = Math.max(luminance(word.getCurrentTextColor()), luminance(behind));
			double darker = Math.min(luminance(word.getCurrentTextColor()), luminance(behind));
			assertTrue(word.getText() + " can be read", (lighter + 0.05) / (darker + 0.05) > 2);
		}
	}

	/** The relative luminance of an RGB colour. */
	private static double luminance(int colour) {
		double sum = 0;
		double[] weights = {0.2126, 0.7152, 0.0722};
		for (int i = 0; i < 3; i++) {
			double channel = ((colour >> (16 - 8 * i)) & 0xff) / 255.0;
			sum += weights[i] * (channel <= 0.03928 ? channel / 12.92 : Math.pow((channel + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	private static final String CLEARANCE_SUBMISSIONS = "clearanceSubmissions";
	private static final String UPLOAD = "/yasi/clearance/insertStudentClearance.do";

	private int colourAt(Spanned text, int index) {
		ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
		return spans.length == 0 ? -1 : spans[0].getForegroundColor();
	}

	/** Each answer: the voice is heard for 4 s of recording, then the student taps the wheel to stop. */
	private void answerCheckpointOne(Activity screen, int... voices) {
		for (int loudness : voices) {
			AnswerView answer = (AnswerView) lastChild(screen, R.id.answer_lay);
			voice = loudness;
			assertTrue(Screens.waitFor(() -> answer.recording.getVisibility() == View.VISIBLE));
			speak(4000);
			answer.recording.performClick();
			// a good answer offers "next"; a poor one is about to go to the exercise book, which
			// the student cancels
			assertTrue(Screens.waitFor(() -> answer.next_answers.isShown() || answer.findViewById(R.id.cancel_button).isShown()));
			if (!answer.next_answers.isShown()) {
				answer.findViewById(R.id.cancel_button).performClick();
				assertTrue(Screens.waitFor(() -> answer.next_answers.isShown()));
			}
			answer.next_answers.performClick();
		}
	}

	/** The home key or a call while the first answer is recorded: on return the question starts again. */
	private void pauseWhileTheFirstAnswerIsRecorded(Activity screen) {
		View recording = lastChild(screen, R.id.answer_lay).findViewById(R.id.recording);
		assertTrue(Screens.waitFor(() -> recording.getVisibility() == View.VISIBLE));
		Instrumentation instrumentation = ReflectionHelpers.getField(screen, "mInstrumentation");
		instrumentation.callActivityOnPause(screen);
		instrumentation.callActivityOnResume(screen);
	}

	/** Each answer is recorded 3 s after it shows; the student speaks it whole, then stops. */
	private void answerCheckpointTwo(Activity screen) {
		voice = 8000;
		for (int i = 0; i < 3; i++) {
			View answer = lastChild(screen, R.id.answer_lay);
			View wheel = answer.findViewById(R.id.recording);
			assertTrue(Screens.waitFor(() -> wheel.getVisibility() == View.VISIBLE));
			speak(3000 + 4500);
			wheel.performClick();
			assertTrue(Screens.waitFor(() -> answer.findViewById(R.id.student_fs_relativescore).isShown()));
		}
	}

	/** Each question is answered freely for 5 s, then the student stops the recording. */
	private void answerCheckpointThree(Activity screen) {
		voice = 8000;
		View wheel = screen.findViewById(R.id.recording);
		for (int i = 0; i < 3; i++) {
			assertTrue(Screens.waitFor(() -> wheel.getVisibility() == View.VISIBLE && text(screen, R.id.cue_word_text).endsWith("s")));
			speak(2000 + 5000);
			wheel.performClick();
			final int answered = i + 1;
			assertTrue(Screens.waitFor(() -> answerRows("3") == answered));
		}
		assertTrue(Screens.waitFor(() -> latestPopupShows(R.id.button_tjdf)));
	}

	private boolean latestPopupShows(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
	}

	private void clickInPopup(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Screens.idle();
	}

	/** Lets the app's clock run for the given time while the microphone hears the voice. */
	private void speak(long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Waits for the screen to start the given one for a result, and returns its intent. */
	private Intent startedForResult(Activity screen, Class<?> next) {
		Intent[] found = new Intent[1];
		assertTrue(next.getSimpleName(), Screens.waitFor(() -> {
			for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
				if (started.intent.getComponent().getClassName().equals(next.getName())) {
					found[0] = started.intent;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/** Waits for the screen to start the given one (passing over screens started for a result), and starts it. */
	private Activity follow(Activity screen, Class<?> next) {
		Intent[] found = new Intent[1];
		assertTrue(next.getSimpleName(), Screens.waitFor(() -> {
			for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
				if (started.getComponent().getClassName().equals(next.getName())) {
					found[0] = started;
				}
			}
			return found[0] != null;
		}));
		return Screens.start(found[0]);
	}

	private View lastChild(Activity screen, int id) {
		ViewGroup group = (ViewGroup) screen.findViewById(id);
		return group.getChildAt(group.getChildCount() - 1);
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private CheckPointEntity checkpointRow(String id) {
		SQLiteDatabase db = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null).getWritableDatabase();
		CheckPointEntity row = new CheckPointDaoMaster(db).newSession().getNoteDao().load(id);
		db.close();
		return row;
	}

	/** The stored answers' scores, in answer order, for part 1, topic 1 and the given checkpoint. */
	private int[] answerScores(String level) {
		SQLiteDatabase db = context.openOrCreateDatabase("answer", 0, null);
		Cursor cursor = db.rawQuery("select score from answer where partid = ? and level = ? and topicid = ? and userid = ? order by answerid",
				new String[] {"1", level, "1", "1001"});
		int[] scores = new int[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			scores[i] = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return scores;
	}

	/** The speech engines the app holds open. */
	private static int liveEngines() {
		Map<Long, ?> engines = ReflectionHelpers.getStaticField(AIEngine.class, "engines");
		synchronized (AIEngine.class) {
			return engines.size();
		}
	}

	/** The stored answers of the student for part 1, topic 1 and the given checkpoint. */
	private int answerRows(String level) {
		SQLiteDatabase db = context.openOrCreateDatabase("answer", 0, null);
		Cursor cursor = db.rawQuery("select count(*) from answer where partid = ? and level = ? and topicid = ? and userid = ?",
				new String[] {"1", level, "1", "1001"});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}

	/** From the start: log in, pick the first topic, and open part one's first checkpoint. */
	private Activity openCheckpointOne() {
		SQLiteDatabase partdb = new PartInfoDaoMaster.DevOpenHelper(context, "partinfo", null).getWritableDatabase();
		((PartInfoDaoSession) new PartInfoDaoMaster(partdb).newSession()).getNoteDao()
				.insertOrReplace(new PartInfoEntity("01", "1", "1", "1001", "否", "1", "true"));
		partdb.close();
		ListView list = (ListView) Screens.logIn("student1", "pass1234").findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity home = Screens.follow((Activity) list.getContext());
		assertTrue(Screens.waitFor(() -> ((ViewGroup) home.findViewById(R.id.contentPart)).getChildCount() == 4)
				|| Screens.waitFor(() -> ((ViewGroup) home.findViewById(R.id.contentPart)).getChildCount() == 4));
		GridView grid = (GridView) ((ViewGroup) home.findViewById(R.id.contentPart)).getChildAt(1);
		assertTrue(Screens.waitFor(() -> grid.getChildCount() > 0));
		grid.getChildAt(0).findViewById(R.id.part_tab_two_partone_yes).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		// the package's recordings last a second each (what the player reads of them)
		try (Stream<java.nio.file.Path> files = Files.walk(new File(StorageUtils.getPartExtractionRootPath(context)).toPath())) {
			files.forEach(f -> ShadowMediaMetadataRetriever.addMetadata(f.toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000"));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return follow(home, PartOneCheckpointOneActivity.class);
	}
}

package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branezo.oral.android.activity.DirectModeltestOneActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.activity.DirectModeltestThreeActivity;
import com.branezo.oral.android.activity.DirectModeltestTwoActivity;
import com.branezo.oral.android.activity.RechargeActivity;
import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.activity.HistoryTranscriptActivity;
import com.branezo.oral.android.activity.StudentPracticeThinActivity;
import com.branezo.oral.android.activity.StudentPracticethinModeActivity;
import com.branezo.oral.android.activity.TeacherListActivity;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.entity.ModelTestRecorder;
import com.branezo.oral.android.utils.ModelRecorderUtil;
import com.branezo.oral.android.utils.TimeUtils;
import com.branezo.oral.backend.Backend;
import com.branezo.oral.backend.RechargeRoutes;
import com.branezo.oral.backend.WaitingRoutes;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MockTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// every examiner question plays for 0.8 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
		// the app keeps its player and its speech recorder in statics: each test starts like a fresh app
		AudioPlayer.mAudioPlayer = null;
		ModelRecorderUtil.mIRecorder = null;
		ModelRecorderUtil.isRecorderComplete = false;
		// each part's screen counts its question steps in the statics answer and readydelay (0 to 200)
		// and resets them when paused; Robolectric never pauses the screens a test leaves behind, so
		// a new test would find them at 200, count past it and re-post forever: reset them as onPause does
		for (Class<?> screen : List.of(DirectModeltestOneActivity.class, DirectModeltestTwoActivity.class,
				DirectModeltestThreeActivity.class)) {
			for (String counter : List.of("answer", "readydelay")) {
				Field field = screen.getDeclaredField(counter);
				field.setAccessible(true);
				field.setInt(null, 0);
			}
		}
	}

	@Test
	public void mockTestRecordsAllPartsAndUploadsOnlyWithDiamonds() throws Exception {
		Activity part = mockStart();
		assertTrue(part instanceof DirectModeltestOneActivity);

		List<Class<?>> screens = new ArrayList<Class<?>>();
		DirectModeltestThreeActivity three = (DirectModeltestThreeActivity) sitExam(part, screens, true);
		assertEquals(List.of(DirectModeltestOneActivity.class, DirectModeltestTwoActivity.class,
				DirectModeltestThreeActivity.class), screens);
		assertEquals("考试完毕", text(three, R.id.technological));

		// each answer is stored, one row per question of the three parts
		assertEquals(List.of("1", "1", "1", "2", "2", "2", "3", "3", "3"), column(three, "PARTNUMBER"));

		// no diamonds: submitting leads to the recharge screen, nothing is uploaded
		menu().getContentView().findViewById(R.id.button_tjmk).performClick();
		Screens.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.qcz_button) != null);
		latestPopup().getContentView().findViewById(R.id.qcz_button).performClick();
		Intent recharge = shadowOf(three).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals(0, backend.list("mockAnswers").size());

		// back from recharging with a balance: the menu returns and the upload goes through once
		// a teacher is chosen
		RechargeRoutes.setBalance(backend, "1001", 100);
		shadowOf(three).receiveResult(recharge, Activity.RESULT_CANCELED, null);
		menu().getContentView().findViewById(R.id.button_tjmk).performClick();
		Screens.waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);
		Intent teachers = shadowOf(three).getNextStartedActivity();
		assertEquals(TeacherListActivity.class.getName(), teachers.getComponent().getClassName());
		shadowOf(three).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "2001"));
		Screens.waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);

		assertEquals(RecruitHomepageActivity.class.getName(),
				shadowOf(three).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, backend.list("mockAnswers").size());
		JsonObject sent = backend.list("mockAnswers").get(0).getAsJsonObject();
		assertEquals("1001", sent.get("userid").getAsString());
		assertEquals(mockTopic().get("id").getAsString(), sent.get("topic").getAsString());
		assertEquals("2001", sent.get("teacherid").getAsString());
		assertEquals(9, sent.getAsJsonArray("modelpartInfo").size());
		assertEquals(9, sent.getAsJsonArray("recordings").size());
		assertEquals(List.of("否", "否", "否", "否", "否", "否", "否", "否", "否"), column(three, "SUBMITJUDGE"));
	}

	@Test
	public void mockHistoryPlaysBackAndSendsTheMockForEvaluation() throws Exception {
		DirectModeltestThreeActivity three = (DirectModeltestThreeActivity) sitExam(mockStart(), new ArrayList<Class<?>>());
		// not now: the notice shows and the topic home returns 3 s later
		menu().getContentView().findViewById(R.id.button_zkyc).performClick();
		assertTrue(visible(three, R.id.poputwindow_text));
		assertTrue(Screens.waitFor(() -> shadowOf(three).peekNextStartedActivity() != null));
		Activity home = Screens.follow(three);
		assertTrue(home instanceof RecruitHomepageActivity);

		String topic = mockTopic().get("id").getAsString();
		home.findViewById(R.id.back).performClick();
		Activity history = mockTab(Screens.follow(home));
		assertTrue(Screens.waitFor(() -> visible(history, R.id.activity_modeltest_schoolreport_submit)));
		assertEquals("提  交", text(history, R.id.activity_modeltest_schoolreport_submit));

		// part 1's answers play back: the stop button shows and the bar moves
		history.findViewById(R.id.activity_modeltest_schoolreport_oneimg).performClick();
		assertTrue(visible(history, R.id.activity_modeltest_schoolreport_oneimgy));
		RoundCornerProgressBar bar = (RoundCornerProgressBar) history.findViewById(R.id.progressone);
		assertTrue(Screens.waitFor(() -> bar.getProgress() > 1));
		history.findViewById(R.id.activity_modeltest_schoolreport_oneimgy).performClick();
		assertTrue(visible(history, R.id.activity_modeltest_schoolreport_oneimg));

		// an evaluation costs diamonds: with none, the recharge screen is offered
		history.findViewById(R.id.activity_modeltest_schoolreport_submit).performClick();
		assertTrue(Screens.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.qcz_button) != null));
		latestPopup().getContentView().findViewById(R.id.qcz_button).performClick();
		Intent recharge = shadowOf(history).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		// back with diamonds, and a teacher kept from an earlier choice: nothing goes until one is chosen
		SharedPreferenceUtil.setUserTeacherId("2001");
		RechargeRoutes.setBalance(backend, "1001", 100);
		shadowOf(history).receiveResult(recharge, Activity.RESULT_CANCELED, null);
		Screens.settle();
		assertEquals(0, backend.list("mockAnswers").size());

		// with diamonds, a teacher is chosen and the mock goes to the teacher
		history.findViewById(R.id.activity_modeltest_schoolreport_submit).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null));
		Intent teachers = shadowOf(history).getNextStartedActivity();
		assertEquals(TeacherListActivity.class.getName(), teachers.getComponent().getClassName());
		shadowOf(history).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "2001"));
		assertTrue(Screens.waitFor(() -> backend.list("mockAnswers").size() == 1
				&& "已经提交过了哦~".equals(text(history, R.id.activity_modeltest_schoolreport_submit))));
		JsonObject sent = backend.list("mockAnswers").get(0).getAsJsonObject();
		assertEquals(topic, sent.get("topic").getAsString());
		assertEquals("2001", sent.get("teacherid").getAsString());
		assertEquals(9, sent.getAsJsonArray("recordings").size());

		// and it waits for the teacher: a second sending is refused by the server's answer
		assertEquals("1", newSize(topic));

		// 历史成绩单 lists it, after the evaluated one of the seed, with the seconds of its recordings
		long seconds = 0;
		for (String millis : column(history, "MODELLONGTIME")) {
			seconds += Math.round(Long.parseLong(millis) / 1000.0);
		}
		assertTrue(seconds > 0);
		history.findViewById(R.id.Historical_results).performClick();
		Activity transcripts = Screens.follow(history);
		ListView list = (ListView) transcripts.findViewById(R.id.history_transcript_listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		View mock = list.getAdapter().getView(1, null, list);
		assertEquals(TimeUtils.formatDuringDisplay(seconds), text(mock, R.id.history_transcript_item_mid_time));
	}

	/**
	 * The seed's evaluated mock of the topic, sent earlier from this phone: its tab opens the teacher's
	 * evaluation, and its history details close while the teacher's comment plays. Once a second mock
	 * of the topic is evaluated, the tab opens that evaluation, on a first and on a later visit.
	 */
	@Test
	public void anEvaluatedMockShowsTheTeachersEvaluation() {
		storeSentMock();
		Activity topics = Screens.logIn("student1", "pass1234");
		Activity evaluation = evaluation(mockTab(topics), "6", "Fluent answers; say more in Part 2.");

		evaluation.findViewById(R.id.student_enter_transcript_mode_canles).performClick();
		Activity practice = Screens.follow(evaluation);
		practice.findViewById(R.id.Historical_results).performClick();
		Activity transcripts = Screens.follow(practice);
		ListView list = (ListView) transcripts.findViewById(R.id.history_transcript_listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_lay).performClick();
		Activity details = Screens.follow(transcripts);
		assertTrue(Screens.waitFor(() -> "6".equals(text(details, R.id.Practice_thin_threes_e_bit))));
		details.findViewById(R.id.Practice_thin_threes_e).performClick();
		details.findViewById(R.id.Practice_thin_threes_ezong_right_bo).performClick();
		Screens.idle();
		assertTrue(AudioPlayer.getAudioPlayer().isPlaying());
		details.findViewById(R.id.historical_details_cancel).performClick();
		assertTrue(Screens.follow(details) instanceof HistoryTranscriptActivity);

		// the teacher evaluates a second mock of the topic, sent with the same answers
		JsonObject second = backend.find("waiting", "waitingid", "9003").deepCopy();
		second.addProperty("waitingid", "9004");
		second.addProperty("hissn", "h9004");
		backend.list("waiting").add(second);
		WaitingRoutes.evaluate(backend, "9004", "7", "Well organised; vary your linking words.", 3);
		for (int visit = 0; visit < 2; visit++) {
			Activity newest = evaluation(mockTab(topics), "7", "Well organised; vary your linking words.");
			newest.findViewById(R.id.student_enter_transcript_mode_canles).performClick();
			Screens.follow(newest);
		}
	}

	/** The mock tab's 查看评价 opens the teacher's evaluation with this score and comment. */
	private static Activity evaluation(Activity history, String score, String comment) {
		assertTrue(Screens.waitFor(() -> visible(history, R.id.activity_modeltest_schoolreport_submitno)));
		assertEquals("查看评价", text(history, R.id.activity_modeltest_schoolreport_submitno));
		history.findViewById(R.id.activity_modeltest_schoolreport_submitno).performClick();
		Activity evaluation = Screens.follow(history);
		assertTrue(evaluation instanceof StudentPracticethinModeActivity);
		assertTrue(Screens.waitFor(() -> score.equals(text(evaluation, R.id.student_enter_transcript_mode_bit))));
		evaluation.findViewById(R.id.student_enter_transcript_mode).performClick();
		assertEquals(comment, text(evaluation, R.id.student_enter_transcript_mode_right_text));
		return evaluation;
	}

	/** The topic's practice history, mock tab: topic list → user image → backyard → school report. */
	private static Activity mockTab(Activity topics) {
		topics.findViewById(R.id.user_img).performClick();
		Activity backyard = Screens.follow(topics);
		backyard.findViewById(R.id.student_passthrough).performClick();
		Activity report = Screens.follow(backyard);
		ListView reports = (ListView) report.findViewById(R.id.school_report_list);
		assertTrue(Screens.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 1));
		reports.performItemClick(reports.getAdapter().getView(1, null, reports), 1, 1);
		Activity history = Screens.follow(report);
		assertTrue(history instanceof StudentPracticeThinActivity);
		history.findViewById(R.id.student_entertranscript_one).performClick();
		return history;
	}

	/** The rows a mock test of the second topic leaves on the phone once it is sent to a teacher. */
	private static void storeSentMock() {
		SQLiteDatabase db = new ModelDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "modelrecorder", null).getWritableDatabase();
		ModelPartDaoImpl rows = ((ModelDaoSession) new ModelDaoMaster(db).newSession()).getNoteDao();
		for (int part = 1; part <= 3; part++) {
			for (int question = 1; question <= 3; question++) {
				String id = "m2" + part + question;
				rows.insertOrReplace(new ModelTestRecorder(part + "-" + id, id, "2", "1001", id + ".wav", id + ".wav", 9000,
						"Question " + id, "2024-06-10 19:00:00", String.valueOf(part), "否", "Question " + id, 0));
			}
		}
		db.close();
	}

	/** Logs in, opens the second topic's home and its mock test (downloading the mock package). */
	private Activity mockStart() {
		Activity topics = Screens.logIn("student1", "pass1234");
		ListView list = (ListView) topics.findViewById(R.id.listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		list.performItemClick(null, 1, 1);
		Activity home = Screens.follow(topics);
		assertTrue(home instanceof RecruitHomepageActivity);
		home.findViewById(R.id.moke_text).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Activity part = Screens.follow(home);
		// the speech recorder gets ready while the examiner's first question is announced
		assertTrue(Screens.waitFor(() -> ModelRecorderUtil.isRecorderComplete));
		return part;
	}

	/**
	 * Sits the exam: the clock runs on, and the student ends each answer by tapping the recording
	 * wheel after speaking for a second or so; the screens of the next parts are followed. Returns the last
	 * part's screen once it offers the submit menu.
	 */
	private Activity sitExam(Activity part, List<Class<?>> screens) throws InterruptedException {
		return sitExam(part, screens, false);
	}

	/**
	 * As above; with leave, the student leaves part 3 for six seconds once its first answer is kept, and
	 * again while the examiner asks the next question: nothing is recorded meanwhile, and on return the
	 * question is asked again.
	 */
	private Activity sitExam(Activity part, List<Class<?>> screens, boolean leave) throws InterruptedException {
		screens.add(part.getClass());
		int taps = 0;
		for (int step = 0; step < 2000 && taps < 40; step++) {
			if (menu() != null) {
				return part;
			}
			if (ModelRecorderUtil.mIRecorder != null && ModelRecorderUtil.mIRecorder.isRecording()) {
				Thread.sleep(1200);
				part.findViewById(R.id.direct_test_button1).performClick();
				taps++;
			}
			if (leave && part instanceof DirectModeltestThreeActivity && column(part, "PARTNUMBER").contains("3")) {
				leaveAWhile(part);
				leaveAWhile(part);
				leave = false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(part).getNextStartedActivity();
			if (next != null) {
				part = Screens.start(next);
				screens.add(part.getClass());
			}
		}
		throw new AssertionError("the exam did not end; at " + part.getClass().getSimpleName());
	}

	private static void leaveAWhile(Activity part) {
		Instrumentation instrumentation = ReflectionHelpers.getField(part, "mInstrumentation");
		instrumentation.callActivityOnPause(part);
		Screens.waitFor(() -> ModelRecorderUtil.mIRecorder.isRecording(), 120);
		assertFalse(ModelRecorderUtil.mIRecorder.isRecording());
		instrumentation.callActivityOnResume(part);
		assertTrue(Screens.waitFor(() -> AudioPlayer.getAudioPlayer().isPlaying() && "考官正在提问".equals(text(part, R.id.technological))));
	}

	/** What the server answers the app's "already sent, waiting for evaluation" question. */
	private String newSize(String topic) throws Exception {
		java.net.HttpURLConnection asking = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend.port()
				+ "/yasi/waiting/selectIsExistData.do?type=2&userid=1001&topcid=" + topic).openConnection();
		try (java.io.InputStream in = asking.getInputStream()) {
			return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject().get("newSize").getAsString();
		}
	}

	private static boolean visible(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}

	/** The second topic: the seed student's mock test of the first one still waits for its teacher. */
	private JsonObject mockTopic() {
		return backend.list("topics").get(1).getAsJsonObject();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The submit menu (提交模考 / 暂不提交) when it is showing. */
	private static PopupWindow menu() {
		PopupWindow popup = latestPopup();
		if (popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.button_tjmk) != null) {
			return popup;
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}

	/** A column of the stored mock answers (the modelrecorder table), in question order. */
	private static List<String> column(Activity activity, String name) {
		SQLiteDatabase db = new ModelDaoMaster.DevOpenHelper(activity, "modelrecorder", null).getReadableDatabase();
		List<String> values = new ArrayList<String>();
		try (Cursor cursor = db.rawQuery("select " + name + " from modelrecorder order by PARTNUMBER, PARTID", null)) {
			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
		}
		return values;
	}
}

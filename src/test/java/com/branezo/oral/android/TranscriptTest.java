/*
 * Tests the student's transcript area under Robolectric. It covers the school report's progress,
 * stored practice answers by part and level with playback, submitting level three to a teacher
 * against a diamond balance, and the list of past and waiting evaluations with teacher audio. The
 * store helpers write local state directly into the app's answer and checkpoint databases and its
 * recording directory. The Backend's routes hold balances, teacher queues and evaluations. The
 * navigation helpers follow the app's own clicks from the topic list to the school report, a
 * topic's practice screen and a part's transcript, settling after each hop.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.activity.HistoricalDetailsActivity;
import com.branezo.oral.android.activity.HistoryTranscriptActivity;
import com.branezo.oral.android.activity.RechargeActivity;
import com.branezo.oral.android.activity.StudentEnterTranscriptActivity;
import com.branezo.oral.android.activity.StudentPracticeThinActivity;
import com.branezo.oral.android.activity.StudentSchoolReport;
import com.branezo.oral.android.activity.TeacherListActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.backend.Backend;
import com.branezo.oral.backend.RechargeRoutes;
import com.branezo.oral.backend.WaitingRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TranscriptTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// A new Backend for each test keeps seed lists, such as the waiting queue that one test
		// trims, independent between tests.
		backend = Backend.start();
		// Every media source reports a 1000 ms duration and no preparation delay, so the audio
		// player can start on the stored and teacher recordings and isPlaying can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Job 4: the school report shows each topic with the share of its checkpoints passed. */
	@Test
	public void schoolReportShowsProgressFromLocalCheckpoints() {
		Activity topics = Screens.logIn("student1", "pass1234");
		// The checkpoints are written after login but before the report opens, and the report
		// reads them when it loads.
		passCheckpoints("1", 3);
		StudentSchoolReport report = schoolReport(topics);

		ListView list = (ListView) report.findViewById(R.id.school_report_list);
		View hometown = row(list, 0);
		assertEquals("Hometown", text(hometown, R.id.image_text));
		// Three passes of topic 1 show as 33 on the Hometown row, within a 0.01 tolerance.
		assertEquals(33f, ((RoundCornerProgressBar) hometown.findViewById(R.id.progress)).getProgress(), 0.01f);
		View hobbies = row(list, 1);
		assertEquals("Hobbies", text(hobbies, R.id.image_text));
		assertEquals(0f, ((RoundCornerProgressBar) hobbies.findViewById(R.id.progress)).getProgress(), 0.01f);
	}

	/** Job 1: a topic's stored answers are marked by part, listed by level and played back. */
	@Test
	public void practiceHistoryListsStoredAnswersAndPlaysThem() throws Exception {
		Activity topics = Screens.logIn("student1", "pass1234");
		// Both answers are in part 1, at levels 1 and 2, with scores 85 and 55.
		storeAnswer("1", "1", "1101", "My hometown is a small city by the sea.", 85f);
		storeAnswer("1", "2", "1102", "It is famous for its fish market.", 55f);
		StudentPracticeThinActivity practice = openTopic(schoolReport(topics), 0);

		practice.findViewById(R.id.student_entertranscript_two).performClick();
		Screens.idle();
		// Part one has stored answers and part two has none. Only part one's marker is visible on
		// the checkpoint tab.
		assertEquals(View.VISIBLE, practice.findViewById(R.id.activity_pass_through_schoolreport_one_right).getVisibility());
		assertEquals(View.GONE, practice.findViewById(R.id.activity_pass_through_schoolreport_two_right).getVisibility());

		StudentEnterTranscriptActivity transcript = openPart(practice, R.id.activity_pass_through_schoolreport_oner);
		assertEquals("Hometown", text(transcript.getWindow().getDecorView(), R.id.student_top_text));
		ListView levelOne = (ListView) transcript.findViewById(R.id.student_enter_listone);
		View answer = row(levelOne, 0);
		assertEquals("My hometown is a small city by the sea.", text(answer, R.id.answer));
		// The 85f score shows as the integer text 85.
		assertEquals("85", text(answer, R.id.score));
		// The level-one list holds just the level-1 answer. The other answer appears on level two.
		assertEquals(1, levelOne.getAdapter().getCount());

		answer.findViewById(R.id.practicethin_zong).performClick();
		Screens.idle();
		// Clicking the row plays the recording file stored with the answer. It can play because
		// setUp's provider gives every source a duration.
		assertTrue(AudioPlayer.getAudioPlayer().isPlaying());

		// level 2 holds the other answer
		transcript.findViewById(R.id.student_entertranscript_two).performClick();
		Screens.idle();
		ListView levelTwo = (ListView) transcript.findViewById(R.id.student_enter_listtwo);
		assertEquals("It is famous for its fish market.", text(row(levelTwo, 0), R.id.answer));
	}

	/**
	 * Job 2: level 3 goes to a teacher only once the diamonds allow it; once the teacher has
	 * evaluated it, the transcript shows the score.
	 */
	@Test
	public void levelThreeIsSubmittedWithDiamondsAndTheEvaluationShows() throws Exception {
		Activity topics = Screens.logIn("student1", "pass1234");
		storeAnswer("1", "3", "1201", "I grew up in a quiet village.", 70f);
		// The part 1, level 3 checkpoint row is the one the upload updates. checkpointSubmitted
		// reads its IFSUBMITTEACHER column.
		storeCheckpoint("1", "3", "否", "true");
		StudentEnterTranscriptActivity transcript = openPart(openPassThrough(topics), R.id.activity_pass_through_schoolreport_oner);
		View three = pageThree(transcript);
		assertEquals("提交你的回答给老师吧~会有很大提高哦~", text(three, R.id.Practice_thin_three_text));

		// no diamonds: the recharge offer shows and nothing is uploaded
		three.findViewById(R.id.Practice_thin_three_bit).performClick();
		// No balance was set for 1001 yet, so the click shows the recharge popup instead of the
		// teacher list.
		Screens.waitFor(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.qcz_button).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(transcript).getNextStartedActivity().getComponent().getClassName());
		// The clearance insert was not requested, so nothing was uploaded without diamonds.
		assertFalse(backend.asked.contains("/yasi/clearance/insertStudentClearance.do"));

		// with diamonds a teacher is chosen and the answers are uploaded
		RechargeRoutes.setBalance(backend, "1001", 100);
		three.findViewById(R.id.Practice_thin_three_bit).performClick();
		Screens.waitFor(() -> shadowOf(transcript).peekNextStartedActivity() != null);
		Intent teachers = shadowOf(transcript).getNextStartedActivity();
		assertEquals(TeacherListActivity.class.getName(), teachers.getComponent().getClassName());
		// This hands the transcript screen the teacher list's result, with teacher t1, as if that
		// screen had returned it.
		shadowOf(transcript).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("teacherid", "t1"));
		// The upload is done when the local level-3 row's flag changes to the submitted value.
		assertTrue(Screens.waitFor(() -> "是".equals(checkpointSubmitted("1"))));
		assertEquals("你的回答已提交，请等待老师评价！", text(three, R.id.Practice_thin_three_text));
		JsonArray queue = WaitingRoutes.pending(backend, "t1");
		// The queue for t1 ends with two entries, and this submission is the second, at index 1.
		assertEquals(2, queue.size());
		JsonObject waiting = queue.get(1).getAsJsonObject();
		assertEquals("1", waiting.get("topicid").getAsString());
		assertEquals("1", waiting.get("part").getAsString());

		// the teacher evaluates; the transcript then shows the score and the spoken comment
		WaitingRoutes.evaluate(backend, waiting.get("waitingid").getAsString(), "7", "Well organised answer.", 3);
		// The teacher marks the waiting entry evaluated with score 7 and a comment. The screens
		// are then re-entered so the transcript loads the evaluation anew.
		transcript.findViewById(R.id.student_setup_canles).performClick();
		StudentPracticeThinActivity practice = (StudentPracticeThinActivity) Screens.follow(transcript);
		practice.findViewById(R.id.student_entertranscript_two).performClick();
		Screens.idle();
		StudentEnterTranscriptActivity again = openPart(practice, R.id.activity_pass_through_schoolreport_oner);
		View evaluation = pageThree(again);
		// Page three now shows the teacher's score. The wait covers the request that fetches it.
		assertTrue(Screens.waitFor(() -> "7".equals(text(evaluation, R.id.Practice_thin_threes_e_bit))));
		ExpandableListView questions = (ExpandableListView) evaluation.findViewById(R.id.Practice_thin_threes_elist);
		assertEquals(1, questions.getExpandableListAdapter().getGroupCount());
	}

	/** Job 3: past and waiting evaluations are listed; one is opened and its teacher audio played. */
	@Test
	public void transcriptHistoryListsEvaluationsAndPlaysTheTeacher() throws Exception {
		Activity topics = Screens.logIn("student1", "pass1234");
		StudentPracticeThinActivity practice = openTopic(schoolReport(topics), 0);
		practice.findViewById(R.id.Historical_results).performClick();
		HistoryTranscriptActivity history = (HistoryTranscriptActivity) Screens.follow(practice);
		ListView list = (ListView) history.findViewById(R.id.history_transcript_listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
		// The seed lists two entries for topic 1: an evaluated Part2 with 6.5, then a waiting mock
		// test.
		assertEquals(2, list.getAdapter().getCount());
		View evaluated = row(list, 0);
		assertEquals("Part2", text(evaluated, R.id.history_transcript_item_left_namepart));
		assertEquals("6.5", text(evaluated, R.id.list_layt_numbertext));
		View waiting = row(list, 1);
		assertEquals("模考", text(waiting, R.id.history_transcript_item_left_name));
		// The waiting entry shows its not-yet-evaluated marker.
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.list_layt_evaluatedtext).getVisibility());

		evaluated.findViewById(R.id.list_lay).performClick();
		HistoricalDetailsActivity details = (HistoricalDetailsActivity) Screens.follow(history);
		assertEquals("闯关-Part2", text(details.getWindow().getDecorView(), R.id.historical_details_text));
		assertTrue(Screens.waitFor(() -> "6.5".equals(text(details.getWindow().getDecorView(), R.id.Practice_thin_threes_e_bit))));
		ExpandableListView questions = (ExpandableListView) details.findViewById(R.id.Practice_thin_threes_elist);
		assertEquals(2, questions.getExpandableListAdapter().getGroupCount());

		// Clicking the evaluation block reveals the teacher's written comment, and its play
		// control starts the teacher audio.
		details.findViewById(R.id.Practice_thin_threes_e).performClick();
		assertEquals("Clear answers; add more detail about your town.",
				text(details.getWindow().getDecorView(), R.id.Practice_thin_threes_ezong_right_text));
		details.findViewById(R.id.Practice_thin_threes_ezong_right_bo).performClick();
		Screens.idle();
		assertTrue(AudioPlayer.getAudioPlayer().isPlaying());
	}

	/** A waiting (not yet evaluated) submission opens with the waiting notice and no score. */
	@Test
	public void waitingSubmissionOpensWithoutScore() {
		Activity topics = Screens.logIn("student1", "pass1234");
		StudentPracticeThinActivity practice = openTopic(schoolReport(topics), 0);
		practice.findViewById(R.id.Historical_results).performClick();
		HistoryTranscriptActivity history = (HistoryTranscriptActivity) Screens.follow(practice);
		ListView list = (ListView) history.findViewById(R.id.history_transcript_listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
		row(list, 1).findViewById(R.id.list_lay).performClick();
		HistoricalDetailsActivity details = (HistoricalDetailsActivity) Screens.follow(history);
		assertTrue(Screens.waitFor(() -> "还没有评价,请等待老师评价！".equals(
				text(details.getWindow().getDecorView(), R.id.Practice_thin_threes_e_text))));
		assertEquals("模考-PART1.2.3", text(details.getWindow().getDecorView(), R.id.historical_details_text));
	}

	/** Topics with no submissions show the empty history notice. */
	@Test
	public void historyOfAnotherTopicIsEmpty() {
		// the second topic without the seed's evaluated mock
		backend.list("waiting").remove(2);
		// Without the removed entry, topic 2 has nothing to list.
		Activity topics = Screens.logIn("student1", "pass1234");
		StudentPracticeThinActivity practice = openTopic(schoolReport(topics), 1);
		practice.findViewById(R.id.Historical_results).performClick();
		HistoryTranscriptActivity history = (HistoryTranscriptActivity) Screens.follow(practice);
		assertTrue(Screens.waitFor(() -> history.findViewById(R.id.history_transcript_listlaytwo).getVisibility() == View.VISIBLE));
		// An empty history shows the notice view and never sets an adapter on the list.
		assertEquals(null, ((ListView) history.findViewById(R.id.history_transcript_listview)).getAdapter());
	}

	// ---- navigation through the app's own screens ----

	/** Topic list → student homepage (user image) → school report. */
	private static StudentSchoolReport schoolReport(Activity topics) {
		// The wait at the end requires at least one row, so callers can click any topic row right
		// away.
		topics.findViewById(R.id.user_img).performClick();
		Activity backyard = Screens.follow(topics);
		backyard.findViewById(R.id.student_passthrough).performClick();
		StudentSchoolReport report = (StudentSchoolReport) Screens.follow(backyard);
		ListView list = (ListView) report.findViewById(R.id.school_report_list);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		return report;
	}

	private static StudentPracticeThinActivity openTopic(StudentSchoolReport report, int position) {
		ListView list = (ListView) report.findViewById(R.id.school_report_list);
		// performItemClick gets the laid-out row, so the list's click handler receives a view and
		// position it can read.
		list.performItemClick(row(list, position), position, position);
		return (StudentPracticeThinActivity) Screens.follow(report);
	}

	/** The practice screen of the first topic, on its checkpoint (闯关) tab. */
	private static StudentPracticeThinActivity openPassThrough(Activity topics) {
		StudentPracticeThinActivity practice = openTopic(schoolReport(topics), 0);
		practice.findViewById(R.id.student_entertranscript_two).performClick();
		Screens.idle();
		return practice;
	}

	private static StudentEnterTranscriptActivity openPart(StudentPracticeThinActivity practice, int row) {
		// settle after following lets the transcript load its lists before callers read rows.
		practice.findViewById(row).performClick();
		StudentEnterTranscriptActivity transcript = (StudentEnterTranscriptActivity) Screens.follow(practice);
		Screens.settle();
		return transcript;
	}

	/** Selects the transcript's third (实战) page; returns the screen, which then shows it. */
	private static View pageThree(StudentEnterTranscriptActivity transcript) {
		// The page content is found from the window's root view, so callers search the returned
		// decor view by id.
		transcript.findViewById(R.id.student_entertranscript_three).performClick();
		Screens.settle();
		return transcript.getWindow().getDecorView();
	}

	// ---- what is stored on the phone ----

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A recorded answer of topic 1 (Hometown, the first topic) with its recording file. */
	private static void storeAnswer(String part, String level, String questionid, String text, float score) throws IOException {
		// The file holds only four bytes. Playback doesn't need real audio because the player's
		// info comes from the provider set in setUp.
		File recording = new File(StorageUtils.getPartCheckpointRounderMp3Path(context(), "r" + questionid + ".wav"));
		try (FileOutputStream out = new FileOutputStream(recording)) {
			out.write(new byte[] {'R', 'I', 'F', 'F'});
		}
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(context(), "answer", null).getWritableDatabase();
		PartDaoImpl dao = ((DaoSession) new DaoMaster(db).newSession()).getNoteDao();
		// The answer id is "a" plus the question id, in topic 1 and for user 1001, with the
		// recording path stored for playback.
		dao.insertOrReplace(new PartEntity("a" + questionid, part, level, "1", score, text, recording.getPath(),
				"a" + questionid, 5L, questionid, "Question " + questionid, "", "", "1001"));
	}

	/** count passed checkpoints of a topic in the local checkpoint table. */
	private static void passCheckpoints(String topicid, int count) {
		// i/3+1 is the part and i%3+1 the level. Count 3 gives part 1, levels 1 to 3.
		for (int i = 0; i < count; i++) {
			storeCheckpoint(topicid, String.valueOf(i / 3 + 1), String.valueOf(i % 3 + 1), "否", "true");
		}
	}

	private static void storeCheckpoint(String part, String level, String submitted, String success) {
		// Pins the topic to 1, so the first argument here is the part.
		storeCheckpoint("1", part, level, submitted, success);
	}

	private static void storeCheckpoint(String topicid, String part, String level, String submitted, String success) {
		CheckPointDaoImpl dao = ((CheckPointDaoSession) new CheckPointDaoMaster(checkpoints()).newSession()).getNoteDao();
		// The key is topic, part and level joined by dashes, so storing the same level again
		// replaces its row. Every row belongs to user 1001 with score 80.
		dao.insertOrReplace(new CheckPointEntity(topicid + "-" + part + "-" + level, "1001", "", "1", 80, submitted, success,
				part, level, topicid));
	}

	private static SQLiteDatabase checkpoints() {
		return new CheckPointDaoMaster.DevOpenHelper(context(), "checkpoint", null).getWritableDatabase();
	}

	/**
	 * The level is fixed at 3. The method returns null when no such row exists.
	 */
	private static String checkpointSubmitted(String part) {
		Cursor cursor = checkpoints().rawQuery("select IFSUBMITTEACHER from checkpoint where TOPICID=? and PARTID=? and LEVEL=?",
				new String[] {"1", part, "3"});
		// moveToFirst is false on an empty cursor, so a missing row returns null rather than
		// throwing.
		return cursor.moveToFirst() ? cursor.getString(0) : null;
	}

	// ---- views ----

	private static PopupWindow popup() {
		// The latest popup shown anywhere in the application, so the recharge popup is found
		// without a reference to it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The row view of a list's adapter at a position, laid out as the list shows it. */
	private static View row(ListView list, int position) {
		// Measuring and laying out at 1080 by 1920 makes the list create its child rows. Rows it
		// built carry the listeners the list attaches.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		// The child index is the position minus the first visible position. An off-screen row
		// falls back to a fresh getView.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		return child != null ? child : list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		View view = root.findViewById(id);
		// Returns null when the id is absent, so comparisons inside waitFor conditions don't throw
		// before the view exists.
		return view == null ? null : ((TextView) view).getText().toString();
	}
}

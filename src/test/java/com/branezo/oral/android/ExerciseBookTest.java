/*
 * Drives the student exercise book and the collected-practice screen under Robolectric, from login
 * onward, against a backend whose records the tests read and edit. The exercise book lists topic
 * heads in two tabs, one for new tasks and one for learnt ones. A head opens its question screen,
 * which downloads the head's audio package, plays saved answers, records and scores new ones, and
 * deletes learnt questions. A last test seeds the local collection database directly and checks
 * the per-student filtering and deletion on the practice screen. Static player and recorder fields
 * are reset in setUp, because they survive from one test to the next.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.activity.ExerciseBookNewActivity;
import com.branezo.oral.android.activity.MyPracticeThinActivity;
import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.activity.StudentExerciseBookActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.entity.CollectionInfoEntity;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Exercise book by head, a head's questions (new and learnt), my collected practice. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseBookTest {
	/**
	 * Kept so that tests can inspect server records with find and list, and replace them through
	 * state.
	 */
	private Backend backend;
	/**
	 * The Robolectric application, used for storage paths and for opening the local collection
	 * database.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		context = RuntimeEnvironment.getApplication();
		// recordings play for 5 s; the player is one per process, so each test starts with a new one
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		AudioPlayer.mAudioPlayer = null;
		// The recorder utility's static recorder and completion flag are cleared for the same
		// reason. The recording test waits for mIRecorder to become non-null, and that only shows
		// that the screen created a recorder if it started out null.
		CollectionlRecorderUtil.mIRecorder = null;
		CollectionlRecorderUtil.isRecorderComplete = false;
	}

	@After
	public void tearDown() {
		// A microphone source set by one test would otherwise keep feeding audio to recordings in
		// later tests.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void exerciseBookListsHeadsAndAHeadsPackageIsDownloadedAndPlayed() {
		Activity book = openExerciseBook();
		ListView heads = (ListView) book.findViewById(R.id.student_enter_listone);
		// The adapter is attached only after the data arrives, so the test polls with waitFor
		// instead of reading it at once; the returned boolean is false if the wait runs out.
		assertTrue(Screens.waitFor(() -> heads.getAdapter() != null));
		View head = heads.getAdapter().getView(0, null, heads);
		assertEquals("Hometown", text(head, R.id.answer));
		// The head shows a pair of counts, and the title sentence repeats the first of them: 2
		// tasks still to do.
		assertEquals("2/4", text(head, R.id.number));
		assertEquals("有2个任务等你来做，赶紧动起来吧！", text(head, R.id.title_number));

		head.findViewById(R.id.practicethin_zong).performClick();
		// follow returns the activity that the exercise book started when its row was clicked.
		Activity questions = Screens.follow(book);
		assertTrue(questions instanceof ExerciseBookNewActivity);
		ListView list = (ListView) questions.findViewById(R.id.My_practice_listviewone);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
		// the new tasks of the head, part 1 before part 2
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Where is your hometown?", text(first, R.id.Exercise_book_Practice_question));
		assertEquals("Hometown", text(questions, R.id.My_practice_text));
		// The delete control is hidden for new tasks; on the learnt tab the same control is
		// visible and deletes.
		assertEquals(View.GONE, first.findViewById(R.id.Exercise_book_Practice_dele).getVisibility());
		String bookId = SharedPreferenceUtil.getEXERCISEBOOKID();
		// Answer a101's audio was downloaded into the book's folder. More than 44 bytes means it
		// holds sample data beyond a canonical WAV header.
		assertTrue(new File(StorageUtils.getExerciseBookMp3Path(context, "a101.wav", bookId)).length() > 44);

		// the saved answer with its score, and its original recording played
		ExpandableListView answers = (ExpandableListView) first.findViewById(R.id.Exercise_book_Practice_elist);
		ExpandableListAdapter adapter = answers.getExpandableListAdapter();
		// Group 0 is the saved answer row carrying its score; child 0 of that group holds the play
		// and record controls.
		View answer = adapter.getGroupView(0, false, null, answers);
		assertEquals("72", text(answer, R.id.child_groupIcon));
		View controls = adapter.getChildView(0, 0, true, null, answers);
		controls.findViewById(R.id.child_bttom_my_collection_bok).performClick();
		// isPlaying can become true only because setUp gives every media source a 5000 ms length.
		assertTrue(Screens.waitFor(() -> AudioPlayer.getAudioPlayer().isPlaying()));
	}

	@Test
	public void aTaskRecordedWellIsScoredStoredAndMarkedDone() {
		// the microphone hears a clear voice
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Kept across reads, so the phase of the sine continues smoothly from one buffer to
			// the next.
			private long sample;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Fills 16-bit little-endian PCM, with each byte pair as one sample, low byte
				// first; the i + 1 bound leaves an odd trailing byte untouched.
				for (int i = offset; i + 1 < offset + size; i += 2) {
					// A 220 Hz sine at 16000 samples per second with peak 8000. For example,
					// sample 18 is at phase 2π·220·18/16000 ≈ 1.555 rad, giving about 7999.
					short value = (short) (8000 * Math.sin(sample++ * 2 * Math.PI * 220 / 16000));
					data[i] = (byte) value;
					data[i + 1] = (byte) (value >> 8);
				}
				// Reports every requested byte as read, so the recorder never sees a short or
				// failed read.
				return size;
			}
		});
		Activity book = openExerciseBook();
		ListView heads = (ListView) book.findViewById(R.id.student_enter_listone);
		Screens.waitFor(() -> heads.getAdapter() != null);
		heads.getAdapter().getView(0, null, heads).findViewById(R.id.practicethin_zong).performClick();
		Activity questions = Screens.follow(book);
		ListView list = (ListView) questions.findViewById(R.id.My_practice_listviewone);
		Screens.waitFor(() -> list.getAdapter() != null);
		ExpandableListView answers = (ExpandableListView) list.getAdapter().getView(0, null, list).findViewById(R.id.Exercise_book_Practice_elist);
		View controls = answers.getExpandableListAdapter().getChildView(0, 0, true, null, answers);
		// The recorder exists only after the question screen has set it up, and recording before
		// that point would do nothing.
		assertTrue(Screens.waitFor(() -> CollectionlRecorderUtil.mIRecorder != null));

		// The first click starts recording. The loop moves the main looper ahead 30 × 100 ms,
		// three seconds of app time, with short real sleeps so the recording thread can pull
		// audio. The second click stops recording.
		controls.findViewById(R.id.recordingys).performClick();
		for (int t = 0; t < 30; t++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			sleep(20);
		}
		controls.findViewById(R.id.recordingys).performClick();

		// the new recording's scores go to the server, and a pass marks the task done
		JsonObject saved = backend.find("favorites", "favoriteid", "f1");
		// The record is fetched once and re-read on every poll, so the wait ends only if that same
		// record changes to status "2".
		assertTrue(Screens.waitFor(() -> saved.get("status").getAsString().equals("2")));
		assertTrue(Integer.parseInt(saved.get("totalscore").getAsString()) > 60);
		assertTrue(saved.get("userrecording").getAsString().endsWith(".wav"));
		// Exactly one local row for answer a101 and user 1001 shows that the new recording was
		// stored once for this student.
		SQLiteDatabase db = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo", null).getReadableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "collection_info", "ANSWERID = ? and USERID = ?", new String[] {"a101", "1001"}));
	}

	@Test
	public void learntQuestionDeletedIsGoneFromTheListAndTheServer() {
		Activity book = openExerciseBook();
		// Switches to the learnt tab, which has its own list view.
		book.findViewById(R.id.student_entertranscript_two).performClick();
		ListView heads = (ListView) book.findViewById(R.id.student_enter_listtwo);
		assertTrue(Screens.waitFor(() -> heads.getAdapter() != null));
		View head = heads.getAdapter().getView(0, null, heads);
		assertEquals("2", text(head, R.id.number));
		head.findViewById(R.id.practicethin_zong).performClick();
		Activity questions = Screens.follow(book);
		// Heads opened from the learnt list pass tagnumber "2". The empty-head test below opens
		// the question screen with "1".
		assertEquals("2", questions.getIntent().getStringExtra("tagnumber"));
		ListView list = (ListView) questions.findViewById(R.id.My_practice_listviewone);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null));
		assertEquals(2, list.getAdapter().getCount());

		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Do you like living there?", text(first, R.id.Exercise_book_Practice_question));
		first.findViewById(R.id.Exercise_book_Practice_dele).performClick();
		assertTrue(Screens.waitFor(() -> "已删除".equals(ShadowToast.getTextOfLatestToast())));
		// The deleted question leaves the adapter in place, and the next question moves up to row
		// 0.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Do you often go back?", text(list.getAdapter().getView(0, null, list), R.id.Exercise_book_Practice_question));
		// Question q102 is the one just deleted, so no server favorite may still point at it.
		for (JsonElement favorite : backend.list("favorites")) {
			assertFalse(favorite.getAsJsonObject().get("questionid").getAsString().equals("q102"));
		}
		// the book's counts follow: one learnt question left
		Activity again = Screens.start(new Intent(context, StudentExerciseBookActivity.class));
		again.findViewById(R.id.student_entertranscript_two).performClick();
		ListView learnt = (ListView) again.findViewById(R.id.student_enter_listtwo);
		assertTrue(Screens.waitFor(() -> learnt.getAdapter() != null));
		assertEquals("1", text(learnt.getAdapter().getView(0, null, learnt), R.id.number));
	}

	@Test
	public void studentWithoutSavedAnswersSeesEmptyBookAndEmptyHead() {
		// Replaces the server's favorites with an empty array, so this student has no saved
		// answers at all.
		backend.state.add("favorites", new com.google.gson.JsonArray());
		Activity book = openExerciseBook();
		TextView none = (TextView) book.findViewById(R.id.student_exercise_bookone_no);
		assertTrue(Screens.waitFor(() -> none.getVisibility() == View.VISIBLE));
		// With nothing to list, no adapter is ever attached and only the empty-state text shows.
		assertEquals(null, ((ListView) book.findViewById(R.id.student_enter_listone)).getAdapter());

		// a topic head with nothing saved: the package is empty and the screen says so
		Activity questions = Screens.start(new Intent(context, ExerciseBookNewActivity.class)
				.putExtra("topid", "1").putExtra("tagnumber", "1"));
		TextView empty = (TextView) questions.findViewById(R.id.student_entertranscript_onetexts);
		assertTrue(Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE));
	}

	@Test
	public void myCollectedPracticeListsThisStudentsTopicAnswersAndDeletesOne() {
		// logIn returns the topic list screen. Its list is kept so a topic can be opened after the
		// seeding below.
		ListView topics = (ListView) Screens.logIn("student1", "pass1234").findViewById(R.id.listview);
		// Four rows, of which only the first two match both topic 1 and user 1001; the practice
		// screen must therefore list 2.
		collect("a101", "1", "1001", "My hometown is a small city near the sea.", 85);
		collect("a102", "1", "1001", "Yes, people there are friendly.", 55);
		collect("a201", "2", "1001", "Another topic's answer.", 70);
		collect("a103", "1", "2002", "Another student's answer.", 70);

		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		// The clicked row's context is the topic list activity, which is the one that started the
		// topic home page.
		Activity home = Screens.follow((Activity) topics.getContext());
		home.findViewById(R.id.My_practice).performClick();
		Activity mine = Screens.follow(home);
		assertTrue(mine instanceof MyPracticeThinActivity);
		ListView list = (ListView) mine.findViewById(R.id.My_practice_listviewone);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is a101, the 85-point answer, showing its answer text and its score.
		assertEquals("My hometown is a small city near the sea.", text(row, R.id.child_groupto));
		assertEquals("85", text(row, R.id.child_groupIcon));

		row.findViewById(R.id.child_bttom_my_collection_s).performClick();
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		// The list view is looked up again after the delete rather than reusing the earlier
		// reference.
		ListView after = (ListView) mine.findViewById(R.id.My_practice_listviewone);
		assertEquals(1, after.getAdapter().getCount());
		assertEquals("Yes, people there are friendly.", text(after.getAdapter().getView(0, null, after), R.id.child_groupto));
		SQLiteDatabase db = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo", null).getReadableDatabase();
		// Another student's row for a103 is still there, so the delete removed only this student's
		// answer.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "collection_info", "ANSWERID = ?", new String[] {"a103"}));

		mine.findViewById(R.id.My_practice_cancel).performClick();
		Intent back = shadowOf(mine).getNextStartedActivity();
		assertEquals(RecruitHomepageActivity.class.getName(), back.getComponent().getClassName());
		// Cancel returns to the topic home page of the same topic, passing its topid "1" back.
		assertEquals("1", back.getStringExtra("topid"));
	}

	/** Logs in and opens the exercise book from the topic list's button. */
	private Activity openExerciseBook() {
		Activity main = Screens.logIn("student1", "pass1234");
		main.findViewById(R.id.main_exercise_book).performClick();
		Activity book = Screens.follow(main);
		assertTrue(book instanceof StudentExerciseBookActivity);
		return book;
	}

	/** A collected answer in the local collection table, as the checkpoint answer view stores it. */
	private void collect(String answerid, String topicid, String userid, String text, int score) {
		// Opens the same "collectionInfo" database file that the app's practice screens read.
		SQLiteDatabase db = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo", null).getWritableDatabase();
		CollectionInfoEntity entity = new CollectionInfoEntity();
		// The id joins answer and user, so one answer collected by two students gives two rows,
		// and repeating a pair replaces the row through insertOrReplace.
		entity.setId(answerid + userid);
		// The question id is taken from the answer id by swapping its first letter: "a101" becomes
		// "q101".
		entity.setQuestionId("q" + answerid.substring(1));
		entity.setQuestionText("");
		entity.setAnswerId(answerid);
		entity.setAnswerText(text);
		entity.setAnswerWavPath(answerid + ".wav");
		entity.setTopicId(topicid);
		entity.setScore(score);
		entity.setAnswerreftext(text);
		entity.setPart("1");
		entity.setLevel("1");
		entity.setRecordPath(answerid + "-mine.wav");
		entity.setUserid(userid);
		((CollectionInfoDaoSession) new CollectionInfoDaoMaster(db).newSession()).getNoteDao().insertOrReplace(entity);
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared, so code further up can still
			// see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the id is absent.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

/*
 * Robolectric tests of the word package reached from a topic's home. Each test logs in through
 * Screens against the in-process Backend and walks from the topic list to the topic home, then its
 * word tab, the word list and finally the practice screen. The tests check what each screen shows
 * and which screen it starts next. Progress is checked by reading the app's word table straight
 * from SQLite. setUp resets the shared audio player and fakes every recording's length, so
 * playback state never carries from one test to the next.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.activity.WordLearningActivity;
import com.branezo.oral.android.activity.WordLearningThroughActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.dao.WordDaoMaster;
import com.branezo.oral.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Word list and word practice from the topic home's word package. */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
	/**
	 * Kept so a test can change the backend's in-memory topics partway through.
	 */
	private Backend backend;
	private Context context;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		context = RuntimeEnvironment.getApplication();
		// recordings play for 5 s; the player is one per process, so each test starts with a new one
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		AudioPlayer.mAudioPlayer = null;
	}

	@Test
	public void wordPracticePlaysRevealsStepsAndKeepsProgressInWordTable() {
		Activity practice = openWordPractice();
		assertTrue(practice instanceof WordLearningThroughActivity);
		// The first word shows only after the main looper has run, so waitFor keeps the looper and
		// its clock moving until it does.
		assertTrue(Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("hometown")));
		assertEquals("ˈhəʊmtaʊn", text(practice, R.id.wordthrough_details));
		assertTrue(AudioPlayer.getAudioPlayer().isPlaying());

		// the reveal: meaning and example sentences
		practice.findViewById(R.id.wordthrough_right).performClick();
		// The reveal is not asserted here; the meaning and example checks below fail if it never
		// shows.
		Screens.waitFor(() -> practice.findViewById(R.id.wordthrough_listlay).getVisibility() == View.VISIBLE);
		assertEquals("家乡", text(practice, R.id.wordthrough_zhushi));
		ListView examples = (ListView) practice.findViewById(R.id.wordthrough_listview);
		// The row is built straight from the adapter, so the check does not depend on the ListView
		// having laid out its children; the example is numbered from 1.
		assertEquals("1.My hometown is near the sea.", text(examples.getAdapter().getView(0, null, examples), R.id.wordthrough_english));

		// next word, then leave: the index is kept for this student, topic and package
		practice.findViewById(R.id.wordthrough_next).performClick();
		assertTrue(Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("famous")));
		practice.findViewById(R.id.wordthrough_cancel).performClick();
		// getNextStartedActivity consumes the intent, so the intent that cancel started is checked
		// only once.
		Intent home = shadowOf(practice).getNextStartedActivity();
		assertEquals(RecruitHomepageActivity.class.getName(), home.getComponent().getClassName());
		// The stored index is zero-based: famous is the second word, so 1. The row key is student
		// 1001, topic 1 and package id 1dict1Word.
		assertEquals("1", storedIndex("1001", "1", "1dict1Word"));

		// coming back resumes at the stored word
		Activity again = Screens.start(new Intent(context, WordLearningThroughActivity.class).putExtra("wordtopid", "1dict1Word"));
		assertTrue(Screens.waitFor(() -> text(again, R.id.wordthrough_number).equals("famous")));
	}

	@Test
	public void aSecondWordPackageOfTheTopicKeepsItsOwnProgress() {
		// the first package is left at its second word
		Activity practice = openWordPractice();
		assertTrue(Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("hometown")));
		practice.findViewById(R.id.wordthrough_right).performClick();
		Screens.idle();
		practice.findViewById(R.id.wordthrough_next).performClick();
		assertTrue(Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("famous")));
		practice.findViewById(R.id.wordthrough_cancel).performClick();

		// the topic now offers a new word package; back at the topic list, the student practises it
		backend.list("topics").get(0).getAsJsonObject().addProperty("dictionaryzipfileurl",
				"http://203.0.113.10:80/yasi/zip/1/dict1b.zip");
		// Follows cancel into the topic home; back from there returns to the topic list, which the
		// overload below reuses without a second login.
		Activity home = Screens.follow(practice);
		home.findViewById(R.id.back).performClick();
		Activity second = openWordPractice(Screens.follow(home));
		assertEquals("1dict1bWord", second.getIntent().getStringExtra("wordtopid"));
		assertTrue(Screens.waitFor(() -> text(second, R.id.wordthrough_number).equals("hometown")));
		second.findViewById(R.id.wordthrough_cancel).performClick();

		// each package keeps its own row
		assertEquals("0", storedIndex("1001", "1", "1dict1bWord"));
		assertEquals("1", storedIndex("1001", "1", "1dict1Word"));
	}

	@Test
	public void wordListShowsThePackagesWordsAndHandsThePickedOneOn() {
		Activity words = openWordList();
		assertTrue(words instanceof WordLearningActivity);
		ListView listView = (ListView) words.findViewById(R.id.word_listview);
		// The package holds exactly two words: hometown, then famous.
		assertEquals(2, listView.getAdapter().getCount());
		View second = listView.getAdapter().getView(1, null, listView);
		assertEquals("famous", text(second, R.id.word_number));

		// The click goes on the row's left part, not through performItemClick, because that part
		// carries the handler.
		second.findViewById(R.id.RelativeLayout_left).performClick();
		Intent picked = shadowOf(words).getNextStartedActivity();
		assertEquals(WordLearningThroughActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals("d12", picked.getStringExtra("dictionaryid"));
		assertEquals("1dict1Word", picked.getStringExtra("wordtopid"));
		// The word list finishes itself once it hands the picked word on.
		assertTrue(words.isFinishing());
	}

	@Test
	public void lastWordEndsInTheEndScreenAndCompletingMarksWordsDone() {
		Activity practice = openWordPractice();
		Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("hometown"));
		practice.findViewById(R.id.wordthrough_right).performClick();
		Screens.idle();
		practice.findViewById(R.id.wordthrough_next).performClick();
		Screens.waitFor(() -> text(practice, R.id.wordthrough_number).equals("famous"));
		// at the last word the reveal offers again / complete instead of next
		practice.findViewById(R.id.wordthrough_right).performClick();
		// When the revealed word is the last one, the Last view replaces next, and chuang
		// (complete) shows.
		Screens.waitFor(() -> practice.findViewById(R.id.wordthrough_Last).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, practice.findViewById(R.id.wordthrough_next).getVisibility());
		assertEquals(View.VISIBLE, practice.findViewById(R.id.wordthrough_chuang).getVisibility());

		practice.findViewById(R.id.wordthrough_chuang).performClick();
		assertEquals("1", com.branezo.oral.android.cache.SharedPreferenceUtil.getWORDTOPART());
		// Completing keeps the index at the last word rather than resetting it.
		assertEquals("1", storedIndex("1001", "1", "1dict1Word"));
	}

	/** Logs in, opens the first topic and its word tab (page 0), and follows to the word list it opens. */
	private Activity openWordList() {
		return openWordList(Screens.logIn("student1", "pass1234"));
	}

	/** From the topic list: the first topic, its word tab, and the word list it opens. */
	private Activity openWordList(Activity topicList) {
		ListView topics = (ListView) topicList.findViewById(R.id.listview);
		Screens.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
		// The topic row is built from the adapter and clicked as an item; its context is the topic
		// list activity that follow reads below.
		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		Activity home = Screens.follow((Activity) topics.getContext());
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.contentPart);
		// The topic home holds four pages; page 0 is a grid whose first cell carries the word tab,
		// so the wait covers both being filled.
		Screens.waitFor(() -> pages.getChildCount() == 4 && ((GridView) pages.getChildAt(0)).getChildCount() > 0);
		((GridView) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.part_tab_one).performClick();
		// peek leaves the intent in place so that follow can still consume it.
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return Screens.follow(home);
	}

	/** Picks the list's first word and follows to the practice screen. */
	private Activity openWordPractice() {
		return openWordPractice(Screens.logIn("student1", "pass1234"));
	}

	private Activity openWordPractice(Activity topicList) {
		Activity words = openWordList(topicList);
		ListView listView = (ListView) words.findViewById(R.id.word_listview);
		listView.getAdapter().getView(0, null, listView).findViewById(R.id.RelativeLayout_left).performClick();
		return Screens.follow(words);
	}

	private String storedIndex(String userid, String topicid, String wordtopid) {
		// Opens the same word database through the app's DAO helper, so it reads what the practice
		// screen wrote.
		SQLiteDatabase db = new WordDaoMaster.DevOpenHelper(context, "word", null).getReadableDatabase();
		Cursor cursor = db.rawQuery("select WORDNUMBER from word where USERID = ? and TOPICID = ? and WORDID = ?",
				new String[] {userid, topicid, wordtopid});
		// Null when this student, topic and package have no row yet.
		String index = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return index;
	}

	/**
	 * Throws ClassCastException if the id does not name a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

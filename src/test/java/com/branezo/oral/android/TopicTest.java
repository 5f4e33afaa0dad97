/*
 * Tests the topic list, the topic home and content package handling against a fresh Backend and
 * the Robolectric application context. Some tests first write rows into the app's local checkpoint
 * and part databases through its DAO masters, because the list and the topic home read progress
 * and part access from them when they load. openTopic and reopen wait until the topic home's
 * content container holds four pages. clickTab and waitForStart then return the intent a control
 * launches, so assertions check the target class, the extras and the files unpacked on disk. The
 * package test compares the backend's asked-path log before and after to show that each package is
 * fetched once.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.activity.DirectModeltestOneActivity;
import com.branezo.oral.android.activity.MainActivity;
import com.branezo.oral.android.activity.PartOneCheckpointOneActivity;
import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.activity.WordLearningActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoMaster;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.entity.PartInfoEntity;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.backend.Backend;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** Topic list with progress, topic home, content package downloads. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
	private Backend backend;
	/**
	 * The application context, used both to open the app's databases by name and to build its
	 * storage paths.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void topicListShowsProgressFromLocalCheckpointsAndExerciseBookBadge() {
		// Three passed checkpoints of topic 1 for user 1001 show as 33 on the first row. Topic 2
		// has none and shows 0.
		passCheckpoints("1001", "1", 3);

		Activity main = Screens.logIn("student1", "pass1234");

		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Hometown", ((TextView) first.findViewById(R.id.image_text)).getText().toString());
		// A delta of 0 demands the exact float the adapter set on the bar.
		assertEquals(33f, ((RoundCornerProgressBar) first.findViewById(R.id.progress)).getProgress(), 0);
		assertEquals(0f, ((RoundCornerProgressBar) row(list, 1).findViewById(R.id.progress)).getProgress(), 0);
		// the seed student has new exercise-book tasks
		ImageView badge = (ImageView) main.findViewById(R.id.main_exercise_book);
		// imageOf compares drawable resource ids. The badge switches to the news drawable only
		// after the favorites count reply, hence the wait.
		assertTrue(Screens.waitFor(() -> imageOf(badge) == R.drawable.main_exercise_book_news));
		// the topic pictures are fetched, and the list is kept for offline use
		assertTrue(Screens.waitFor(() -> backend.asked.contains("/yasi/images/topic1.png")));
		// The cached topic file holds the second topic's name too, so the whole list is kept, not
		// just the row that was shown.
		assertTrue(FilesUtils.readTopicFile(context).contains("Hobbies"));
	}

	@Test
	public void pickingTopicStoresItsPackagesAndOpensTopicHome() {
		Activity home = openTopic(0);

		// Picking a row writes the topic id and three package URLs (part, mock and dictionary) to
		// preferences before the topic home opens. The same topic id is what reopen relies on
		// later.
		assertTrue(home instanceof RecruitHomepageActivity);
		assertEquals("Hometown", ((TextView) home.findViewById(R.id.topicname)).getText().toString());
		assertEquals("1", SharedPreferenceUtil.getTOPID());
		assertEquals("http://203.0.113.10:80/yasi/zip/1/part1.zip", SharedPreferenceUtil.getPARTURL());
		assertEquals("http://203.0.113.10:80/yasi/zip/1/mock1.zip", SharedPreferenceUtil.getMOCKURL());
		assertEquals("http://203.0.113.10:80/yasi/zip/1/dict1.zip", SharedPreferenceUtil.getPRACTICEVERSIONURLL());
		// the class types and package versions are kept locally, one row per topic
		SQLiteDatabase db = context.openOrCreateDatabase("queryclasstypeinfo", 0, null);
		// The database and its table share the name queryclasstypeinfo. The three rows for user
		// 1001 match the three topics in the list.
		assertEquals(3, android.database.DatabaseUtils.queryNumEntries(db, "queryclasstypeinfo", "USERID = ?", new String[] {"1001"}));
		db.close();
	}

	@Test
	public void packagesAreDownloadedOnceUnpackedAndRead() {
		// part one is open once the student has a part record of the topic
		PartInfoDaoMaster.DevOpenHelper helper = new PartInfoDaoMaster.DevOpenHelper(context, "partinfo", null);
		// With no part record for user 1001 in topic 1, the part-one tab used below would not open
		// the checkpoint screen.
		SQLiteDatabase partdb = helper.getWritableDatabase();
		((com.branezo.oral.android.dao.PartInfoDaoSession) new PartInfoDaoMaster(partdb).newSession()).getNoteDao().insertOrReplace(new PartInfoEntity("01", "1", "1", "1001", "否", "1", "true"));
		partdb.close();
		Activity home = openTopic(0);

		// words: page 0
		Intent words = clickTab(home, 0, R.id.part_tab_one);
		// Page 0's tab launches word learning, with the topic id, package name and a suffix joined
		// as the extra. The dictionary JSON unpacked from the package is then parsed back, and the
		// audio file must be longer than 44 bytes, the size of a bare WAV header.
		assertEquals(WordLearningActivity.class.getName(), words.getComponent().getClassName());
		assertEquals("1dict1Word", words.getStringExtra("wordtopid"));
		assertEquals("hometown", CommonJSONParserUtis.getWordInfo(FilesUtils.readWordZipFile(context, "1dict1Word")).getDictionaryinfolist().get(0).getWord());
		assertTrue(new File(StorageUtils.getWordMp3Path(context, "1dict1Word", "d11.wav")).length() > 44);

		// part one: page 1
		home = reopen();
		// Page 1's tab opens the part-one checkpoint screen. The part JSON is read by topic id and
		// parsed for part 1, level 1.
		Intent part = clickTab(home, 1, R.id.part_tab_two_partone_yes);
		assertEquals(PartOneCheckpointOneActivity.class.getName(), part.getComponent().getClassName());
		assertEquals("1", part.getStringExtra("topicid"));
		// Reading the part file and its extracted audio shows the zip was unpacked under the topic
		// id, not just downloaded.
		String partJson = FilesUtils.readPartZipFile(context, "1");
		assertEquals("Where is your hometown?", CommonJSONParserUtis.getPartInfo(partJson, "1", "1").getPartsList().get(0).getQuestionlist().get(0).getQuestion());
		assertTrue(new File(StorageUtils.getPartExtractMp3Path(context, "1", "q1111.wav")).exists());

		// mock test: its button
		home = reopen();
		// The mock test has its own button rather than a tab. Its package and topic extra are
		// keyed by the topic id with a Model suffix.
		home.findViewById(R.id.moke_text).performClick();
		Intent mock = waitForStart(home);
		assertEquals(DirectModeltestOneActivity.class.getName(), mock.getComponent().getClassName());
		assertEquals("1Model", mock.getStringExtra("topicid"));
		// The mock package is parsed for part 2, which holds one question.
		assertEquals(1, CommonJSONParserUtis.getModelTestPartInfo(FilesUtils.readModelTestPartZipFile(context, "1Model"), "2").getQuestionlist().size());
		assertTrue(new File(StorageUtils.getPartExtractMp3Path(context, "1Model", "m111.wav")).exists());

		// on disk now: the same steps ask for no package again
		int asked = backend.asked.size();
		// The log size is taken before the repeat clicks. The loop then checks only later
		// requests, so none of them may fetch a zip.
		assertEquals(WordLearningActivity.class.getName(), clickTab(reopen(), 0, R.id.part_tab_one).getComponent().getClassName());
		assertEquals(PartOneCheckpointOneActivity.class.getName(), clickTab(reopen(), 1, R.id.part_tab_two_partone_yes).getComponent().getClassName());
		for (String path : backend.asked.subList(asked, backend.asked.size())) {
			assertFalse(path, path.startsWith("/yasi/zip/"));
		}
		// Across the whole test the part-one package was requested once, even though part one was
		// opened twice.
		assertEquals(1, Collections.frequency(backend.asked, "/yasi/zip/1/part1.zip"));
	}

	@Test
	public void progressCountsOnlyThisStudentsPassedCheckpointsAndStopsAt100() {
		// Ten passes in topic 2 are over the cap and show as 100. The five passes in topic 1
		// belong to another user, so row 0 stays at 0.
		passCheckpoints("1001", "2", 10);
		passCheckpoints("2002", "1", 5);

		ListView list = (ListView) Screens.logIn("student1", "pass1234").findViewById(R.id.listview);

		assertEquals(0f, ((RoundCornerProgressBar) row(list, 0).findViewById(R.id.progress)).getProgress(), 0);
		assertEquals(100f, ((RoundCornerProgressBar) row(list, 1).findViewById(R.id.progress)).getProgress(), 0);
	}

	@Test
	public void topicWithoutPackagesStaysOnListAndFailedListFallsBackToCache() {
		Activity main = Screens.logIn("student1", "pass1234");
		ListView list = (ListView) main.findViewById(R.id.listview);
		// The third topic has no packages. It gets a toast and starts no screen, so
		// getNextStartedActivity returns null.
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("没有教材", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// the server fails: the list comes from the cached topic.json
		backend.state.addProperty("topics", "unavailable");
		// The login earlier in this test wrote topic.json. The new list screen must show the same
		// three rows from it once the topics route fails.
		Activity again = Screens.start(new Intent(context, MainActivity.class));
		ListView cached = (ListView) again.findViewById(R.id.listview);
		// The adapter is null until a list arrives, so waiting for it shows that the fallback ran.
		assertTrue(Screens.waitFor(() -> cached.getAdapter() != null));
		assertEquals(3, cached.getAdapter().getCount());
	}

	@Test
	public void noNewExerciseBookTaskShowsPlainBadge() {
		// Setting status 2 on every favorite leaves no new exercise-book task for the count
		// request to report.
		for (JsonElement favorite : backend.list("favorites")) {
			favorite.getAsJsonObject().addProperty("status", "2");
		}
		ImageView badge = (ImageView) Screens.logIn("student1", "pass1234").findViewById(R.id.main_exercise_book);
		assertTrue(Screens.waitFor(() -> backend.asked.contains("/yasi/favorites/selectCountFavoriteInfo.do")));
		// Waiting for the request alone is not enough. settle lets the badge update run before the
		// plain drawable is checked.
		Screens.settle();
		assertEquals(R.drawable.main_exercise_book, imageOf(badge));
	}

	private Activity openTopic(int position) {
		// Each call logs in again. The list's context is the topic list activity, which
		// Screens.follow needs in order to find the next screen.
		ListView list = (ListView) Screens.logIn("student1", "pass1234").findViewById(R.id.listview);
		list.performItemClick(row(list, position), position, position);
		Activity home = Screens.follow((Activity) list.getContext());
		Screens.waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.contentPart)).getChildCount() == 4);
		return home;
	}

	/** The topic home again, as the app opens it from the list (the stored topic). */
	private Activity reopen() {
		// This starts the topic home with no extras, so it relies on the topic id and URLs that
		// the earlier pick stored in preferences.
		Activity home = Screens.start(new Intent(context, RecruitHomepageActivity.class));
		Screens.waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.contentPart)).getChildCount() == 4);
		return home;
	}

	/** Clicks the tab of a page of the topic home, and returns the screen it starts. */
	private Intent clickTab(Activity home, int page, int tab) {
		// Each page is a child of the content container, cast to GridView. The test waits for the
		// page's first cell, then clicks the tab view inside that cell.
		GridView grid = (GridView) ((android.view.ViewGroup) home.findViewById(R.id.contentPart)).getChildAt(page);
		Screens.waitFor(() -> grid.getChildCount() > 0);
		grid.getChildAt(0).findViewById(tab).performClick();
		return waitForStart(home);
	}

	private Intent waitForStart(Activity activity) {
		// Peek waits without consuming the intent. get then removes it, so the next wait sees only
		// later starts.
		Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private View row(ListView list, int position) {
		// Builds a fresh row with a null convertView, without measuring or laying out the list.
		return list.getAdapter().getView(position, null, list);
	}

	private int imageOf(ImageView view) {
		// Returns the resource id that Robolectric's shadow recorded when the drawable was
		// created, so badges compare by resource.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Passed checkpoints of a student in the local checkpoint table, as the checkpoint screens store them. */
	private void passCheckpoints(String userid, String topicid, int count) {
		// i/3+1 gives the part and i%3+1 the level. With count 3 that is part 1, levels 1 to 3.
		// With count 10, i=9 reaches part 4, level 1. The key joins part, level, topic and user,
		// so rows for different users or topics never replace each other.
		SQLiteDatabase db = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null).getWritableDatabase();
		for (int i = 0; i < count; i++) {
			String part = String.valueOf(i / 3 + 1);
			String level = String.valueOf(i % 3 + 1);
			new CheckPointDaoMaster(db).newSession().getNoteDao().insertOrReplace(
					new CheckPointEntity(part + level + topicid + userid, userid, level, "通关", 80, "否", "true", part, level, topicid));
		}
		db.close();
	}
}

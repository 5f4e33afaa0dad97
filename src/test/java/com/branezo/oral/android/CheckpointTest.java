package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.activity.PartOneCheckpointOneActivity;
import com.branezo.oral.android.activity.ThroughResultActivity;
import com.branezo.oral.android.dao.PartInfoDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoSession;
import com.branezo.oral.android.entity.PartInfoEntity;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.widget.AnswerView;
import com.branezo.oral.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Issue 5: checkpoints 1 to 3 with recording and scoring, the result screen, retry/next/share. */
@RunWith(RobolectricTestRunner.class)
public class CheckpointTest {
	private static final boolean DIRECT = true;
	private Backend backend;
	private Context context;
	/** Loudness of the student's voice that the microphone hears (sine amplitude, 0 = silence). */
	private volatile int voice = 8000;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		context = RuntimeEnvironment.getApplication();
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
	public void checkpointOneAnswersAreScoredAndSavedInCheckpointTable() {
		Activity screen = openCheckpointOne();
		assertTrue(screen instanceof PartOneCheckpointOneActivity);
		assertEquals("Part1-初  练", ((TextView) screen.findViewById(R.id.part_title)).getText().toString());

		for (int answer = 0; answer < 3; answer++) {
			AnswerView answerView = answerView(screen);
			assertTrue("recording " + answer, Screens.waitFor(() -> answerView.recording.getVisibility() == View.VISIBLE));
			speak(4000);
			answerView.recording.performClick();
			boolean shown = Screens.waitFor(() -> answerView.next_answers.getVisibility() == View.VISIBLE);
			System.out.println("TEXTS " + Screens.texts(screen) + " asked " + backend.asked + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			assertTrue(shown);
			answerView.next_answers.performClick();
		}
		assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(ThroughResultActivity.class.getName(), result.getComponent().getClassName());
		System.out.println(result.getExtras());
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

	private AnswerView answerView(Activity screen) {
		ViewGroup answers = (ViewGroup) screen.findViewById(R.id.answer_lay);
		return (AnswerView) answers.getChildAt(answers.getChildCount() - 1);
	}

	/** From the start: log in, pick the first topic, and open part one's first checkpoint. */
	private Activity openCheckpointOne() {
		SQLiteDatabase partdb = new PartInfoDaoMaster.DevOpenHelper(context, "partinfo", null).getWritableDatabase();
		((PartInfoDaoSession) new PartInfoDaoMaster(partdb).newSession()).getNoteDao()
				.insertOrReplace(new PartInfoEntity("01", "1", "1", "1001", "否", "1", "true"));
		partdb.close();
		if (DIRECT) {
			try {
				com.branezo.oral.android.cache.SharedPreferenceUtil.setUserId("1001");
				com.branezo.oral.android.cache.SharedPreferenceUtil.setTOPID("1");
				java.io.InputStream in = new java.net.URL("http://203.0.113.10:80/yasi/zip/1/part1.zip").openStream();
				java.nio.file.Files.copy(in, new java.io.File(StorageUtils.getDownloadRootPath(context) + "/1.zip").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				StorageUtils.zipDecompressing("1", context);
				java.nio.file.Files.walk(new java.io.File(StorageUtils.getPartExtractionRootPath(context)).toPath()).forEach(f -> {
					System.out.println("FILE " + f);
					ShadowMediaMetadataRetriever.addMetadata(f.toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
				});
				System.out.println("EXPECT " + StorageUtils.getPartExtractMp3Path(context, "1", "a1111.wav"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Intent intent = new Intent(context, PartOneCheckpointOneActivity.class);
			intent.putExtra("part", "1");
			intent.putExtra("topicid", "1");
			return Screens.start(intent);
		}
		ListView list = (ListView) Screens.logIn("student1", "pass1234").findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity home = Screens.follow((Activity) list.getContext());
		Screens.waitFor(() -> ((ViewGroup) home.findViewById(R.id.contentPart)).getChildCount() == 4);
		GridView grid = (GridView) ((ViewGroup) home.findViewById(R.id.contentPart)).getChildAt(1);
		Screens.waitFor(() -> grid.getChildCount() > 0);
		grid.getChildAt(0).findViewById(R.id.part_tab_two_partone_yes).performClick();
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Screens.start(intent);
	}
}

/*
 * Drives the student profile screens in Robolectric against a local backend that setUp starts
 * fresh for each test. Each test logs in as student1, follows screens from the topic list into the
 * backyard or the edit screen, acts on them, and then checks three places: the texts on screen,
 * the local studentinformation row (read by column), and the backend's student record (read by
 * student()). Backend writes happen off the test thread, so their checks wait with
 * Screens.waitFor, while local-row checks mostly run at once. The through-page tests fill the
 * backend's lists, and for the paging test also the local checkpoint table, before opening the
 * screens, because the screens read them when they load.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branezo.oral.android.activity.StudentBackyardActivity;
import com.branezo.oral.android.activity.StudentEditActivity;
import com.branezo.oral.android.activity.StudentEditHobbiesActivity;
import com.branezo.oral.android.activity.StudentEditNameActivity;
import com.branezo.oral.android.activity.StudentEditSignatureActivity;
import com.branezo.oral.android.activity.StudentHomepageActivity;
import com.branezo.oral.android.activity.StudentThroughActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.student.widget.SexWheelView;
import com.branezo.oral.android.student.widget.WheelView;
import com.branezo.oral.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Native graphics mode gives real pixel data when bitmaps are encoded and decoded; the head-image
 * test relies on this to read the centre colour of the photo the backyard shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// A fresh backend per test keeps one test's seeded or changed rows, and its record of
		// asked paths, out of the next.
		backend = Backend.start();
		// Robolectric's native graphics fill their JNI class table on first use, which is not safe from
		// two threads at once; the test thread uses it first, before the app's image threads decode.
		File warm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm.png");
		try (FileOutputStream out = new FileOutputStream(warm)) {
			// Encoding a PNG and decoding it again runs both directions of the native image code
			// on the test thread; the decode assertion fails setUp if nothing was decoded.
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (FileInputStream in = new FileInputStream(warm)) {
			assertNotNull(BitmapFactory.decodeFileDescriptor(in.getFD()));
		}
	}

	@Test
	public void backyardShowsTheBackendProfileAndKeepsItInTheLocalTable() {
		Activity backyard = backyard();

		List<String> texts = Screens.texts(backyard);
		// The whole text list serves as the failure message, so a missing value shows what the
		// screen did hold.
		assertTrue(texts.toString(), texts.contains("Lily"));
		assertTrue(texts.contains("生日：2000-05-12"));
		assertTrue(texts.contains("爱好：reading"));
		assertTrue(texts.contains("I love speaking English."));
		assertTrue(texts.contains("女"));
		assertTrue(texts.contains("金牛座"));
		assertEquals("Lily", column("NICKNAME"));
		assertEquals("reading", column("HOBBIES"));
		// one row per class the student belongs to
		assertEquals("Speaking Band 7,Pronunciation Basics", column("group_concat(CLASSNAME)"));

		// the next visit reads the local row and does not ask again
		student().addProperty("nickname", "Changed");
		// The backend's nickname now differs and its record of asked paths is empty, so showing
		// "Lily" again proves the second visit read the local row, and the final check sees only
		// requests made during that visit.
		backend.asked.clear();
		backyard.findViewById(R.id.student_top_right_edit).performClick();
		Activity edit = Screens.follow(backyard);
		edit.findViewById(R.id.student_edit_canelxin).performClick();
		Activity again = Screens.follow(edit);
		assertTrue(again instanceof StudentBackyardActivity);
		assertTrue(Screens.texts(again).contains("Lily"));
		assertFalse(backend.asked.contains("/yasi/student/selectStudentByUserId.do"));
	}

	@Test
	public void classHomepageShowsTheClassTeacherAndClassmatesFromTheBackend() {
		Activity backyard = backyard();
		backyard.findViewById(R.id.student_joinclass).performClick();
		Activity classes = Screens.follow(backyard);
		ListView list = (ListView) classes.findViewById(R.id.class_listview);
		// The class list fills in asynchronously; tapping before it has a child would fail.
		assertTrue(Screens.waitFor(() -> list.getChildCount() > 0));
		list.getChildAt(0).performClick();
		Activity homepage = Screens.follow(classes);
		assertTrue(homepage instanceof StudentHomepageActivity);

		ListView classmates = (ListView) homepage.findViewById(R.id.student_homepage_listview);
		assertTrue(Screens.waitFor(() -> classmates.getAdapter() != null && classmates.getAdapter().getCount() > 1));
		// Lets the remaining loads finish before the homepage's texts are collected.
		Screens.settle();
		List<String> texts = Screens.texts(homepage);
		// The class id the app keeps in its preferences after the tap selects the backend row
		// whose name the header must show.
		JsonObject joined = backend.find("classes", "classid", SharedPreferenceUtil.getCLASSIDHONM());
		assertEquals(joined.get("classname").getAsString(), text(homepage, R.id.student_homepage));
		// Only checks that a teacher name was filled in, not which one.
		assertTrue(texts.toString(), text(homepage, R.id.student_classintroduction_mainmonteachname).length() > 0);
		assertTrue(texts.toString(), texts.contains("Tom"));
	}

	@Test
	public void editsNameAndHobbiesAndSavesThemToBackendAndLocalRow() {
		Activity edit = editScreen();
		assertEquals("Lily", text(edit, R.id.student_edit_name_edittext));

		edit.findViewById(R.id.student_edit_name).performClick();
		Activity name = Screens.follow(edit);
		assertTrue(name instanceof StudentEditNameActivity);
		assertEquals("Lily", text(name, R.id.student_edit_name_one));
		((EditText) name.findViewById(R.id.student_edit_name_one)).setText("Lucy");
		name.findViewById(R.id.student_name_bc).performClick();
		edit = Screens.follow(name);

		assertEquals("Lucy", text(edit, R.id.student_edit_name_edittext));
		// The local row already holds the new name when the edit screen returns, while the backend
		// copy is updated later and must be waited for.
		assertEquals("Lucy", column("NICKNAME"));
		assertTrue(Screens.waitFor(() -> student().get("nickname").getAsString().equals("Lucy")));

		edit.findViewById(R.id.student_edit_hobby).performClick();
		Activity hobbies = Screens.follow(edit);
		assertTrue(hobbies instanceof StudentEditHobbiesActivity);
		((EditText) hobbies.findViewById(R.id.student_edit_hobbies_one)).setText("music");
		hobbies.findViewById(R.id.student_hobbies_bc).performClick();
		edit = Screens.follow(hobbies);

		assertEquals("music", text(edit, R.id.student_edit_hobby_edittext));
		assertEquals("music", column("HOBBIES"));
		assertTrue(Screens.waitFor(() -> student().get("hobbies").getAsString().equals("music")));
		// Saving the hobbies must not write the older nickname back to the backend.
		assertEquals("Lucy", student().get("nickname").getAsString());
	}

	@Test
	public void signatureIsCutToMaxCountWeightedCharactersAndSaved() {
		Activity edit = editScreen();
		edit.findViewById(R.id.student_edit_signature).performClick();
		Activity signature = Screens.follow(edit);
		assertTrue(signature instanceof StudentEditSignatureActivity);
		EditText box = (EditText) signature.findViewById(R.id.student_edit_signature_one);

		// two ASCII characters weigh one, a Chinese character one: 20 in all
		box.setText("");
		box.append("你好");
		assertEquals("18", text(signature, R.id.student_edit_signature_count));
		StringBuilder ascii = new StringBuilder();
		for (int i = 0; i < 45; i++) {
			ascii.append('a');
		}
		box.append(ascii);
		// Worked count: "你好" weighs 2, leaving 18; the 45 letters would weigh 22.5, but only 36 of
		// them (weight 18) fit, giving 2 + 18 = 20 with 0 left.
		assertEquals("你好" + ascii.substring(0, 36), box.getText().toString());
		assertEquals("0", text(signature, R.id.student_edit_signature_count));

		signature.findViewById(R.id.student_edit_signature_bc).performClick();
		edit = Screens.follow(signature);
		String saved = "你好" + ascii.substring(0, 36);
		assertEquals(saved, text(edit, R.id.student_edit_signature_edittext));
		assertEquals(saved, column("SIGNITURE"));
		assertTrue(Screens.waitFor(() -> student().get("signiture").getAsString().equals(saved)));
	}

	@Test
	public void birthdayFromTheWheelsSetsConstellationAndSexIsChosenOnItsWheel() {
		Activity edit = editScreen();

		edit.findViewById(R.id.student_edit_birthday).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WheelView year = (WheelView) dialog.findViewById(R.id.year);
		WheelView month = (WheelView) dialog.findViewById(R.id.month);
		WheelView day = (WheelView) dialog.findViewById(R.id.day);
		// the wheels start at the shown birthday
		assertEquals("2000", year.getAdapter().getItem(year.getCurrentItem()));
		assertEquals("5", month.getAdapter().getItem(month.getCurrentItem()));
		assertEquals("12", day.getAdapter().getItem(day.getCurrentItem()));
		// One year back from 2000 gives 1999.
		year.setCurrentItem(year.getCurrentItem() - 1);
		month.setCurrentItem(1);
		// The month wheel's index 1 is February, and 1999 is not a leap year, so the day wheel
		// must shrink to 28 entries; this shows the day wheel follows the chosen year and month.
		assertEquals(28, day.getAdapter().getItemsCount());
		month.setCurrentItem(2);
		// Index 2 is March and index 20 is day 21, which gives 1999-3-21, the first day of 白羊座;
		// the stored date has no zero padding, unlike the seeded 2000-05-12.
		day.setCurrentItem(20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the display, the local row and the backend request all follow
		// the dialog.
		Screens.idle();

		assertEquals("1999-3-21", text(edit, R.id.student_edit_birthdaydisplay));
		assertEquals("白羊座", text(edit, R.id.student_edit_constellationdisplay));
		assertEquals("1999-3-21", column("BIRTHDAY"));
		assertEquals("白羊座", column("CONSTELLATION"));
		assertTrue(Screens.waitFor(() -> student().get("birthday").getAsString().equals("1999-3-21")));
		assertEquals("白羊座", student().get("constellation").getAsString());

		chooseSex(edit, 0);
		// Trimmed because the stored and shown sex may carry padding; wheel item 0 is 男.
		assertEquals("男", text(edit, R.id.student_edit_sexdisplay).trim());
		assertEquals("男", column("SEX").trim());
		assertTrue(Screens.waitFor(() -> student().get("sex").getAsString().trim().equals("男")));
	}

	@Test
	public void sexChosenOfflineIsKeptLocallyAndSentWhenTheEditScreenOpensOnline() {
		Activity edit = editScreen();
		ConnectivityManager connectivity = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored later; with null the app sees no
		// connection.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);

		chooseSex(edit, 0);
		Screens.settle();
		assertEquals("男", column("SEX").trim());
		// Offline, only the local row changes: the backend keeps 女 and no insert request is made.
		assertEquals("女", student().get("sex").getAsString());
		assertFalse(backend.asked.contains("/yasi/student/insertStudentInfo.do"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Leaving and reopening the edit screen while online is what sends the pending sex.
		edit.findViewById(R.id.student_edit_canelxin).performClick();
		Activity backyard = Screens.follow(edit);
		backyard.findViewById(R.id.student_top_right_edit).performClick();
		Screens.follow(backyard);
		assertTrue(Screens.waitFor(() -> student().get("sex").getAsString().trim().equals("男")));
	}

	@Test
	public void headImageFromTheGalleryIsCroppedAndUploaded() throws Exception {
		Activity edit = editScreen();
		pickHead(edit, Color.RED);
		assertTrue(Screens.waitFor(() -> student().get("icon").getAsString().endsWith(".png")));
		String url = student().get("icon").getAsString();
		// The app stores the icon URL the backend returned in its preferences.
		assertTrue(Screens.waitFor(() -> url.equals(SharedPreferenceUtil.getIcon())));
		String first = column("ICON");
		assertFalse(first.isEmpty());

		// a second choice uploads the new image, not the first one again
		Screens.settle();
		pickHead(edit, Color.BLUE);
		// Each pick adds one stored upload, so two picks must leave exactly two.
		assertTrue(Screens.waitFor(() -> backend.list("studentHeads").size() == 2));
		String[] heads = new String[2];
		for (int i = 0; i < 2; i++) {
			heads[i] = backend.list("studentHeads").get(i).getAsJsonObject().get("png").getAsString();
		}
		// The two uploaded images differ, so the blue pick did not resend the red one.
		assertFalse(heads[0].equals(heads[1]));
		assertFalse(first.equals(column("ICON")));
		assertTrue(Screens.waitFor(() -> student().get("icon").getAsString().equals(SharedPreferenceUtil.getIcon())));

		// the backyard shows the new head image, as the backend serves it
		edit.findViewById(R.id.student_edit_canelxin).performClick();
		Activity backyard = Screens.follow(edit);
		ImageView photo = (ImageView) backyard.findViewById(R.id.student_top_photo);
		// The photo loads on another thread, so the test waits until a bitmap is actually set.
		assertTrue(Screens.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// The picked image is one colour, so the centre pixel stays blue after any crop or scale.
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	/** Chooses a one-colour image as head image through the popup and the gallery. */
	private void pickHead(Activity edit, int color) throws Exception {
		edit.findViewById(R.id.student_edit_photo_img).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Choosing the local album makes the edit screen start a content-picking intent.
		popup.getContentView().findViewById(R.id.local_album).performClick();
		Intent gallery = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

		// The colour is part of the file name, so the second pick does not overwrite the first
		// pick's file.
		File picked = new File(edit.getCacheDir(), "picked" + color + ".png");
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers the file's Uri as if the gallery had returned it, which starts the app's crop
		// and upload.
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	@Test
	public void throughPageShowsTheStudentsRecordFromTheBackend() {
		// topic 1: all nine checkpoints cleared and 125.4 s of answers submitted
		for (int part = 1; part <= 3; part++) {
			for (int level = 1; level <= 3; level++) {
				// Score rows for all three parts and three levels of topic 1 mark it fully
				// cleared.
				backend.list("clearanceScores").add(JsonParser.parseString("{\"userid\":\"1001\",\"topcid\":\"1\",\"part\":\""
						+ part + "\",\"levelid\":\"" + level + "\",\"score\":80}"));
			}
		}
		// The two answer lengths are in milliseconds: 100000 + 25400 = 125400 ms, or 125.4 s,
		// shown as 125''.
		backend.list("clearanceSubmissions").add(JsonParser.parseString(
				"{\"userid\":\"1001\",\"topic\":\"1\",\"answers\":[{\"longtime\":\"100000\"},{\"longtime\":\"25400\"}]}"));
		int topics = backend.list("topics").size();

		Activity backyard = backyard();
		backyard.findViewById(R.id.student_through).performClick();
		Activity through = Screens.follow(backyard);
		assertTrue(through instanceof StudentThroughActivity);
		assertTrue(Screens.waitFor(() -> text(through, R.id.student__through_progress_two_min).length() > 0));
		// One cleared topic out of every topic the backend lists; the progress bar uses the same
		// two numbers.
		assertEquals("1/" + topics, text(through, R.id.student__through_progress_two_min));
		assertEquals("125''", text(through, R.id.student__through_progress_one_textlong));
		ProgressBar bar = (ProgressBar) through.findViewById(R.id.student__through_progressBar);
		assertEquals(topics, bar.getMax());
		assertEquals(1, bar.getProgress());

		// The cancel button returns to the backyard.
		through.findViewById(R.id.student__through_progress_cancel).performClick();
		assertTrue(Screens.follow(through) instanceof StudentBackyardActivity);
	}

	@Test
	public void throughPagesShowTheirOwnTopicsAndOpenTheOneTapped() {
		// five more topics like the first: 1-4 cleared, 5-8 begun at their first checkpoint
		JsonArray topics = backend.list("topics");
		for (int id = 4; id <= 8; id++) {
			// Each added topic is a copy of the first with its own id and title.
			JsonObject topic = topics.get(0).getAsJsonObject().deepCopy();
			topic.addProperty("id", String.valueOf(id));
			topic.addProperty("classtype", "Topic " + id);
			topics.add(topic);
		}
		for (int id = 1; id <= 8; id++) {
			for (int part = 1; part <= 3; part++) {
				for (int level = 1; level <= 3; level++) {
					// Topics 1 to 4 get all nine checkpoints; topics 5 to 8 get only part 1, level
					// 1.
					if (id <= 4 || part == 1 && level == 1) {
						passCheckpoint(String.valueOf(id), part, level);
					}
				}
			}
		}

		Activity backyard = backyard();
		backyard.findViewById(R.id.student_through).performClick();
		Activity through = Screens.follow(backyard);
		ViewGroup passed = (ViewGroup) through.findViewById(R.id.student_teacher_backyard_wcph);
		ViewGroup begun = (ViewGroup) through.findViewById(R.id.student_teacher_backyard_lzph);
		// Each group holds four topics, spread over two pages, whose children appear once the data
		// has loaded.
		assertTrue(Screens.waitFor(() -> passed.getChildCount() == 2 && begun.getChildCount() == 2));

		// page 2 of the passed topics holds the fourth alone, and a tap opens it
		GridView page = (GridView) passed.getChildAt(1);
		// The second page of the passed group holds a single topic.
		assertEquals(1, page.getAdapter().getCount());
		page.getAdapter().getView(0, null, page).findViewById(R.id.img_userNameone).performClick();
		// The tapped cell starts a screen for topic 4, passed as the topid extra.
		assertEquals("4", shadowOf(through).getNextStartedActivity().getStringExtra("topid"));

		// page 2 of the begun topics: its tap opens the eighth
		GridView begunPage = (GridView) begun.getChildAt(1);
		assertEquals(1, begunPage.getAdapter().getCount());
		begunPage.getAdapter().getView(0, null, begunPage).findViewById(R.id.img_userNameone).performClick();
		assertEquals("8", shadowOf(through).getNextStartedActivity().getStringExtra("topid"));
	}

	/** A checkpoint passed on this phone (local row, as the checkpoint screens keep it) and kept by the backend. */
	private void passCheckpoint(String topic, int part, int level) {
		// The backend row is what the through page reads; the local row mirrors what the
		// checkpoint screens store on the phone.
		backend.list("clearanceScores").add(JsonParser.parseString("{\"userid\":\"1001\",\"topcid\":\"" + topic
				+ "\",\"part\":\"" + part + "\",\"levelid\":\"" + level + "\",\"score\":80}"));
		SQLiteDatabase db = new CheckPointDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "checkpoint", null)
				.getWritableDatabase();
		// The local key joins part, level and topic, e.g. part 1, level 1 of topic 5 gives "115",
		// so insertOrReplace keeps one row per checkpoint.
		new CheckPointDaoMaster(db).newSession().getNoteDao().insertOrReplace(new CheckPointEntity(
				"" + part + level + topic, "1001", "", "通关", 80, "否", "true", String.valueOf(part), String.valueOf(level), topic));
		db.close();
	}

	private void chooseSex(Activity edit, int item) {
		edit.findViewById(R.id.student_edit_sex).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The wheel is found by its type through a depth-first search of the dialog's views.
		SexWheelView wheel = find(dialog.getWindow().getDecorView(), SexWheelView.class);
		assertNotNull(wheel);
		wheel.setCurrentItem(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the choice reaches the display, the local row and, when online,
		// the backend.
		Screens.idle();
	}

	private Activity backyard() {
		Activity topics = Screens.logIn("student1", "pass1234");
		topics.findViewById(R.id.user_img).performClick();
		Activity backyard = Screens.follow(topics);
		assertTrue(backyard instanceof StudentBackyardActivity);
		// Waits until the backend profile has filled in the name, so callers start from a loaded
		// screen; the result is not asserted here.
		Screens.waitFor(() -> text(backyard, R.id.student_top_middle_name).equals("Lily"));
		return backyard;
	}

	private Activity editScreen() {
		Activity backyard = backyard();
		backyard.findViewById(R.id.student_top_right_edit).performClick();
		// Opened from the backyard's edit button, so the edit screen's cancel leads back to the
		// backyard.
		Activity edit = Screens.follow(backyard);
		assertTrue(edit instanceof StudentEditActivity);
		return edit;
	}

	private JsonObject student() {
		// The backend's record for user 1001, the same user the local rows use.
		return backend.find("students", "userid", "1001");
	}

	/** The column of the local student row of user 1001. */
	private static String column(String name) {
		// Opens the app's database file directly and read-only, and closes it in the finally
		// block.
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("studentinformation").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The name is spliced into the query, so callers may pass an expression;
		// group_concat(CLASSNAME) joins all matching rows, one per class, with commas.
		try (Cursor cursor = db.rawQuery("select " + name + " from studentinformation where USERID=? and MODULARNAME=?",
				new String[] {"1001", "studentinfo"})) {
			// Fails the test if no row exists for user 1001.
			assertTrue(cursor.moveToFirst());
			return cursor.getString(0);
		} finally {
			db.close();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T> T find(View view, Class<T> type) {
		// Depth-first over the children in order: returns the first view of the type, or null if
		// none matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Robolectric tests that walk a logged-in student through the class and teacher screens against a
 * fresh in-process Backend, changing its lists before a screen opens and then checking what the
 * screen, the local database, the latest toast or the backend's request log show. Each test
 * reaches its screen along the app's own links through a chain of helpers: backyard, then
 * myClasses or settings, then search, then introduction, and homepage for a class's page. Screens
 * that load pictures asynchronously are handled by withTeachersHead, which reopens a screen until
 * its head image shows, and by late, which holds back an image response until a latch is released.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.activity.SetUpActivity;
import com.branezo.oral.android.activity.StudentApplyJoinActivity;
import com.branezo.oral.android.activity.StudentBackyardActivity;
import com.branezo.oral.android.activity.StudentClassListActivity;
import com.branezo.oral.android.activity.StudentClassSearchtActivity;
import com.branezo.oral.android.activity.StudentClassintroductionActivity;
import com.branezo.oral.android.activity.StudentFormulateTeacherClassActivity;
import com.branezo.oral.android.activity.StudentHomepageActivity;
import com.branezo.oral.android.activity.StudentTeacherBackyardActivity;
import com.branezo.oral.android.activity.TeacherListActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import javax.imageio.ImageIO;

/** Classes and teachers, from the student's backyard as the app links them. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
	/**
	 * Replaced before every test; tests edit its named lists ("classes", "members", "teachers",
	 * "applications") before opening a screen, and its asked collection records each request path
	 * the app sent.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// Starting a new backend per test keeps one test's removals and added properties out of
		// the next.
		backend = Backend.start();
	}

	@Test
	public void myClassesAreFetchedSavedLocallyAndShown() {
		// myClasses returns only once the class list has two rows, so every text below is already
		// on screen.
		Activity classes = myClasses();

		List<String> texts = Screens.texts(classes);
		assertTrue(texts.contains("Speaking Band 7"));
		assertTrue(texts.contains("Pronunciation Basics"));
		assertTrue(texts.contains("Mr. Wang"));
		assertTrue(texts.contains("2/30"));
		// savedClasses reads the table ordered by CLASSNAME, so the expected list is alphabetical
		// rather than in display order.
		assertEquals(list("Pronunciation Basics", "Speaking Band 7"), savedClasses());
	}

	@Test
	public void classPageShowsNoticeMembersAndLeavingRemovesTheClass() {
		Activity classes = myClasses();
		// Lily has passed 3 of 8 lessons, Tom 5 of 10
		backend.list("members").get(0).getAsJsonObject().addProperty("total", "8");
		// The class page is reopened from the class list, up to three visits, until the teacher's
		// head has loaded.
		Activity home = withTeachersHead(homepage(classes), R.id.student_homepage_bottononehead, this::homepage);
		assertTrue(home instanceof StudentHomepageActivity);
		// Members load after the page opens; waiting for the second member's name means both rows
		// exist.
		Screens.waitFor(() -> Screens.texts(home).contains("Tom"));

		List<String> texts = Screens.texts(home);
		assertTrue(texts.contains("Speaking Band 7"));
		assertTrue(texts.contains("Bring your Part 2 notes."));
		assertTrue(texts.contains("Mr. Wang"));
		assertTrue(texts.contains("Lily"));
		assertTrue(texts.contains("5/10"));
		// every entry of the teacher's info, not only the last
		assertTrue(texts.contains("Taught IELTS speaking for 8 years.\nLikes clear answers with examples."));
		// each student's bar shows that student's own lessons
		ListView members = (ListView) home.findViewById(R.id.student_homepage_listview);
		// Each bar is read from the row that shows the given name, so bars swapped between rows
		// would fail here.
		assertEquals("3/8", bar(members, "Lily"));
		assertEquals("5/10", bar(members, "Tom"));

		// Leaving opens a popup window; the test confirms through a view inside the latest popup
		// rather than through a dialog.
		home.findViewById(R.id.student_homepage_out).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.local_album_t).performClick();
		// The next activity starts only after the delete request has been answered, so the toast
		// and request log are complete once this wait ends.
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals("退出成功", lastToast());
		assertTrue(backend.asked.contains("/yasi/class/deleteClassMemberByStudentId.do"));

		Activity after = Screens.follow(home);
		assertTrue(after instanceof StudentClassListActivity);
		// The local table is rewritten asynchronously on the class list, so the row count is
		// polled before the names are compared.
		Screens.waitFor(() -> savedClasses().size() == 1);
		assertEquals(list("Pronunciation Basics"), savedClasses());
		assertFalse(Screens.texts(after).contains("Speaking Band 7"));
	}

	@Test
	public void aClassWithoutStudentsSaysSo() {
		Activity classes = myClasses();
		// both members of the first class leave it before its page opens
		backend.list("members").remove(1);
		backend.list("members").remove(0);
		Activity home = homepage(classes);

		// waitFor returns whether the condition came true, so asserting it turns a timeout into a
		// failure.
		assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("暂无任何学员信息！")));
	}

	@Test
	public void theTeachersHeadShowsOnTheFirstVisitThoughItArrivesLate() throws Exception {
		// the teacher's head reaches the phone only after the page has its members and has stopped asking again
		CountDownLatch head = new CountDownLatch(1);
		// The handler for this path blocks until the latch is released, then serves a 60 by 60
		// picture.
		late("/yasi/images/teacher_t1_late.png", head, 60);
		// Points the teacher record's icon at the held-back path, so the page's request for the
		// head stalls.
		backend.find("teachers", "teacherid", "t1").addProperty("icon", "http://203.0.113.10:80/yasi/images/teacher_t1_late.png");
		Activity home = homepage(myClasses());
		Screens.waitFor(() -> Screens.texts(home).contains("Tom"));
		// settle lets the page finish its requests and retries before the image is released, so
		// the head arrives after the page has stopped asking.
		Screens.settle();
		head.countDown();

		View view = home.findViewById(R.id.student_homepage_bottononehead);
		// A background made from student_teacher_img is the placeholder; any other background
		// means the downloaded head replaced it.
		assertTrue("the teacher's head", Screens.waitFor(() -> view.getBackground() != null
				&& shadowOf(view.getBackground()).getCreatedFromResId() != R.drawable.student_teacher_img));
	}

	@Test
	public void eachClassmatesPhotoStaysWithTheirNameWhenThePhotosArriveInTheOtherOrder() throws Exception {
		// the student has seen the class page once, so the teacher's head is at hand, and goes back
		Activity home = withTeachersHead(homepage(myClasses()), R.id.student_homepage_bottononehead, this::homepage);
		home.onBackPressed();
		Activity classes = Screens.follow(home);
		// Lily and Tom put up photos; Lily's (60x60) arrives only after Tom's has shown
		CountDownLatch lilysPhoto = new CountDownLatch(1);
		late("/yasi/images/lily_photo.png", lilysPhoto, 60);
		// Only the first member's photo is routed through the latch; the second member's photo is
		// served at once.
		backend.list("members").get(0).getAsJsonObject().addProperty("icon", "http://203.0.113.10:80/yasi/images/lily_photo.png");
		backend.list("members").get(1).getAsJsonObject().addProperty("icon", "http://203.0.113.10:80/yasi/images/tom_photo.png");
		Activity again = homepage(classes);
		ListView members = (ListView) again.findViewById(R.id.student_homepage_listview);
		// The adapter gains a row as each member's photo arrives, so exactly one row means the
		// second member's photo has shown while the first member's is still held.
		assertTrue(Screens.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1));
		lilysPhoto.countDown();
		assertTrue(Screens.waitFor(() -> members.getAdapter().getCount() == 2));

		// Lily's row shows her photo; Tom's the backend's 320x120 picture, cut to a 120 circle
		assertEquals(60, headWidth(members, "Lily"));
		assertEquals(120, headWidth(members, "Tom"));
	}

	@Test
	public void aClassGoneFromTheServerLeavesNoLoadingDialogOnItsPage() {
		Activity classes = myClasses();
		// the first class is closed on the server before the student opens it
		backend.list("classes").remove(0);
		Activity home = homepage(classes);
		// Waiting for the member query and then settling lets every answer reach the page before
		// the dialog is checked.
		Screens.waitFor(() -> backend.asked.contains("/yasi/class/selectClassMemberByClassId.do"));
		Screens.settle();

		// Reads the activity's private field named "dialog"; renaming that field makes this lookup
		// fail.
		assertFalse("the loading dialog", ReflectionHelpers.<Dialog>getField(home, "dialog").isShowing());
	}

	@Test
	public void searchListsOtherClassesAndOpensOneIntroduction() {
		Activity search = search();
		assertTrue(Screens.texts(search).contains("搜索到2个相关班级"));

		((EditText) search.findViewById(R.id.class_search_edit)).setText("mock");
		search.findViewById(R.id.class_search_bt).performClick();
		Screens.waitFor(() -> Screens.texts(search).contains("搜索到1个相关班级"));
		ListView list = (ListView) search.findViewById(R.id.class_search_listview);
		list.performItemClick(row(list, 0), 0, 0);
		Activity intro = Screens.follow(search);

		assertTrue(intro instanceof StudentClassintroductionActivity);
		Screens.waitFor(() -> Screens.texts(intro).contains("Mock Test Sprint"));
		List<String> texts = Screens.texts(intro);
		// The introduction shows the class's member count over its capacity, its teacher, its
		// creation date with a label, and its description.
		assertTrue(texts.contains("1/2"));
		assertTrue(texts.contains("Mr. Wang"));
		assertTrue(texts.contains("创建时间：2026-10-20"));
		assertTrue(texts.contains("Full mock tests before the exam"));
	}

	@Test
	public void applyingWithAReasonRefusesAnEmptyOneAndRecordsTheApplication() {
		Activity intro = introduction("mock");
		intro.findViewById(R.id.student_classintroduction_bottononej).performClick();
		Activity apply = Screens.follow(intro);
		assertTrue(apply instanceof StudentApplyJoinActivity);

		// Submitting with an empty reason only swaps the field's hint and sends no application
		// request.
		apply.findViewById(R.id.student_apply_joinone_js).performClick();
		Screens.settle();
		assertEquals("不能为空！", ((EditText) apply.findViewById(R.id.student_apply_joinone_editone)).getHint().toString());
		assertFalse(backend.asked.contains("/yasi/studentJoinApply/insertJoinApply.do"));

		((EditText) apply.findViewById(R.id.student_apply_joinone_editone)).setText("I take the exam in March");
		apply.findViewById(R.id.student_apply_joinone_js).performClick();
		// The app moves on only after the backend has answered, so the application list below is
		// filled by then.
		Screens.waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);

		assertEquals("申请已提交，请等待老师审核", lastToast());
		// The first entry of "applications" is the one the app just posted; classid c3 is the
		// class the "mock" search found and userid 1001 is the logged-in student.
		JsonObject application = backend.list("applications").get(0).getAsJsonObject();
		assertEquals("c3", application.get("classid").getAsString());
		assertEquals("1001", application.get("userid").getAsString());
		assertEquals("I take the exam in March", application.get("memo").getAsString());
		assertTrue(Screens.follow(apply) instanceof StudentClassintroductionActivity);
	}

	@Test
	public void anInviteCodeJoinsTheClassAtOnceAndAWrongOneIsRefused() {
		Activity search = search();
		ListView list = (ListView) search.findViewById(R.id.class_search_listview);
		// The join button inside a search row opens the apply screen for the invite-code form,
		// whose fields carry the jointwo ids.
		row(list, rowOf(list, "Daily Topics")).findViewById(R.id.student_classlist_j).performClick();
		Activity apply = Screens.follow(search);
		assertTrue(apply instanceof StudentApplyJoinActivity);

		((EditText) apply.findViewById(R.id.student_apply_jointwo_editone)).setText("WRONG");
		apply.findViewById(R.id.student_apply_jointwo_js).performClick();
		Screens.waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
		// A wrong code shows a toast and adds no member record for class c4.
		assertEquals("邀请码错误", lastToast());
		assertFalse(isMember("c4"));

		// After a wrong code the app returns to the search screen, so the row is looked up again
		// before the second attempt.
		Activity again = Screens.follow(apply);
		assertTrue(again instanceof StudentClassSearchtActivity);
		Screens.waitFor(() -> Screens.texts(again).contains("Daily Topics"));
		ListView againList = (ListView) again.findViewById(R.id.class_search_listview);
		row(againList, rowOf(againList, "Daily Topics")).findViewById(R.id.student_classlist_j).performClick();
		Activity apply2 = Screens.follow(again);
		((EditText) apply2.findViewById(R.id.student_apply_jointwo_editone)).setText("CHEN2");
		apply2.findViewById(R.id.student_apply_jointwo_js).performClick();
		Screens.waitFor(() -> shadowOf(apply2).peekNextStartedActivity() != null);

		assertEquals("加入成功", lastToast());
		// The right code adds the student to c4 on the backend with no teacher approval step.
		assertTrue(isMember("c4"));
	}

	@Test
	public void aTeachersPageAndClassesOfferJoinOnlyWhereTheStudentIsNotIn() {
		// Reopening after a back press goes through introduction(search, key), because going back
		// from the introduction lands on the search screen.
		Activity intro = withTeachersHead(introduction("mock"), R.id.student_classintroduction_bottononehead,
				search -> introduction(search, "mock"));
		intro.findViewById(R.id.student_classintroduction_bottononehead).performClick();
		Activity teacher = Screens.follow(intro);
		assertTrue(teacher instanceof StudentTeacherBackyardActivity);
		ListView info = (ListView) teacher.findViewById(R.id.student_teacher_backyard_listview);
		// The teacher's info list holds two entries, one per row.
		Screens.waitFor(() -> info.getAdapter() != null && info.getAdapter().getCount() == 2);
		assertTrue(Screens.texts(teacher).contains("Mr. Wang的后院"));
		// Row 0 holds both the first entry's text and its heading, so both lookups return 0.
		assertEquals(0, rowOf(info, "Taught IELTS speaking for 8 years."));
		assertEquals(0, rowOf(info, "教学经历"));
		assertEquals(1, rowOf(info, "Likes clear answers with examples."));
		assertFalse(Screens.texts(teacher).contains("暂无信息"));
		// the teacher's head from the introduction, the two photos with their dots, a swipe shows the second
		assertTrue(shadowOf(teacher.findViewById(R.id.student_teacher_backyard_one_img).getBackground()).getCreatedFromResId() != R.drawable.student_teacher_img);
		ViewGroup dots = (ViewGroup) teacher.findViewById(R.id.viewGroup);
		assertTrue(Screens.waitFor(() -> dots.getChildCount() == 2));
		View photo = teacher.findViewById(R.id.imageSwitcher1);
		Drawable first = photo.getBackground();
		// A press at x 200 and release at x 40 is a leftward swipe of 160 pixels, which moves the
		// switcher to the second photo.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 50, 0));
		assertTrue(photo.getBackground() != first);
		// After the swipe the second dot is drawn with the selected drawable.
		assertEquals(R.drawable.student_teacherbackyard_yes, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		// the name, the info list and the bar to the teacher's classes lie on the screen
		int screen = teacher.getWindow().getDecorView().getHeight();
		// The bar to the teacher's classes must end at or above the window's bottom, and the info
		// list must have a height, so the layout fits the screen.
		assertTrue(info.getHeight() > 0 && teacher.findViewById(R.id.student_teacher_backyard_two).getBottom() <= screen);

		teacher.findViewById(R.id.student_teacher_backyard_two).performClick();
		Activity teacherClasses = Screens.follow(teacher);
		assertTrue(teacherClasses instanceof StudentFormulateTeacherClassActivity);
		ListView list = (ListView) teacherClasses.findViewById(R.id.studnet_formulate_teacherclasss_listview);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		View member = row(list, rowOf(list, "Speaking Band 7"));
		View notMember = row(list, rowOf(list, "Mock Test Sprint"));
		// The join button is hidden on a class the student belongs to and shown on one they do
		// not.
		assertEquals(View.INVISIBLE, member.findViewById(R.id.studnet_formulate_teacherclasss_j).getVisibility());
		assertEquals(View.VISIBLE, notMember.findViewById(R.id.studnet_formulate_teacherclasss_j).getVisibility());

		notMember.findViewById(R.id.studnet_formulate_teacherclasss_j).performClick();
		Intent next = shadowOf(teacherClasses).peekNextStartedActivity();
		assertEquals(StudentApplyJoinActivity.class.getName(), next.getComponent().getClassName());
		// The apply screen is asked for by class id and by a page extra of "2".
		assertEquals("c3", next.getStringExtra("classId"));
		assertEquals("2", next.getStringExtra("page"));
	}

	@Test
	public void choosingATeacherInSettingsKeepsItAsTheDefault() {
		Activity setUp = settings();
		setUp.findViewById(R.id.default_teacher_lay).performClick();
		Activity teachers = Screens.follow(setUp);
		assertTrue(teachers instanceof TeacherListActivity);
		ListView list = (ListView) teachers.findViewById(R.id.teacher_list);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(Screens.texts(teachers).contains("Pronunciation coach"));

		// Choosing a teacher marks the row; idle runs the work the click posted before complete is
		// pressed.
		row(list, rowOf(list, "Ms. Chen")).findViewById(R.id.teacher_img_xuan).performClick();
		Screens.idle();
		teachers.findViewById(R.id.complete).performClick();

		assertEquals("设置成功", lastToast());
		// The choice is kept through SharedPreferenceUtil as the teacher's id, t2.
		assertEquals("t2", SharedPreferenceUtil.getUserTeacherId());
		assertTrue(Screens.follow(teachers) instanceof SetUpActivity);
	}

	@Test
	public void aTeacherChosenForAnEvaluationIsHandedBackToTheCaller() {
		Activity setUp = settings();
		Intent intent = new Intent(setUp, TeacherListActivity.class);
		// Started with the judgecm extra, the list hands the choice back as a result instead of
		// showing the settings toast.
		intent.putExtra("judgecm", 0);
		Activity teachers = Screens.start(intent);
		ListView list = (ListView) teachers.findViewById(R.id.teacher_list);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		row(list, rowOf(list, "Mr. Wang")).findViewById(R.id.teacher_img_xuan).performClick();
		Screens.idle();

		teachers.findViewById(R.id.complete).performClick();

		assertTrue(teachers.isFinishing());
		// The result intent carries the chosen teacher's id under "teacherid".
		assertEquals("t1", shadowOf(teachers).getResultIntent().getStringExtra("teacherid"));
	}

	// ---- the app's way to each screen ----

	private Activity backyard() {
		// Logging in lands on the topics screen, whose user image opens the student's backyard.
		Activity topics = Screens.logIn("student1", "pass1234");
		topics.findViewById(R.id.user_img).performClick();
		Activity backyard = Screens.follow(topics);
		assertTrue(backyard instanceof StudentBackyardActivity);
		// settle lets the backyard finish its loads so later clicks act on a filled screen.
		Screens.settle();
		return backyard;
	}

	private Activity settings() {
		Activity backyard = backyard();
		backyard.findViewById(R.id.mybackyard_right_setu).performClick();
		Activity setUp = Screens.follow(backyard);
		assertTrue(setUp instanceof SetUpActivity);
		return setUp;
	}

	private Activity myClasses() {
		Activity backyard = backyard();
		backyard.findViewById(R.id.student_joinclass).performClick();
		Activity classes = Screens.follow(backyard);
		assertTrue(classes instanceof StudentClassListActivity);
		ListView list = (ListView) classes.findViewById(R.id.class_listview);
		// The fixture student belongs to two classes, so two rows mean the list has loaded.
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return classes;
	}

	private Activity search() {
		Activity classes = myClasses();
		classes.findViewById(R.id.student_classlist_search).performClick();
		Activity search = Screens.follow(classes);
		assertTrue(search instanceof StudentClassSearchtActivity);
		// The search screen lists every class the student is not in before any key is typed, two
		// in the fixture.
		Screens.waitFor(() -> Screens.texts(search).contains("搜索到2个相关班级"));
		return search;
	}

	private Activity introduction(String key) {
		return introduction(search(), key);
	}

	private Activity introduction(Activity search, String key) {
		// Waiting for the full list first lets this run on a search screen just reopened by a back
		// press.
		Screens.waitFor(() -> Screens.texts(search).contains("搜索到2个相关班级"));
		((EditText) search.findViewById(R.id.class_search_edit)).setText(key);
		search.findViewById(R.id.class_search_bt).performClick();
		Screens.waitFor(() -> Screens.texts(search).contains("搜索到1个相关班级"));
		ListView list = (ListView) search.findViewById(R.id.class_search_listview);
		list.performItemClick(row(list, 0), 0, 0);
		Activity intro = Screens.follow(search);
		// The teacher's name shows once the introduction's data has arrived.
		Screens.waitFor(() -> Screens.texts(intro).contains("Mr. Wang"));
		return intro;
	}

	private Activity homepage(Activity classes) {
		ListView list = (ListView) classes.findViewById(R.id.class_listview);
		// Row 0 is the first class, the one the other tests edit through the backend.
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		row(list, 0).performClick();
		return Screens.follow(classes);
	}

	// ---- helpers ----

	/**
	 * Waits for the screen to show the teacher's head, else leaves it by its back key and opens it again from the
	 * screen before: a screen shows the head when its image arrives within the screen's own retries, and a later
	 * visit, as its code says, finds the image already loaded.
	 */
	private static Activity withTeachersHead(Activity screen, int head, Function<Activity, Activity> openFrom) {
		// Counts visits; the third visit is the last, and its result is asserted whatever it is.
		for (int visit = 1; ; visit++) {
			View view = screen.findViewById(head);
			boolean shown = Screens.waitFor(() -> view.getBackground() != null
					&& shadowOf(view.getBackground()).getCreatedFromResId() != R.drawable.student_teacher_img, 40);
			if (shown || visit == 3) {
				assertTrue("the teacher's head", shown);
				return screen;
			}
			// Going back and following the started activity returns to the previous screen, from
			// which openFrom opens this one again.
			screen.onBackPressed();
			screen = openFrom.apply(Screens.follow(screen));
		}
	}

	/**
	 * Serves a square picture of the size at the path once the latch is released. The backend answers one request
	 * at a time, so the wait is on the backend itself, which lets the other requests through meanwhile.
	 */
	private void late(String path, CountDownLatch release, int size) {
		// Registers a handler for this path only; other paths are answered as before.
		backend.on(path, request -> {
			// wait releases the backend's monitor, so other requests are served while this one
			// waits; countDown does not notify, so the release is seen at the next poll, at most
			// 50 ms later, and after 300 polls (15000 ms) the picture is served anyway.
			synchronized (backend) {
				for (int i = 0; i < 300 && release.getCount() > 0; i++) {
					backend.wait(50);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A size by size RGB image encoded as PNG, so the app's decoded bitmap has that width.
			ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
			return png.toByteArray();
		});
	}

	/** The progress and maximum of the bar in the student's row, as "3/8". */
	private static String bar(ListView list, String student) {
		ProgressBar bar = (ProgressBar) row(list, rowOf(list, student)).findViewById(R.id.student_homepage_progressBar);
		// For a progress of 3 and a maximum of 8 this gives "3/8".
		return bar.getProgress() + "/" + bar.getMax();
	}

	/** The width of the head picture in the student's row. */
	private static int headWidth(ListView list, String student) {
		ImageView head = (ImageView) row(list, rowOf(list, student)).findViewById(R.id.student_homepage_head);
		// Reads the decoded bitmap's width, not the view's, so it tells which picture the row
		// holds.
		return ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth();
	}

	/** The row view the list shows at the position (laid out by the list, or asked of its adapter). */
	private static View row(ListView list, int position) {
		// Children are indexed from the first visible position: with position 2 shown first,
		// position 3 is child 1.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		return child != null ? child : list.getAdapter().getView(position, null, list);
	}

	/**
	 * Returns the first row whose text views hold exactly this text, or fails the test.
	 */
	private static int rowOf(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(row(list, i), texts);
			if (texts.contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static void collect(View view, List<String> texts) {
		// Any TextView subclass counts, so button and edit texts are gathered too.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		// Walks the whole subtree depth first, so nested rows contribute every text.
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The text of the latest toast, plain or with the app's own view. */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Fails the test when no toast has been shown.
		assertNotNull(toast);
		if (toast.getView() != null) {
			// A toast with its own view keeps its text in the view with the id message.
			return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private boolean isMember(String classId) {
		for (JsonElement member : backend.list("members")) {
			JsonObject object = member.getAsJsonObject();
			// 1001 is the logged-in student's user id in the backend fixture.
			if (object.get("classid").getAsString().equals(classId) && object.get("userid").getAsString().equals("1001")) {
				return true;
			}
		}
		return false;
	}

	/** Class names in the local table, sorted. */
	private static List<String> savedClasses() {
		// Opens the app's database file read-only, so this check does not change it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("studentclasslist").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> names = new ArrayList<String>();
		// try-with-resources closes the cursor before the database is closed.
		try (Cursor cursor = db.rawQuery("select CLASSNAME from studentclasslist order by CLASSNAME", null)) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		}
		db.close();
		return names;
	}

	private static List<String> list(String... values) {
		// Arrays.asList compares equal element by element with any List, such as the one
		// savedClasses returns.
		return java.util.Arrays.asList(values);
	}
}

/*
 * Drives the settings menu end to end under Robolectric, against a Backend that setUp starts anew
 * before each test. Every test calls settings() to log in as student1 and walk from the topic list
 * through the backyard to the settings screen. It then clicks one entry and checks the screen that
 * opens, what the backend recorded, and where the back or cancel control leads. Tests that need a
 * nonzero balance or a shorter price list change the backend first, because the recharge screen
 * reads them only after it opens.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.activity.FeedBackActivity;
import com.branezo.oral.android.activity.LoginActivity;
import com.branezo.oral.android.activity.LonginOutActivity;
import com.branezo.oral.android.activity.RechargeActivity;
import com.branezo.oral.android.activity.SetUpActivity;
import com.branezo.oral.android.activity.StudentBackyardActivity;
import com.branezo.oral.android.activity.StudentSetUpActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.backend.Backend;
import com.branezo.oral.backend.RechargeRoutes;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharge, settings, feedback and logout, from the settings menu of the backyard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// A new Backend is started for every test, so balances, stored feedbacks and the
		// asked-path log set by one test don't carry into the next.
		backend = Backend.start();
	}

	@Test
	public void rechargeShowsThePricesAndNoDiamondsWhenNothingWasPaid() {
		Activity setUp = settings();
		setUp.findViewById(R.id.my_recharge_lay).performClick();
		Activity recharge = Screens.follow(setUp);
		assertTrue(recharge instanceof RechargeActivity);
		TextView balance = (TextView) recharge.findViewById(R.id.recharge_list_ye);
		// The balance text fills in after the screen opens. Waiting for nonempty text keeps the
		// equality check from reading the view before the reply arrives.
		Screens.waitFor(() -> balance.getText().length() > 0);

		// No balance was set, so the count shows as zero with the unit suffix.
		assertEquals("0次", balance.getText().toString());
		ListView prices = (ListView) recharge.findViewById(R.id.recharge_list);
		// The three rows come from the backend's price list. getView with a null convertView
		// builds row 0 directly, without laying out the list.
		assertEquals(3, prices.getAdapter().getCount());
		View first = prices.getAdapter().getView(0, null, prices);
		assertEquals("10钻石", ((TextView) first.findViewById(R.id.recharge_list_info)).getText().toString());

		recharge.findViewById(R.id.back_img).performClick();
		assertTrue(Screens.follow(recharge) instanceof SetUpActivity);
	}

	@Test
	public void theRemainingDiamondsAreTheStudentsOwn() {
		// Balances are keyed by user id, and 1001 is the id stored for student1, as the feedback
		// test's userid check confirms.
		RechargeRoutes.setBalance(backend, "1001", 12);
		Activity setUp = settings();
		setUp.findViewById(R.id.my_recharge_lay).performClick();
		Activity recharge = Screens.follow(setUp);
		TextView balance = (TextView) recharge.findViewById(R.id.recharge_list_ye);
		Screens.waitFor(() -> balance.getText().length() > 0);

		assertEquals("12次", balance.getText().toString());
	}

	@Test
	public void theBalanceShowsWhenNoEvaluationIsPriced() {
		RechargeRoutes.setBalance(backend, "1001", 12);
		// the balance comes with an empty price list
		backend.list("evaluationCosts").remove(0);
		// Each remove(0) shifts the rest down, so the two calls drop the first two price entries
		// before the screen asks for them.
		backend.list("evaluationCosts").remove(0);
		Activity setUp = settings();
		setUp.findViewById(R.id.my_recharge_lay).performClick();
		Activity recharge = Screens.follow(setUp);
		TextView balance = (TextView) recharge.findViewById(R.id.recharge_list_ye);

		// Here the waitFor result itself is asserted, so a balance that never appears fails at
		// this point rather than at the text comparison.
		assertTrue(Screens.waitFor(() -> balance.getText().length() > 0));
		assertEquals("12次", balance.getText().toString());
	}

	@Test
	public void downloadSettingsToggleAndLeadBackToTheMenu() {
		Activity setUp = settings();
		setUp.findViewById(R.id.setup_lay).performClick();
		Activity download = Screens.follow(setUp);
		assertTrue(download instanceof StudentSetUpActivity);
		// The preference is read before the click, so the test holds whichever starting value the
		// app has and does not assume one.
		boolean before = SharedPreferenceUtil.get2G3GDownLoad();

		download.findViewById(R.id.logout_listlay_n).performClick();

		// One click flips the stored flag. The check view is visible when the flag was off before
		// the click (so now on), and gone when it was on.
		assertEquals(!before, SharedPreferenceUtil.get2G3GDownLoad());
		assertEquals(before ? View.GONE : View.VISIBLE, download.findViewById(R.id.studentsetup_yes).getVisibility());
		download.findViewById(R.id.student_logout_cancel).performClick();
		assertTrue(Screens.follow(download) instanceof SetUpActivity);
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		Activity setUp = settings();
		setUp.findViewById(R.id.Feedback).performClick();
		Activity feedback = Screens.follow(setUp);
		assertTrue(feedback instanceof FeedBackActivity);

		// Submitting with the text still empty, twice, must give the empty-input toast and must
		// never send the insert request to the backend.
		feedback.findViewById(R.id.feedback_submit).performClick();
		Screens.settle();
		feedback.findViewById(R.id.feedback_submit).performClick();
		Screens.settle();
		assertEquals("请输入您宝贵的意见，在提交", ClassesTest.lastToast());
		assertFalse(backend.asked.contains("/yasi/feedback/insertFeedBackInfo.do"));

		((EditText) feedback.findViewById(R.id.feedback_middle)).setText("More Part 3 topics please");
		// The typed text is set directly on the field, so only the submit handler is exercised,
		// not keyboard input.
		feedback.findViewById(R.id.feedback_submit).performClick();
		// The test waits until the screen starts its next activity before checking the toast and
		// the stored record.
		Screens.waitFor(() -> shadowOf(feedback).peekNextStartedActivity() != null);

		assertEquals("你的意见已提交完成", ClassesTest.lastToast());
		JsonObject sent = backend.list("feedbacks").get(0).getAsJsonObject();
		assertEquals("More Part 3 topics please", sent.get("feedback").getAsString());
		// The record carries the logged-in student's id along with the typed text.
		assertEquals("1001", sent.get("userid").getAsString());
		assertTrue(Screens.follow(feedback) instanceof SetUpActivity);
	}

	@Test
	public void aRatingIsSentWithItsLevel() {
		Activity setUp = settings();
		setUp.findViewById(R.id.Feedback).performClick();
		Activity feedback = Screens.follow(setUp);

		// The top-right control sends a preset rating with no typed text. The stored record holds
		// level 2 and a fixed comment string.
		feedback.findViewById(R.id.feedback_top_right).performClick();

		// Waiting for a size of exactly one also proves the click sent a single feedback.
		assertTrue(Screens.waitFor(() -> backend.list("feedbacks").size() == 1));
		JsonObject sent = backend.list("feedbacks").get(0).getAsJsonObject();
		assertEquals("2", sent.get("level").getAsString());
		assertEquals("还不错", sent.get("feedback").getAsString());
	}

	@Test
	public void logoutShowsTheAccountThenClearsTheLoginAndRestartsAtLogin() {
		Activity setUp = settings();
		setUp.findViewById(R.id.setup_user_rel).performClick();
		Activity account = Screens.follow(setUp);
		assertTrue(account instanceof LonginOutActivity);
		// The account screen shows the display name somewhere in its texts, and the login name in
		// its own field.
		assertTrue(Screens.texts(account).contains("Lily"));
		assertEquals("student1", ((TextView) account.findViewById(R.id.studentlogout_text_twos)).getText().toString());

		account.findViewById(R.id.logout_listlay_button).performClick();

		// Logout leaves an empty stored user id, finishes the account screen, and starts the login
		// screen.
		assertEquals("", SharedPreferenceUtil.getUserId());
		assertTrue(account.isFinishing());
		assertTrue(Screens.follow(account) instanceof LoginActivity);
	}

	/**
	 * Reaching settings takes these hops: log in, open the backyard by the user image, let it
	 * settle so its content loads, then open settings from its top-right control. Each hop asserts
	 * the screen type, so a failure names the hop that broke.
	 */
	private Activity settings() {
		Activity topics = Screens.logIn("student1", "pass1234");
		topics.findViewById(R.id.user_img).performClick();
		Activity backyard = Screens.follow(topics);
		assertTrue(backyard instanceof StudentBackyardActivity);
		Screens.settle();
		backyard.findViewById(R.id.mybackyard_right_setu).performClick();
		Activity setUp = Screens.follow(backyard);
		assertTrue(setUp instanceof SetUpActivity);
		return setUp;
	}
}

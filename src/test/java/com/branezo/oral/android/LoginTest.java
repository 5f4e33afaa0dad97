/*
 * Tests the login screen and the screens reached from it, under Robolectric, against a backend
 * started before each test. Passwords leave the app in a DES form that des() rebuilds, and the
 * tests compare it with what the backend stored. Flows run from the guide or login screen through
 * registration, third-party sign-in through ShareSDK, and the three-step forgotten-password path,
 * which reads the SMS code from standard output. Refusals are read from the app's custom toast, a
 * plain Toast or the latest dialog, depending on the screen.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.activity.ForgetPasswordGetVerificationCodeActivity;
import com.branezo.oral.android.activity.ForgetPasswordResetActivity;
import com.branezo.oral.android.activity.ForgetPasswordSendOutCodeActivity;
import com.branezo.oral.android.activity.GuideActivity;
import com.branezo.oral.android.activity.LoginActivity;
import com.branezo.oral.android.activity.MainActivity;
import com.branezo.oral.android.activity.RegisterActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// Clears platform sign-ins, so a user signed in by the third-party test never reaches the
		// refusal test, which needs nobody signed in.
		ShareSDK.reset();
	}

	@Test
	public void logsInWithDesPasswordAndOpensTopicList() throws Exception {
		// the backend holds only the DES form of "pass1234", so the login works only if that went out
		assertEquals(des("pass1234"), student("student1").get("password").getAsString());

		Activity topics = Screens.logIn("student1", "pass1234");

		assertTrue(topics instanceof MainActivity);
		// After login, the stored user id, nickname and token match the backend's record for
		// student1.
		assertEquals("1001", SharedPreferenceUtil.getUserId());
		assertEquals("Lily", SharedPreferenceUtil.getNickName());
		assertEquals(student("student1").get("token").getAsString(), SharedPreferenceUtil.getUserToken());
		assertFalse(SharedPreferenceUtil.getUserToken().isEmpty());
	}

	@Test
	public void emptyAccountOrPasswordIsRefusedWithoutAsking() {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.btnLogin).performClick();
		// toast() reads the app's custom toast view. Each empty field is refused locally, one
		// message at a time.
		assertEquals("请填写用户名", toast());

		text(login, R.id.etUsername, "student1");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("请填写密码", toast());

		// Lets pending work run first, so the checks that follow would catch a late request to the
		// backend or a screen started late.
		Screens.settle();
		assertFalse(backend.asked.contains("/yasi/student/studentLogin.do"));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void wrongPasswordIsRefusedByBackend() {
		LoginActivity login = loginScreen();
		text(login, R.id.etUsername, "student1");
		text(login, R.id.etPassword, "wrong999");
		login.findViewById(R.id.btnLogin).performClick();

		assertTrue(Screens.waitFor(() -> "登录失败!密码或账户不对请重试".equals(toast())));
		assertTrue(backend.asked.contains("/yasi/student/studentLogin.do"));
		assertNull(shadowOf(login).peekNextStartedActivity());
		// After the refusal nothing is stored: the token stays null and the user id reads "0".
		assertNull(SharedPreferenceUtil.getUserToken());
		assertEquals("0", SharedPreferenceUtil.getUserId());
	}

	@Test
	public void registersThenLogsInWithTheNewAccount() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.btnRegiseter).performClick();
		Activity register = Screens.follow(login);
		assertTrue(register instanceof RegisterActivity);

		text(register, R.id.register_userName, "student2");
		text(register, R.id.register_passerword, "abc12345");
		// The password is typed twice, as the password and its confirmation.
		text(register, R.id.register_passerwords, "abc12345");
		register.findViewById(R.id.btn_register).performClick();
		// Registration answers asynchronously, and on success the app starts a screen, which here
		// is the login screen.
		assertTrue(Screens.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null));
		Activity back = Screens.follow(register);

		assertTrue(back instanceof LoginActivity);
		assertEquals(des("abc12345"), student("student2").get("password").getAsString());
		assertTrue(logInOn((LoginActivity) back, "student2", "abc12345") instanceof MainActivity);
		assertEquals(student("student2").get("userid").getAsString(), SharedPreferenceUtil.getUserId());
	}

	@Test
	public void thirdPartyLoginWithSignedInPlatformUser() {
		// Signs in a platform user with an id, a nickname and an empty last argument, so that
		// tapping the platform can succeed.
		ShareSDK.signIn("QQ", "qq-778899", "Tom", "");
		LoginActivity login = loginScreen();
		GridView grid = (GridView) login.findViewById(R.id.gridView);
		// The platform is found by name, so the test does not depend on the order of the grid.
		int qq = position(grid, "QQ");
		grid.performItemClick(grid.getAdapter().getView(qq, null, grid), qq, qq);

		assertTrue(Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		assertTrue(Screens.follow(login) instanceof MainActivity);
		// The backend created a student record keyed by the platform's user id.
		JsonObject student = backend.find("students", "qq", "qq-778899");
		assertNotNull(student);
		assertEquals(student.get("userid").getAsString(), SharedPreferenceUtil.getUserId());
		// the platform's user id is the account
		assertEquals("qq-778899", SharedPreferenceUtil.getKeyUserName());
	}

	@Test
	public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.forget_password).performClick();
		Activity getCode = Screens.follow(login);
		assertTrue(getCode instanceof ForgetPasswordGetVerificationCodeActivity);

		text(getCode, R.id.account_number_text, "13800000001");
		// the SMS that the backend replacement would send shows on the console
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output as UTF-8. The finally block restores it even when an assertion
		// fails, so later output is not swallowed.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Activity sendOut;
		try {
			getCode.findViewById(R.id.next_steps).performClick();
			assertTrue(Screens.waitFor(() -> shadowOf(getCode).peekNextStartedActivity() != null));
			sendOut = Screens.follow(getCode);
			assertTrue(Screens.waitFor(() -> printed.toString().contains("SMS to 13800000001")));
		} finally {
			System.setOut(console);
		}
		assertTrue(sendOut instanceof ForgetPasswordSendOutCodeActivity);
		assertTrue(Screens.texts(sendOut).contains("13800000001"));

		// After the colon, \D* skips any non-digit text, and exactly four digits are captured as
		// the code.
		Matcher sms = Pattern.compile("SMS to 13800000001: \\D*(\\d{4})").matcher(printed.toString("UTF-8"));
		assertTrue(sms.find());
		text(sendOut, R.id.account_number_text, sms.group(1));
		sendOut.findViewById(R.id.next_steps).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(sendOut).peekNextStartedActivity() != null));
		Activity reset = Screens.follow(sendOut);
		assertTrue(reset instanceof ForgetPasswordResetActivity);
		// the finished code screen is destroyed: its countdown no longer clears the code on the server
		Instrumentation instrumentation = ReflectionHelpers.getField(sendOut, "mInstrumentation");
		instrumentation.callActivityOnDestroy(sendOut);
		// Clears earlier requests, so only requests made after the destruction count.
		backend.asked.clear();
		// Moves the main looper 61 seconds ahead, so any pending countdown callbacks would run
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Screens.settle();
		assertFalse(backend.asked.contains("/yasi/backpassword/clearMobileVerifyCode.do"));

		// The new password and its confirmation; the reset screen reuses account_number_text for
		// the second field.
		text(reset, R.id.reset_text, "newpass99");
		text(reset, R.id.account_number_text, "newpass99");
		reset.findViewById(R.id.next_steps).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null));
		Activity again = Screens.follow(reset);
		assertTrue(again instanceof LoginActivity);

		// The backend now holds the DES form of the new password, and logging in with it opens the
		// topic list.
		assertEquals(des("newpass99"), student("student1").get("password").getAsString());
		assertTrue(logInOn((LoginActivity) again, "student1", "newpass99") instanceof MainActivity);
	}

	@Test
	public void refusals() {
		// third-party login with nobody signed in on the platform
		LoginActivity login = loginScreen();
		GridView grid = (GridView) login.findViewById(R.id.gridView);
		// Row 0 of the platform grid, with no platform user signed in. This refusal is a plain
		// Toast, so plainToast reads it rather than toast().
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(Screens.waitFor(() -> "请查看手机中是否有该应用或网络环境较差!请重试".equals(plainToast())));
		assertNull(shadowOf(login).peekNextStartedActivity());

		// register with an account that exists
		login.findViewById(R.id.btnRegiseter).performClick();
		Activity register = Screens.follow(login);
		text(register, R.id.register_userName, "student1");
		text(register, R.id.register_passerword, "abc12345");
		text(register, R.id.register_passerwords, "abc12345");
		register.findViewById(R.id.btn_register).performClick();
		assertTrue(Screens.waitFor(() -> "该账号已被注册".equals(toast())));
		// The refused registration left the backend with only its one existing student.
		assertEquals(1, backend.list("students").size());

		// forgot password: an account name is not a mobile, then a wrong SMS code
		Activity getCode = Screens.start(new android.content.Intent(register, ForgetPasswordGetVerificationCodeActivity.class));
		text(getCode, R.id.account_number_text, "student1");
		getCode.findViewById(R.id.next_steps).performClick();
		// An account name is not accepted as a mobile number, and the refusal appears as the
		// latest dialog's message.
		assertTrue(Screens.waitFor(() -> "该手机号没有注册".equals(dialogMessage())));
		text(getCode, R.id.account_number_text, "13800000001");
		getCode.findViewById(R.id.next_steps).performClick();
		assertTrue(Screens.waitFor(() -> shadowOf(getCode).peekNextStartedActivity() != null));
		Activity sendOut = Screens.follow(getCode);
		assertTrue(Screens.waitFor(() -> backend.find("verifyCodes", "mobile", "13800000001") != null));
		String code = backend.find("verifyCodes", "mobile", "13800000001").get("code").getAsString();
		// Chooses a code that is surely wrong: "1111" if the real code is "0000", otherwise
		// "0000".
		text(sendOut, R.id.account_number_text, code.equals("0000") ? "1111" : "0000");
		sendOut.findViewById(R.id.next_steps).performClick();
		assertTrue(Screens.waitFor(() -> "您输入的验证码错误,请重新输入".equals(dialogMessage())));
		assertNull(shadowOf(sendOut).peekNextStartedActivity());
	}

	/** Launches the app and goes through the guide to the login screen. */
	private static LoginActivity loginScreen() {
		Activity activity = Screens.launch();
		// The guide shows only while no login status is stored, so both start screens are handled
		// here.
		if (activity instanceof GuideActivity) {
			activity.findViewById(R.id.start_button).performClick();
			activity = Screens.follow(activity);
		}
		return (LoginActivity) activity;
	}

	/**
	 * Fills both fields, taps login and returns the screen that the login screen started. The
	 * wait's result is ignored, so a failed login shows up in the caller's instanceof check.
	 */
	private static Activity logInOn(LoginActivity login, String account, String password) {
		text(login, R.id.etUsername, account);
		text(login, R.id.etPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Screens.follow(login);
	}

	private static void text(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Grid items are ShareSDK Platform objects, matched by getName(). A missing platform fails the
	 * test with its name in the message.
	 */
	private static int position(GridView grid, String platform) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((cn.sharesdk.framework.Platform) grid.getAdapter().getItem(i)).getName().equals(platform)) {
				return i;
			}
		}
		throw new AssertionError(platform + " not listed");
	}

	/** The text of the app's last MyToast. */
	private static String toast() {
		// Returns null when there is no toast or no custom view. A waitFor condition that compares
		// a literal to this value then stays false rather than throwing.
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		return view == null ? null : ((TextView) view.findViewById(R.id.message)).getText().toString();
	}

	private static String plainToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Reads the message view of the latest dialog, giving null in the same way when no dialog or
	 * view exists.
	 */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/**
	 * Finds the backend's student record by its account name.
	 */
	private JsonObject student(String account) {
		return backend.find("students", "account", account);
	}

	/** DES/CBC/PKCS5Padding with the app's key as key and vector, Base64: the protocol's form. */
	private static String des(String password) throws Exception {
		// The key's bytes serve as both DES key and CBC vector; DESKeySpec uses the first 8 bytes.
		// For example, the 8-byte "pass1234" gains a full padding block, making 16 bytes, which
		// Base64 turns into 24 characters.
		byte[] key = LoginActivity.KEY.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
		return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
	}
}

package com.branezo.oral.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.activity.GuideActivity;
import com.branezo.oral.android.activity.LoginActivity;
import com.branezo.oral.android.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a phone would under Robolectric: starts the launcher activity of the manifest
 * and follows each screen that the shown one starts.
 */
public final class Screens {
	private Screens() {
	}

	/** Starts the manifest's launcher activity and follows the screens it opens. */
	public static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return follow(start(intent));
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen that the given one started last, started in its turn, or the given one if none. */
	public static Activity follow(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null) {
			activity = start(next);
			next = shadowOf(activity).getNextStartedActivity();
		}
		return activity;
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screen's requests come back: runs the main looper for about two seconds. */
	public static void settle() {
		waitFor(() -> false, 40);
	}

	/** Waits (at most ten seconds) for the condition, running the main looper and its clock meanwhile. */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 200);
	}

	public static boolean waitFor(BooleanSupplier condition, int rounds) {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** The texts of the visible text views of the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/**
	 * Launches the app, goes to the login screen as a user would (through the guide's start button
	 * if the guide shows), logs in with the account and password and returns the topic list screen
	 * (MainActivity) once its list is filled.
	 */
	public static Activity logIn(String account, String password) {
		Activity activity = launch();
		if (activity instanceof GuideActivity) {
			activity.findViewById(R.id.start_button).performClick();
			activity = follow(activity);
		}
		if (!(activity instanceof LoginActivity)) {
			throw new IllegalStateException("login screen not reached: " + activity);
		}
		Activity login = activity;
		((TextView) login.findViewById(R.id.etUsername)).setText(account);
		((TextView) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity topics = follow(login);
		if (!(topics instanceof MainActivity)) {
			throw new IllegalStateException("login failed, screen shows: " + texts(topics));
		}
		waitFor(() -> {
			ListView list = (ListView) topics.findViewById(R.id.listview);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		return topics;
	}

	/** Saves a PNG of the screen (needs Robolectric's native graphics mode). */
	public static void savePicture(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

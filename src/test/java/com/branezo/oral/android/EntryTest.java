/*
 * Runs the app's launch under Robolectric, with a backend started before each test. The first test
 * launches with no stored login status: the guide shows, and its start button opens the login
 * screen, finishes the guide and stores status "1". The second test stores "1" first and expects
 * the launch to land on the login screen directly.
 */
package com.branezo.oral.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branezo.oral.android.activity.GuideActivity;
import com.branezo.oral.android.activity.LoginActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void firstStartShowsGuideWhichLeadsToLogin() {
		Activity guide = Screens.launch();
		assertTrue(guide instanceof GuideActivity);
		assertTrue(Screens.texts(guide).contains("开始使用"));

		guide.findViewById(R.id.start_button).performClick();
		Activity login = Screens.follow(guide);

		assertTrue(login instanceof LoginActivity);
		assertTrue(guide.isFinishing());
		assertEquals("1", SharedPreferenceUtil.getLOGINSTATUS());
	}

	@Test
	public void laterStartGoesStraightToLogin() {
		SharedPreferenceUtil.setLOGINSTATUS("1");

		assertTrue(Screens.launch() instanceof LoginActivity);
	}
}

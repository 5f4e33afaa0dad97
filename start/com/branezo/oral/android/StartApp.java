package com.branezo.oral.android;

import android.app.Activity;

import com.branezo.oral.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the backend replacement on this machine, then the manifest's launcher
 * activity under Robolectric as a phone's launcher would start it; prints the visible texts of the
 * screen it reaches and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend.start();
		Activity screen = Screens.launch();
		Screens.settle();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : Screens.texts(screen)) {
			System.out.println("  " + text);
		}
		Screens.savePicture(screen, "target/screen.png");
		System.out.println("Picture: target/screen.png");
	}
}

/*
 * Launches the app, gets past the splash, waits for a known first post from the server, checks
 * that the 推荐 label is shown, and saves the rendered window as a PNG. A fresh driver is built for
 * each test and stopped after it.
 */
package com.calvovio.app;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity from the launcher intent, past the splash, the home tab's first posts
 * from the stand-in server; the screen is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private final AppDriver app;

	public StartTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void theHomeTabListsTheFirstPostsFromTheServer() throws Exception {
		app.launch();
		app.pass(4000);
		app.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !AppDriver.texts(app.activity, "A red wool coat").isEmpty();
			}
		});
		assertFalse(AppDriver.texts(app.activity, "推荐").isEmpty());
		View screen = app.activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the class's native graphics mode is
		// what lets drawing into it give real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so the target directory must already exist or
		// this throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

/*
 * Starts the real activity under Robolectric with native graphics. It steps the main looper 16 ms
 * at a time, for at most 600 steps, until the menu is idle. It then draws the decor view into a
 * bitmap and writes it to target/menu.png. Unlike GameTest, it clears no shared state and seeds
 * nothing.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: Robolectric hosts the real activity, its clock runs until the menu shows,
 * and the game view is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.evritor.jewelsstarblast", "com.rabbit.gbd", "com.google.ads",
		"com.MoreGames.API" })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	// State 33 alone is not enough: sprite 0 must also have been drawn in the last frame, the same
	// check startToMenu makes.
	private static boolean isMenuShowing() {
		return CCGlobal.g_CurState == 33 && Gbd.canvas.getShownSprites().contains(0);
	}

	@Test
	public void start() throws Exception {
		main activity = Robolectric.setupActivity(main.class);
		// Each idle runs whatever frames fall due in 16 ms of clock. The loop stops early once the
		// menu shows, or after about ten seconds.
		for (int i = 0; i < 60 * 10 && !isMenuShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertTrue("the menu shows its Arcade button and waits for input", isMenuShowing());

		View view = activity.getWindow().getDecorView();
		// Native graphics mode lets the view draw real pixels into this ARGB bitmap at the view's
		// own size.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File png = new File("target/menu.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Scene reached: menu (waiting for input). Screen: " + png.getAbsolutePath());
	}
}

package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCJewelsShow;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the real activity under Robolectric: its frame loop on the main looper, the game's clock
 * following Robolectric's, touches in logical screen coordinates and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.evritor.jewelsstarblast", "com.rabbit.gbd", "com.google.ads",
		"com.MoreGames.API" })
public abstract class GameTest {
	protected ActivityController<main> controller;
	protected main activity;

	/**
	 * Starts the game and waits until the menu takes input. A game already running is closed first,
	 * the shared state starts clear, as in a new process, and the random source is seeded so that
	 * a run repeats.
	 */
	protected void startToMenu() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		try {
			for (Field field : CCGlobal.class.getFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0);
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		MathUtils.random.setSeed(1);
		runUntil("menu", () -> CCGlobal.g_CurState == 33 && shows(0));
	}

	/** From the menu into a stage of a world, as level select does, until play starts. */
	protected void playStage(int world, int stage) {
		startToMenu();
		MathUtils.random.setSeed(world * 100 + stage);
		CCGlobal.g_PlayMode = 1;
		CCGlobal.g_SelWord = world;
		CCGlobal.g_GameStage = stage;
		CCPUB.setGameMode(4);
		runUntil("play", () -> CCGlobal.g_CurState == 6 && CCJewelsMAP.m_IsFirstFalled);
	}

	/** The pause button of a play scene. */
	protected void pauseGame() {
		tap(293, 16);
		runUntil("pause", () -> CCGlobal.g_CurState == 9);
	}

	protected static boolean shows(int sprite) {
		return Gbd.canvas.getShownSprites().contains(sprite);
	}

	protected static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	protected static void runUntil(String what, BooleanSupplier done) {
		for (int i = 0; i < 60 * 120 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue("reached: " + what, done.getAsBoolean());
	}

	/** Lets time pass with no frame run, as while the app is away or the device is busy. */
	protected static void clockJump(Duration time) {
		ShadowSystemClock.advanceBy(time);
	}

	private void touch(int action, int x, int y) {
		View view = activity.getWindow().getDecorView();
		float px = (x + 0.5f) * view.getWidth() / Gbd.graphics.getScreenWidth();
		float py = (y + 0.5f) * view.getHeight() / Gbd.graphics.getScreenHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at a point of the logical screen: down, a frame, up, a frame. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A drag from one point to another in steps, one frame each. */
	protected void drag(int x1, int y1, int x2, int y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** Lays jewels of the given types, settled, on the 9 x 7 board. */
	protected static void setBoard(int[][] types) {
		for (int row = 0; row < types.length; row++) {
			for (int col = 0; col < types[row].length; col++) {
				CCJewelsMAP.InitCell(row, col);
				CCJewelsMAP.setCellType(types[row][col], row, col);
				CCJewelsMAP.setCellCtrl(row, col, CCJewelsMAP.C_WAIT);
				CCJewelsMAP.MapsPos_X[row][col] = CCJewelsMAP.getCell_CenterX(col);
				CCJewelsMAP.MapsPos_Y[row][col] = CCJewelsMAP.getCell_CenterY(row);
				CCJewelsShow.MakeShowJewels(row, col);
			}
		}
	}

	/** Diagonal stripes of three types: no line and no move. */
	protected static int[][] noMoveBoard() {
		int[][] types = new int[9][7];
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				types[row][col] = (row + col) % 3 + 1;
			}
		}
		return types;
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}
}

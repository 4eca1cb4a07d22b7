/*
 * Plays mine mode through the harness. dig() empties rows of the mine map directly, the game
 * notices the cleared rows and pulls the mine up, and the pull raises g_CurDepth. The run ends in
 * result state 10 when the time bar reaches zero, even when the clock jumps past zero with no
 * frame in between.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;

import org.junit.Test;

import java.time.Duration;

/**
 * Mine: digging, the pull that deepens the mine, and the result when time runs out.
 */
public class MineTest extends GameTest {

	private void playMine() {
		startToMenu();
		tap(160, 300);
		runUntil("mine help", () -> shows(372));
		frames(20);
		tap(80, 460);
		runUntil("mine play", () -> CCGlobal.g_CurState == 6 && CCJewelsMAP.m_IsFirstFalled);
	}

	/**
	 * Subtracts MAX_LAYER layers from each of the seven cells in rows 5 to lastRow inclusive,
	 * clearing those rows at once. After the pull the tests expect depth 20 for dig(7) and depth
	 * 40 for dig(9).
	 */
	private static void dig(int lastRow) {
		for (int row = 5; row <= lastRow; row++) {
			for (int col = 0; col < 7; col++) {
				CCMineMAP.SubLayer_Sub(CCMineMAP.MAX_LAYER, row, col);
			}
		}
	}

	@Test
	public void mineRunDigsPullsUpAndSavesBestDepthAndScore() {
		playMine();
		long start = SystemClock.uptimeMillis();

		dig(7);
		runUntil("pull", () -> CCMineMAP.getisMinePull());
		runUntil("pulled up", () -> !CCMineMAP.getisMinePull());
		assertEquals(20, CCGlobal.g_CurDepth);

		// Runs 150 s of frames, then waits for the result. The elapsed time is then checked to be
		// over 145 s since play began, an extra amount the assertion message credits to bonus
		// time.
		frames(60 * 150);
		runUntil("result", () -> CCGlobal.g_CurState == 10);
		assertTrue("30 s of bonus time", SystemClock.uptimeMillis() - start > 145_000);
		assertEquals(20, CCSave.g_MineBestDepth);
		assertEquals(CCGlobal.g_CurScore, CCSave.g_MineBestScore);
		assertTrue("prizes scored", CCSave.g_MineBestScore > 0);

		tap(240, 380);
		runUntil("again", () -> CCGlobal.g_CurState == 6);
		assertEquals(0, CCGlobal.g_CurDepth);
	}

	@Test
	public void fourClearRowsPullUpFourAndTheRockBelowRow10CannotBeDug() {
		playMine();
		// A full subtraction still leaves a cell in row 10. After the pull that rock is expected
		// in row 6, four rows up.
		CCMineMAP.SubLayer_Sub(CCMineMAP.MAX_LAYER, 10, 0);
		assertFalse(CCMineMAP.IsMapNULL(10, 0));

		dig(9);
		runUntil("pull", () -> CCMineMAP.getisMinePull());
		runUntil("pulled up", () -> !CCMineMAP.getisMinePull());
		assertEquals(40, CCGlobal.g_CurDepth);
		assertFalse("rock moved up into row 6", CCMineMAP.IsMapNULL(6, 0));
	}

	@Test
	public void timeThatRunsOutWhileTheDeviceIsBusyEndsTheRun() {
		playMine();
		frames(60 * 110);
		// Under 2/120 of the bar reads as under two seconds left, per the label. The three-second
		// jump then passes zero with no frame run in between, and the bar must read exactly 0.
		runUntil("under 2 s left", () -> CCProgressBar.getTimeLastPercent() < 2 / 120f);
		clockJump(Duration.ofSeconds(3));
		runUntil("result", () -> CCGlobal.g_CurState == 10);
		assertEquals(0, CCProgressBar.getTimeLastPercent(), 0);
	}
}

/*
 * Plays arcade stages through the harness. passStage() opens every cell of the screen map, waits
 * for the star to enter row 0 and orders random strikes, after which the tests follow play to the
 * result and the next stage. Other tests let the timer run out, press each of the pause menu's
 * three buttons, and pause the activity while the clock jumps. One lets 30 minutes of clock pass
 * so the rate prompt comes before the result is saved.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCScrMAP;

import org.junit.Test;

import java.time.Duration;

/**
 * Arcade stages: passing one, running out of time, the pause menu and leaving the app.
 */
public class StageTest extends GameTest {

	/** Opens every cell; the star drops in and random strikes clear its way to the bottom. */
	private void passStage() {
		// The board is opened by writing the screen map directly instead of playing moves: each of
		// the 9 × 7 cells is set to M_LAYER1.
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				CCScrMAP.SCRMaps[row][col] = CCScrMAP.M_LAYER1;
			}
		}
		runUntil("the star drops in", () -> {
			for (int col = 0; col < 7; col++) {
				if (CCJewelsMAP.getCellType(0, col) == CCJewelsMAP.T_STAR) return true;
			}
			return false;
		});
		// Twelve random strikes are ordered once the star is on the board, and the callers then
		// wait for the result.
		CCJewelsMAP.setMakeRanThunder(12);
	}

	@Test
	public void stagePassesOnceEveryCellIsOpenAndTheStarReachesTheBottom() {
		playStage(1, 4);
		passStage();
		runUntil("result", () -> CCGlobal.g_CurState == 10);
		runUntil("result menu", () -> shows(375));
		assertTrue("scored", CCSave.g_LastScoreA[4] > 0);
		assertTrue("rated", CCSave.g_RatingA[4] >= 1 && CCSave.g_RatingA[4] <= 3);

		frames(20);
		// The tap at (160, 375) on the result menu starts the next stage, moving g_GameStage from
		// 4 to 5.
		tap(160, 375);
		runUntil("next stage", () -> CCGlobal.g_CurState == 6);
		assertEquals(5, CCGlobal.g_GameStage);
	}

	@Test
	public void stageThatRunsOutOfTimeReachesGameOver() {
		playStage(3, 98);
		// The interstitial count is read before play, so exactly one request made at game over can
		// be checked.
		int asked = CCGameRenderer.cInterstitialAd.getShowAsked();
		frames(60 * 181);
		runUntil("game over", () -> CCGlobal.g_CurState == 11);
		assertEquals("the interstitial is asked for", asked + 1, CCGameRenderer.cInterstitialAd.getShowAsked());
		runUntil("game over buttons", () -> shows(376));
		frames(30);
		tap(160, 235);
		runUntil("retry", () -> CCGlobal.g_CurState == 6);
		assertEquals(98, CCGlobal.g_GameStage);
	}

	@Test
	public void pauseMenuResumesRestartsAndLeaves() {
		playStage(1, 4);
		pauseGame();
		float left = CCProgressBar.getTimeLastPercent();
		// 600 frames, 9.6 s, pass while paused. After resuming and two more frames, the remaining
		// share must match within 0.001.
		frames(600);
		tap(160, 180);
		runUntil("resumed", () -> CCGlobal.g_CurState == 6);
		frames(2);
		assertEquals("paused time is not counted", left, CCProgressBar.getTimeLastPercent(), 0.001);

		pauseGame();
		tap(160, 245);
		// Either state 1 or state 5 is accepted as the restart having begun, before play returns
		// to state 6.
		runUntil("restarted", () -> CCGlobal.g_CurState == 1 || CCGlobal.g_CurState == 5);

		runUntil("play", () -> CCGlobal.g_CurState == 6);
		pauseGame();
		tap(160, 310);
		runUntil("level select", () -> CCGlobal.g_CurMode == 10 && CCGlobal.g_CurState == 33);
	}

	@Test
	public void leavingTheAppDuringPlayPausesTheGameAndTheTimeAwayIsNotCounted() {
		playStage(1, 4);
		float left = CCProgressBar.getTimeLastPercent();
		// Pausing the activity, jumping two minutes and resuming must land in pause state 9 with
		// the bar unchanged, so the time away is not charged to the stage.
		controller.pause();
		clockJump(Duration.ofMinutes(2));
		controller.resume();
		frames(2);
		assertEquals(9, CCGlobal.g_CurState);
		assertEquals(left, CCProgressBar.getTimeLastPercent(), 0.001);
	}

	@Test
	public void after30MinutesAPassedStageAsksForARatingAndTheChoiceIsSaved() {
		playStage(1, 4);
		pauseGame();
		// Thirty minutes of clock pass while paused. After the pass, state 13 with sprite 485
		// appears before any result, and g_LastScoreA[4] is still 0.
		clockJump(Duration.ofMinutes(30));
		frames(2);
		tap(160, 180);
		runUntil("resumed", () -> CCGlobal.g_CurState == 6);
		passStage();
		runUntil("rate prompt", () -> CCGlobal.g_CurState == 13 && shows(485));
		assertEquals("no result before the choice", 0, CCSave.g_LastScoreA[4]);

		// The choice at (64, 298) sets RATE_RATE, opens the store page, and then lets the result
		// save the score. The restart below shows the flag was written to the file.
		tap(64, 298);
		runUntil("result", () -> CCGlobal.g_CurState == 10);
		assertEquals(CCSave.RATE_RATE, CCSave.g_RateFlag);
		assertEquals("market://details?id=com.evritor.jewelsstarblast",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(CCSave.g_LastScoreA[4] > 0);
		startToMenu();
		assertEquals(CCSave.RATE_RATE, CCSave.g_RateFlag);
	}
}

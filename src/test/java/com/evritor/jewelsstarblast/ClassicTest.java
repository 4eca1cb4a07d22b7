/*
 * Plays classic mode from the menu, raising the score by a message posted to the shared queue
 * instead of by playing lines. One test checks that the saved level and score survive quitting to
 * the menu and leaving the app, that a new start from the classic submenu continues the run, and
 * that a board with no move ends it and stores its score in the top list. The other checks that
 * help opened from the pause menu returns to the same paused run.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;

import org.junit.Test;

/**
 * Classic: a level up, a saved run continued after a restart, and the game over with no move left.
 */
public class ClassicTest extends GameTest {

	private void classicPlay() {
		// Waiting for m_IsFirstFalled as well as state 6 makes sure the first fill is over before
		// the board is touched.
		runUntil("classic play", () -> CCGlobal.g_CurState == 6 && CCJewelsMAP.m_IsFirstFalled);
	}

	/** A new classic run from the menu, scored up to its second level. */
	private void classicAtLevel2() {
		startToMenu();
		tap(160, 360);
		classicPlay();
		// Posts message 51 for receiver 40 with 5000 as its parameter; the run must then reach
		// g_GameStage 1 and be back in state 6.
		CCGameRenderer.cMSG.SendMessage(40, 51, 5000, 0, 160, 240);
		runUntil("level 2", () -> CCGlobal.g_GameStage == 1 && CCGlobal.g_CurState == 6);
	}

	@Test
	public void classicLevelsUpContinuesAfterRestartAndSavesTheTopListAtGameOver() {
		classicAtLevel2();
		assertEquals(1, CCSave.g_ClassicLevel);
		assertEquals(5000, CCSave.g_ClassicScore);

		pauseGame();
		tap(160, 290);
		runUntil("menu", () -> CCGlobal.g_CurMode == 3 && CCGlobal.g_CurState == 33);
		// Backing out of the menu finishes the activity, so the next startToMenu has only the
		// saved data to go on.
		back();
		runUntil("exit", () -> activity.isFinishing());

		startToMenu();
		tap(160, 360);
		runUntil("classic submenu", () -> CCGlobal.g_CurState == 33 && shows(656));
		tap(160, 325);
		classicPlay();
		assertEquals("continued at level 2", 1, CCGlobal.g_GameStage);
		frames(30);
		assertEquals(5000, CCGlobal.g_GameScore);

		setBoard(noMoveBoard());
		runUntil("game over", () -> CCGlobal.g_CurState == 10);
		assertEquals(5000, CCSave.g_ClassicBestScore[0]);
		// Game over resets the saved classic level to 0, so the next run starts fresh.
		assertEquals("the run ends", 0, CCSave.g_ClassicLevel);
		startToMenu();
		assertEquals("top list saved", 5000, CCSave.g_ClassicBestScore[0]);
		assertEquals(0, CCSave.g_ClassicBestScore[1]);
	}

	@Test
	public void helpFromThePauseMenuReturnsToTheClassicRun() {
		classicAtLevel2();
		pauseGame();
		tap(80, 360);
		runUntil("help", () -> shows(372));
		frames(20);
		// Leaving help must land back in classic mode 9 rather than on the menu.
		tap(80, 460);
		runUntil("classic again", () -> CCGlobal.g_CurMode == 9 && shows(659));
		assertEquals("still paused at level 2", 9, CCGlobal.g_CurState);
		assertEquals(1, CCGlobal.g_GameStage);
		assertEquals(3, CCGlobal.g_PlayMode);
	}
}

/*
 * Drives the help screens through the shared harness. It swipes between the two pages reached from
 * the menu, and taps continue on the help that appears before world 1's first stage.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCPUB;

import org.junit.Test;

/**
 * The two help pages: swiped from the menu, or shown before the first stage and continued from.
 */
public class HelpTest extends GameTest {

	/**
	 * True when any of three consecutive sprite ids starting at first is drawn in the last frame.
	 * The two pages are told apart by whether the run from 365 or the run from 368 is drawn.
	 */
	private static boolean showsArrow(int first) {
		return shows(first) || shows(first + 1) || shows(first + 2);
	}

	@Test
	public void helpPagesSwipeAndBackReturnsToTheMenu() {
		startToMenu();
		tap(30, 450);
		runUntil("help, first page", () -> shows(371) && showsArrow(368));
		assertFalse(showsArrow(365));

		drag(300, 240, 100, 240, 4);
		runUntil("second page", () -> showsArrow(365));
		assertFalse(showsArrow(368));

		drag(20, 240, 220, 240, 4);
		runUntil("first page again", () -> showsArrow(368));

		// Waits twenty frames, 320 ms of clock, before the tap at (80, 460), as every test here
		// does before tapping that point.
		frames(20);
		tap(80, 460);
		runUntil("menu", () -> CCGlobal.g_CurMode == 3 && CCGlobal.g_CurState == 33);
	}

	@Test
	public void firstStageShowsHelpThenContinuesToPlay() {
		startToMenu();
		CCGlobal.g_PlayMode = 1;
		CCGlobal.g_SelWord = 1;
		// Mirrors playStage for world 1, stage 0, but does not reseed. It waits for sprite 372
		// instead of for play.
		CCGlobal.g_GameStage = 0;
		CCPUB.setGameMode(4);
		runUntil("help with continue", () -> shows(372));
		frames(20);
		tap(80, 460);
		runUntil("stage play", () -> CCGlobal.g_CurState == 6);
		assertEquals(5, CCGlobal.g_CurMode);
	}
}

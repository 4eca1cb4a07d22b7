/*
 * Drives world select (mode 13) and level select (mode 10) with taps and drags. Taps on locked
 * worlds and locked stages change nothing. A promotion entry reports to CCWebConn and starts a
 * store search. World D appears once stage counts and a rating are high enough. The level list
 * scrolls, which moves which stage sits under a given point.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.MoreGames.API.CCWebConn;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

import org.junit.Test;

/**
 * World select and level select.
 */
public class SelectTest extends GameTest {

	private void toWorldSelect() {
		startToMenu();
		tap(160, 240);
		runUntil("world select", () -> CCGlobal.g_CurMode == 13 && CCGlobal.g_CurState == 33);
	}

	@Test
	public void worldSelectKeepsLockedWorldsAndOpensWorldDAfter200Stages() {
		toWorldSelect();
		assertFalse("world D hidden", shows(675));

		// A tap on a locked world leaves g_SelWord at 0 after thirty frames.
		tap(160, 305);
		frames(30);
		assertEquals("world 2 is locked", 0, CCGlobal.g_SelWord);

		// After the 400 px upward drag, the tap at y 215, written as 585 - 370, hits the promotion
		// entry. It must add one address to CCWebConn and start a search intent.
		drag(160, 450, 160, 50, 10);
		frames(60);
		int addresses = CCWebConn.getAddresses().size();
		tap(160, 585 - 370);
		frames(20);
		assertEquals("the promotion is reported", addresses + 1, CCWebConn.getAddresses().size());
		assertEquals("market://search?q=DragonGem",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		// These values take effect only when world select is entered again, hence the round trip
		// through the menu. The rating of 160 in g_RatingA[0] is what lets world 2 open at the
		// end.
		CCSave.g_PlayedStageA = 100;
		CCSave.g_PlayedStageB = 100;
		CCSave.g_RatingA[0] = 160;
		tap(250, 450);
		runUntil("menu", () -> CCGlobal.g_CurMode == 3 && CCGlobal.g_CurState == 33);
		tap(160, 240);
		runUntil("world select", () -> CCGlobal.g_CurMode == 13 && CCGlobal.g_CurState == 33);
		assertTrue("world D shown", shows(675));
		// The tap at (70, 460) on world D's entry selects world 4 and shows sprite 672.
		tap(70, 460);
		runUntil("world D's stages", () -> CCGlobal.g_CurMode == 10 && shows(672));
		assertEquals(4, CCGlobal.g_SelWord);

		frames(20);
		tap(256, 450);
		runUntil("world select", () -> CCGlobal.g_CurMode == 13 && CCGlobal.g_CurState == 33);
		tap(160, 305);
		runUntil("world 2 opened by its rating", () -> CCGlobal.g_CurMode == 10 && CCGlobal.g_CurState == 33);
		assertEquals(2, CCGlobal.g_SelWord);
	}

	@Test
	public void levelSelectOpensOnlyTheFirstThreeUnscoredStages() {
		toWorldSelect();
		tap(160, 165);
		runUntil("level select", () -> CCGlobal.g_CurMode == 10 && CCGlobal.g_CurState == 33);
		assertEquals(1, CCGlobal.g_SelWord);

		// Rows are 58 px apart from y 85, so this point is 28 px into the fourth row, stage index
		// 3. With nothing scored, only the first three stages are open.
		tap(160, 85 + 3 * 58 + 28);
		frames(30);
		assertEquals("stage 4 is locked", 33, CCGlobal.g_CurState);

		// A 100 px upward drag shifts the list, so the third row's point no longer holds stage 3.
		// The downward drag below brings it back.
		drag(160, 400, 160, 300, 5);
		frames(60);
		tap(160, 85 + 2 * 58 + 28);
		frames(30);
		assertEquals("a scroll moved the list: stage 3 is no longer there", 33, CCGlobal.g_CurState);

		drag(160, 200, 160, 400, 5);
		frames(60);
		tap(160, 85 + 2 * 58 + 28);
		runUntil("stage 3 starts", () -> CCGlobal.g_CurMode == 4 && CCGlobal.g_CurState == 6);
		assertEquals(2, CCGlobal.g_GameStage);
	}

	@Test
	public void theLastStageIsShownAndPickedAtTheBottomOfTheList() {
		toWorldSelect();
		// With every stage of world 1 scored, level select opens at the bottom of the list. The
		// tap at 413 - 58 + 28 picks stage 99 and moves to state 34.
		java.util.Arrays.fill(CCSave.g_LastScoreA, 100);
		tap(160, 165);
		runUntil("level select at the bottom", () -> CCGlobal.g_CurMode == 10 && CCGlobal.g_CurState == 33);
		tap(160, 413 - 58 + 28);
		runUntil("a stage is picked", () -> CCGlobal.g_CurState == 34);
		assertEquals(99, CCGlobal.g_GameStage);
	}
}

/*
 * Checks how the stage timer in CCProgressBar changes over frames in world 1, stage 4. setBoard
 * lays fixed boards, and each expected share is worked out from STAGE_4_TIME in ms.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;

import org.junit.Test;

/**
 * The stage timer: it runs down with the clock, stops while the board has no move, and a time prop
 * gives a twelfth of the stage's time back.
 */
public class TimeBarTest extends GameTest {

	/**
	 * 300000 less 800 per stage index, which gives 296800 for stage 4.
	 */
	private static final float STAGE_4_TIME = 300000 - 800 * 4;

	@Test
	public void timeRunsDownWithTheClockAndATimePropGivesTimeBack() {
		playStage(1, 4);
		float start = CCProgressBar.getTimeLastPercent();
		frames(60 * 30);
		float later = CCProgressBar.getTimeLastPercent();
		// 1800 frames of 16 ms make 28800 ms, so the share falls by 28800 / 296800, about 0.097.
		assertEquals(start - 30 * 16 * 60 / STAGE_4_TIME, later, 0.005);

		int[][] types = noMoveBoard();
		// Two type-4 jewels sit in row 4 and a third at row 3, column 2. The two taps move the
		// third down so the three form a line in row 4.
		types[4][0] = 4;
		types[4][1] = 4;
		types[3][2] = 4;
		setBoard(types);
		CCJewelsMAP.setCellProp(4, 0, CCJewelsMAP.P_TIME);
		tap(CCJewelsMAP.getCell_CenterX(2), CCJewelsMAP.getCell_CenterY(3));
		tap(CCJewelsMAP.getCell_CenterX(2), CCJewelsMAP.getCell_CenterY(4));
		frames(150);
		// The prop gives back 1/12 while 154 frames still count down: the two taps' four frames
		// plus 150.
		assertEquals("three time stars, each a 36th back", later + 1 / 12f - 154 * 16 / STAGE_4_TIME,
				CCProgressBar.getTimeLastPercent(), 0.01);
	}

	@Test
	public void timeStopsWhileTheBoardHasNoMove() {
		playStage(1, 4);
		setBoard(noMoveBoard());
		// Once no-move is flagged, 100 frames must leave the share unchanged. After the new board
		// has fallen, sixty frames must lower it.
		runUntil("no more moves", () -> CCJewelsMAP.m_IsNoMoreMove);
		float left = CCProgressBar.getTimeLastPercent();
		frames(100);
		assertEquals(left, CCProgressBar.getTimeLastPercent(), 0.0001);
		runUntil("a new board", () -> !CCJewelsMAP.m_IsNoMoreMove && CCJewelsMAP.m_IsFirstFalled
				&& CCGlobal.g_CurState == 6);
		frames(60);
		assertTrue("runs again", CCProgressBar.getTimeLastPercent() < left);
	}
}

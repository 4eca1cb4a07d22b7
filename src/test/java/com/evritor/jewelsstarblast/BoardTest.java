/*
 * Plays stages through taps and drags on cell centres, then watches the board's layers, control
 * states, types and props to check what a line leaves behind. Each test starts a stage with
 * playStage, overwrites the jewels with setBoard or setBoardWith, makes one swap, and waits with
 * runUntil for a layer to drop. Where the next step needs a still board, it also waits for
 * settled. The layer checks read the type bits of CCScrMAP.SCRMaps, which each clear of a cell
 * lowers by one.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCScrMAP;

import org.junit.Test;

/**
 * The board's rules: lines and what they leave, the swap back, props, and the cells' layers,
 * locks and ice.
 */
public class BoardTest extends GameTest {

	/**
	 * The first tap picks the jewel and the second its neighbour.
	 */
	private void swap(int row1, int col1, int row2, int col2) {
		tap(CCJewelsMAP.getCell_CenterX(col1), CCJewelsMAP.getCell_CenterY(row1));
		tap(CCJewelsMAP.getCell_CenterX(col2), CCJewelsMAP.getCell_CenterY(row2));
	}

	/**
	 * Masks off the lock and ice bits, leaving only the cell's layer.
	 */
	private static int layer(int row, int col) {
		return CCScrMAP.SCRMaps[row][col] & CCScrMAP.TYPE_BIT;
	}

	/** The no-move board with type 4 at the given cells. */
	private static void setBoardWith(int[][] cells) {
		int[][] types = noMoveBoard();
		for (int[] cell : cells) {
			types[cell[0]][cell[1]] = 4;
		}
		setBoard(types);
	}

	/**
	 * True only when every cell of the 9 by 7 board is in C_WAIT.
	 */
	private static boolean settled() {
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				if (CCJewelsMAP.getCellCtrl(row, col) != CCJewelsMAP.C_WAIT) return false;
			}
		}
		return true;
	}

	@Test
	public void aSwapThatMakesALineClearsItTheJewelsAboveFallAndTheLayersDrop() {
		playStage(1, 40);
		assertEquals(3, layer(4, 0));
		// Row 4 gets type 4 at cols 0 and 1 and the cell above col 2 holds type 4 too, so swapping
		// (3,2) down into (4,2) makes a line of three at cols 0 to 2.
		setBoardWith(new int[][] { { 4, 0 }, { 4, 1 }, { 3, 2 } });
		swap(3, 2, 4, 2);
		runUntil("cleared", () -> layer(4, 0) == 2);
		assertEquals(2, layer(4, 1));
		assertEquals(2, layer(4, 2));
		assertEquals("a cell beside the line keeps its layers", 3, layer(4, 3));
		runUntil("settled", BoardTest::settled);
		assertEquals("the jewel above fell in", 1, CCJewelsMAP.getCellType(4, 0));
		assertEquals(2, CCJewelsMAP.getCellType(4, 1));
		frames(30);
		assertTrue("scored", CCGlobal.g_GameScore >= 30);
	}

	@Test
	public void aDraggedSwapThatMakesNoLineSwapsBack() {
		playStage(1, 40);
		setBoard(noMoveBoard());
		// Drags from cell (0,0) to (0,1) in 2 steps; on the no-move board this makes no line, so
		// after 3 frames the cell is caught mid-swap, and once settled the types and layer are
		// back as they were.
		drag(CCJewelsMAP.getCell_CenterX(0), CCJewelsMAP.getCell_CenterY(0), CCJewelsMAP.getCell_CenterX(1),
				CCJewelsMAP.getCell_CenterY(0), 2);
		frames(3);
		assertEquals(CCJewelsMAP.C_SWAP, CCJewelsMAP.getCellCtrl(0, 0));
		runUntil("settled", BoardTest::settled);
		assertEquals(1, CCJewelsMAP.getCellType(0, 0));
		assertEquals(2, CCJewelsMAP.getCellType(0, 1));
		assertEquals(3, layer(0, 0));
	}

	@Test
	public void fourInALineLeavesABombAndFiveOrACrossLeaveAMagicJewel() {
		playStage(1, 40);
		// Type 4 sits at cols 0, 1 and 3 of row 4, so the jewel brought down into col 2 makes four
		// in a row; the bomb is left on that landing cell.
		setBoardWith(new int[][] { { 4, 0 }, { 4, 1 }, { 4, 3 }, { 3, 2 } });
		swap(3, 2, 4, 2);
		runUntil("cleared", () -> layer(4, 0) == 2);
		assertEquals(CCJewelsMAP.P_BOMB, CCJewelsMAP.getCellProp(4, 2));
		assertEquals(4, CCJewelsMAP.getCellType(4, 2));
		assertEquals("the bomb's cell is not cleared", 3, layer(4, 2));

		frames(80);
		runUntil("settled", BoardTest::settled);
		setBoardWith(new int[][] { { 4, 0 }, { 4, 1 }, { 4, 3 }, { 4, 4 }, { 3, 2 } });
		swap(3, 2, 4, 2);
		runUntil("cleared", () -> layer(4, 4) == 2);
		assertEquals(CCJewelsMAP.T_MAGIC, CCJewelsMAP.getCellType(4, 2));

		frames(80);
		runUntil("settled", BoardTest::settled);
		// An L shape: cols 0 to 2 of row 4 and rows 4 to 6 of col 2, meeting at the landing cell
		// (4,2), which becomes the magic jewel while the cells below it drop to layer 1.
		setBoardWith(new int[][] { { 4, 0 }, { 4, 1 }, { 5, 2 }, { 6, 2 }, { 3, 2 } });
		swap(3, 2, 4, 2);
		runUntil("cleared", () -> layer(6, 2) == 1);
		assertEquals(1, layer(5, 2));
		assertEquals(CCJewelsMAP.T_MAGIC, CCJewelsMAP.getCellType(4, 2));
	}

	@Test
	public void aLinePropClearsItsRowAndABombItsNeighbours() {
		playStage(1, 40);
		setBoardWith(new int[][] { { 4, 0 }, { 4, 1 }, { 3, 2 } });
		// The horizontal prop on (4,0) goes off with its line, so every column of row 4 drops to
		// layer 2, col 3 included.
		CCJewelsMAP.setCellProp(4, 0, CCJewelsMAP.P_BLITZ_H);
		swap(3, 2, 4, 2);
		runUntil("cleared", () -> layer(4, 0) == 2);
		for (int col = 0; col < 7; col++) {
			assertEquals("row 4, col " + col, 2, layer(4, col));
		}

		frames(60);
		runUntil("settled", BoardTest::settled);
		setBoardWith(new int[][] { { 7, 0 }, { 7, 1 }, { 6, 2 } });
		CCJewelsMAP.setCellProp(7, 1, CCJewelsMAP.P_BOMB);
		// Records the 3 by 3 block around the bomb at (7,1); rows 0 to 5 of the array stay unused.
		int[][] before = new int[9][3];
		for (int row = 6; row <= 8; row++) {
			for (int col = 0; col <= 2; col++) {
				before[row][col] = layer(row, col);
			}
		}
		swap(6, 2, 7, 2);
		// Row 8 is outside the line in row 7, so its layer can fall only through the bomb.
		runUntil("cleared", () -> layer(8, 1) < before[8][1]);
		for (int row = 6; row <= 8; row++) {
			for (int col = 0; col <= 2; col++) {
				assertEquals("cell " + row + "," + col, before[row][col] - 1, layer(row, col));
			}
		}
		assertEquals("beyond the bomb", 3, layer(8, 3));
	}

	@Test
	public void aLockedJewelStaysUntilANeighbourClearsAndIceBreaksTheSameWay() {
		playStage(2, 4);
		assertTrue(CCScrMAP.IsScrLock(8, 1));
		swap(8, 1, 8, 2);
		assertEquals("a locked jewel does not move", CCJewelsMAP.C_WAIT, CCJewelsMAP.getCellCtrl(8, 1));

		// setJewelsClear clears (7,1) directly, with no swap, so a lock can only go through being
		// beside a cleared cell.
		CCJewelsMAP.setJewelsClear(7, 1);
		runUntil("unlocked", () -> !CCScrMAP.IsScrLock(8, 1));
		assertTrue("a lock with no cleared neighbour stays", CCScrMAP.IsScrLock(8, 4));
		assertFalse(CCScrMAP.IsSCRMapAllOpen());

		playStage(3, 4);
		assertTrue(CCScrMAP.IsScrIce(5, 1));
		// Clearing (5,2) thaws its neighbours (5,1) and (5,3) on the iced row, while (5,5), two
		// columns further on, keeps its ice.
		CCJewelsMAP.setJewelsClear(5, 2);
		runUntil("thawed", () -> !CCScrMAP.IsScrIce(5, 1) && !CCScrMAP.IsScrIce(5, 3));
		assertTrue(CCScrMAP.IsScrIce(5, 5));
	}
}

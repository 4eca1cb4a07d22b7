package com.evritor.jewelsstarblast.Data;

import com.evritor.jewelsstarblast.Maze.CCScrMAP;

/**
 * World A's stage table, [stage][row][col], filled from the stage number.
 */
public class CCWorldAData {
	public static int[][][] WordDataTBL = MakeWorld(100, false, false);

	/**
	 * Every cell starts at layer 2; later stages turn more cells to layer 3. Locks go on a few
	 * cells of the bottom row, where the first fill still reaches every cell, and ice on a few
	 * cells in the middle rows.
	 */
	static int[][][] MakeWorld(int Stages, boolean Lock, boolean Ice) {
		int[][][] TBL = new int[Stages][9][7];
		for (int Stage = 0; Stage < Stages; Stage++) {
			for (int Row = 0; Row < 9; Row++) {
				for (int Col = 0; Col < 7; Col++) {
					int Cell = ((Row * 7 + Col) % 25 < Stage / 4) ? CCScrMAP.M_LAYER3 : CCScrMAP.M_LAYER2;
					if (Lock && Row == 8 && Col % 3 == Stage % 3) Cell |= CCScrMAP.M_LOCK;
					if (Ice && Row == 4 + Stage % 3 && Col % 2 == 1) Cell |= CCScrMAP.M_ICE;
					TBL[Stage][Row][Col] = Cell;
				}
			}
		}
		return TBL;
	}
}

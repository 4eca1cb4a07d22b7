/*
 * Keeps a per-cell countdown for the clear animation and draws each occupied cell of the board
 * every frame, shrinking clearing jewels as their countdown runs out. MakeShowJewels starts a
 * cell's countdown, chkShowJewelsValid runs it down, and ShowJewelsSwap moves the countdowns with
 * their jewels when two cells trade places. ShowJewels takes positions, types, control states and
 * props from CCJewelsMAP and adds the shake and scroll offsets.
 */
package com.evritor.jewelsstarblast.Maze;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Event.CCNodeEff;
import com.evritor.jewelsstarblast.Function.CCPUB;

/**
 * Draws the board's jewels and times their clear animation, kept per cell beside CCJewelsMAP's
 * arrays.
 */
public class CCJewelsShow
{
	private static final int CLEAR_TIME = 16;

	// jewel types 1 to 9, as CCNodeEff's NodeJewels00
	private static final int[] JewelsACTTBL = { 45, 46, 47, 48, 49, 50, 51, 52, 414 };

	private static final int BOMB_ACT = 172;	// first frame of CCNodeEff's bomb effect
	private static final int TIME_ACT = 441;	// first frame of CCNodeEff's time star

	/**
	 * Sized to MAP_R by MAP_C, while ShowJewels walks only m_Map_R by m_Map_C of it.
	 */
	private static int[][] ShowTime = new int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];

	public static void InitShowJewels(int row, int col)
	{
		ShowTime[row][col] = 0;
	}

	public static void MakeShowJewels(int row, int col)
	{
		ShowTime[row][col] = CLEAR_TIME;
	}

	public static void ShowJewelsSwap(int row1, int col1, int row2, int col2)
	{
		int Time = ShowTime[row1][col1];
		ShowTime[row1][col1] = ShowTime[row2][col2];
		ShowTime[row2][col2] = Time;
	}

	/**
	 * Called each frame for a clearing cell; true while its clear animation still plays.
	 */
	public static boolean chkShowJewelsValid(int row, int col)
	{
		// getDeltaTime_H(1) gives 1 when its rounded value is 0, so the countdown still falls in a
		// zero-delta frame; from 16 at 60 frames a second it ends after 16 calls.
		ShowTime[row][col] -= CCPUB.getDeltaTime_H(1);
		return ShowTime[row][col] > 0;
	}

	public static void ShowJewels()
	{
		for (int row = 0; row < CCJewelsMAP.m_Map_R; row++)
		{
			for (int col = 0; col < CCJewelsMAP.m_Map_C; col++)
			{
				int Type = CCJewelsMAP.getCellType(row, col);
				if (Type == CCJewelsMAP.T_NULL) continue;

				int XVal = CCJewelsMAP.MapsPos_X[row][col] + CCGlobal.g_SceneDash_X + CCScrMAP.getSetOff_X();
				int YVal = CCJewelsMAP.MapsPos_Y[row][col] + CCGlobal.g_SceneDash_Y + CCMineMAP.getSetOff_Y()
						+ CCJewelsMAP.GetJewelsShake(row, col);
				// Skips a cell whose y lies above m_Map_Y.
				if (YVal < CCJewelsMAP.m_Map_Y) continue;

				float Scale = 1;
				if (CCJewelsMAP.getCellCtrl(row, col) == CCJewelsMAP.C_CLEAR)
					Scale = Math.max(0, (float) ShowTime[row][col] / CLEAR_TIME);

				// Type - 1 indexes JewelsACTTBL, so type 1 draws sprite 45 and type 9 sprite 414.
				Gbd.canvas.writeSprite(JewelsACTTBL[Type - 1], XVal, YVal, 2, 1, 1, 1, 1, Scale, Scale, 0,
						false, false);

				int PropAct = -1;
				switch (CCJewelsMAP.getCellProp(row, col))
				{
					case CCJewelsMAP.P_BOMB:	PropAct = BOMB_ACT;					break;
					case CCJewelsMAP.P_BLITZ_H:	PropAct = CCNodeEff.Blitz_HTBL[0][3];	break;
					case CCJewelsMAP.P_BLITZ_V:	PropAct = CCNodeEff.Blitz_VTBL[0][4];	break;
					case CCJewelsMAP.P_TIME:	PropAct = TIME_ACT;					break;
				}
				// The prop draws over its jewel at the same position and scale, so it shrinks with
				// it.
				Gbd.canvas.writeSprite(PropAct, XVal, YVal, 2, 1, 1, 1, 1, Scale, Scale, 0, false, false);
			}
		}
	}
}

/*
 * Runs a falling-jewel match-three board kept as static grids, with each cell packed into one int:
 * jewel type in the low byte, a control state in the second byte, item bits above that, and match
 * marks above those. Init picks the board size for CCGlobal.g_PlayMode and resets everything
 * through InitMapAgain. Main must then be called once per frame. It moves data along a fixed path:
 * taps become swap slots, swaps animate and are kept or undone, jewels fall to computed landing
 * rows, runs of three or more are marked and cleared, and new jewels spawn at the top. All methods
 * share the grids, the swap slots and four per-frame gate flags; Main turns the gates back on at
 * the end of each frame, and end-of-level or magic effects turn them off again.
 */
package com.evritor.jewelsstarblast.Maze;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Function.CCTouch;

public class CCJewelsMAP
{
	/**
	 * Marks a cell that the player moved in a swap that made a match, so setCLRFlag puts the
	 * 4-line or 5-line item on that cell instead of on the run's last cell.
	 */
	public static final int F_CTRL = 0x800000;

	/**
	 * Values of a swap slot's SWAP_F entry: empty, one cell picked, swapping forward (S_SWAP1), or
	 * swapping back after a swap that matched nothing (S_SWAP2); S_R has the same value as
	 * S_SWAP1.
	 */
	public static final int S_NULL = 0;
	public static final int S_SEL = 1;
	public static final int S_R = 2;
	public static final int S_SWAP1 = 2;
	public static final int S_SWAP2 = 3;
	public static final int S_C = 5;

	public static final int NULL = 0x0;
	/**
	 * Indexes into each SwapData row: state, then the row and column of the first and the second
	 * picked cell.
	 */
	public static final int SWAP_F = 0;
	public static final int SWAP_R1 = 1;
	public static final int SWAP_C1 = 2;
	public static final int SWAP_R2 = 3;
	public static final int SWAP_C2 = 4;
	/**
	 * Mark bits above PROP_BIT: setCLRFlag sets F_4LINE/F_5LINE for runs of 4 or 5+, and
	 * F_CLR_H/F_CLR_V on every cell of a horizontal or vertical run; JewelsClear reads them in the
	 * same frame and then clears them.
	 */
	public static final int F_4LINE = 0x1000000;
	public static final int F_5LINE = 0x2000000;
	public static final int F_CLR_H = 0x200000;
	public static final int F_CLR_V = 0x400000;

	/**
	 * Control states stored in the CTRL_BIT byte; only C_WAIT cells can be picked, matched or
	 * cleared (see chkJewelsValid).
	 */
	public static final int C_FALL = 0x100;
	public static final int C_WAIT = 0x200;
	public static final int C_SWAP = 0x400;
	public static final int C_CLEAR = 0x800;

	/**
	 * Masks for getCellType and getCellCtrl; for example a cell value of 0x10203 is type 3,
	 * control C_WAIT and item P_BOMB.
	 */
	public static final int TYPE_BIT = 0xFF;
	public static final int CTRL_BIT = 0xFF00;

	/**
	 * Item bits; setCellProp adds one only while none of the PROP_BIT bits is set, so a cell holds
	 * at most one item added that way.
	 */
	public static final int PROP_BIT = 0x1F0000;
	public static final int P_BOMB = 0x10000;
	public static final int P_BLITZ_H = 0x20000;
	public static final int P_BLITZ_V = 0x40000;
	public static final int P_BLITZ_R = 0x100000;
	public static final int P_TIME = 0x80000;
	public static final int P_MAX = 3;

	public static final int T_NULL = 0x00;
	public static final int T_JEWELA = 0x01;
	public static final int T_JEWELB = 0x02;
	public static final int T_JEWELC = 0x03;
	public static final int T_JEWELD = 0x04;
	public static final int T_JEWELE = 0x05;
	public static final int T_JEWELF = 0x06;
	public static final int T_JEWELG = 0x07;
	public static final int T_MAGIC = 0x08;
	public static final int T_STAR = 0x09;

	/**
	 * Jewel type range A through F; the spawn tables below also list T_JEWELG.
	 */
	public static final int T_JEWELBEG = CCJewelsMAP.T_JEWELA;
	public static final int T_JEWELMAX = CCJewelsMAP.T_JEWELF;

	// Map Size
	public static final int MAP_W = 44;
	/**
	 * MAP_C and MAP_R are the array bounds; the active board size is m_Map_C by m_Map_R, set by
	 * Init for each mode.
	 */
	public static final int MAP_C = 7;
	public static final int MAP_R = 14;
	public static final int MAP_H = 44;

	/**
	 * Default board origin in pixels; the half-cell sizes turn a cell's top-left edge into its
	 * center, e.g. column 2 with m_Map_X 6 has center 6 + 22 + 2*44 = 116.
	 */
	public static final int MAP_X = 6;
	public static final int MAP_Y = 40;
	public static final int MAP_W21 = MAP_W / 2;
	public static final int MAP_H21 = MAP_H / 2;

	// Swap
	public static final int SWAPPEED = 4;

	// Fall
	public static final int FALLPEED = 8;

	// Relative position of two cells
	private static final int POS_SAME = 1;
	private static final int POS_NEXT = 2;
	private static final int POS_DIFF = 3;

	/**
	 * MapsPos_X/Y hold each jewel's drawn center and move with it in SwapCell; MapsFall_Y is the
	 * landing Y set by JewelsFallPos each frame (-1 when the jewel has none); MapsFlag marks
	 * landing rows already taken during that pass.
	 */
	public static int[][] MapsData = new int[MAP_R][MAP_C];
	public static int[][] MapsPos_X = new int[MAP_R][MAP_C];
	public static int[][] MapsPos_Y = new int[MAP_R][MAP_C];
	public static int[][] MapsFall_Y = new int[MAP_R][MAP_C];
	public static boolean[][] MapsFlag = new boolean[MAP_R][MAP_C];

	/**
	 * Board origin and active size for the current mode; m_Make_R is the row where new jewels
	 * appear.
	 */
	public static int m_Map_X;
	public static int m_Map_Y;
	public static int m_Map_R;
	public static int m_Map_C;
	public static int m_Make_R;

	/**
	 * Per-cell landing wobble countdown, set by SetJewelsShake and run down by JewelsShake.
	 */
	public static int[][] JewelsShake = new int[MAP_R][MAP_C]; // 砖块抖动
	/**
	 * Two swap slots, so the player can pick the next pair while the first pair is still moving;
	 * m_SwapIdx is the slot that takes new taps.
	 */
	public static int[][] SwapData = new int[2][5];

	/**
	 * m_IsNoMoreMove pauses the timer and narrows the spawn range; m_IsFirstFalled stays false
	 * until the opening fall has settled.
	 */
	public static boolean m_IsPass;
	public static boolean m_IsOver;
	public static boolean m_IsHint;
	public static boolean m_IschkClr;
	public static boolean m_IsNoMoreMove;
	public static boolean m_IsFirstFalled;

	/**
	 * Cells of the hinted swap; m_HintCheckDly adds up time while the board is still and goes back
	 * to zero on any clear, fall or swap.
	 */
	public static int m_Hint_R1;
	public static int m_Hint_C1;
	public static int m_Hint_R2;
	public static int m_Hint_C2;
	public static int m_HintCheckDly;
	public static int m_SwapIdx;

	/**
	 * Per-frame gates for refill, falling and touch input; Main sets them true at its end, and
	 * SpecialState and MagicJewelsThunder set them false for the rest of a frame.
	 */
	public static boolean m_IsMake;
	public static boolean m_IsFall;
	public static boolean m_IsTouch;	

	/**
	 * Target cell for the star jewel in mode 1; -1 while there is none.
	 */
	private static int m_JewelsStar_R;
	private static int m_JewelsStar_C;
	private static boolean m_IsMakeStar;
	private static boolean m_IsShowStar;
	
	/**
	 * Countdown that drives random single-cell blitzes; -1 means idle (see MakeRanThunder).
	 */
	private static int m_MakeRanThunder;

	/**
	 * Types that new jewels are drawn from; a random index picks one.
	 */
	public final static int[] T_JEWELTBL_STAGE =
	{ T_JEWELA, T_JEWELB, T_JEWELC, T_JEWELD, T_JEWELE, T_JEWELF, T_JEWELG };

	public final static int[] T_JEWELTBL_CLASSIC =
	{ T_JEWELA, T_JEWELB, T_JEWELC, T_JEWELD, T_JEWELE, T_JEWELF, T_JEWELG };

	/**
	 * Items that may be attached to a new jewel after every 20 spawns, one table per mode, each
	 * entry picked with equal chance.
	 */
	public final static int[] P_STAGEPROPTBL =
	{ P_BLITZ_H, P_BLITZ_V, P_TIME };

	public final static int[] P_MINEPROPTBL =
	{ P_BLITZ_H, P_BLITZ_H, P_BLITZ_V, P_BLITZ_V };

	public final static int[] P_CLASSICPROPTBL =
	{ P_BLITZ_H, P_BLITZ_H, P_BLITZ_V, P_BLITZ_V };

	/**
	 * Mode 1 and 3 use a 9-row board at the default origin and spawn into row 0; mode 2 uses all
	 * 14 rows, starts 4 pixels above the screen and spawns into row 1. Any other mode keeps the
	 * previous size. The screen, mine and test maps are reset before InitMapAgain, which reads the
	 * screen map again at its end.
	 */
	public static void Init()
	{
		switch (CCGlobal.g_PlayMode)
		{
		case 1:
			m_Map_C = MAP_C;
			m_Map_R = 9;
			m_Map_X = MAP_X;
			m_Map_Y = MAP_Y;
			m_Make_R = 0;
			break;
		case 2:
			m_Map_C = MAP_C;
			m_Map_R = MAP_R;
			m_Map_X = MAP_X;
			m_Map_Y = -4;
			m_Make_R = 1;
			break;
		case 3:
			m_Map_C = MAP_C;
			m_Map_R = 9;
			m_Map_X = MAP_X;
			m_Map_Y = MAP_Y;
			m_Make_R = 0;
			break;
		}

		m_IsNoMoreMove = false;

		InitJewelsStar();
		CCScrMAP.InitSCRMap();
		CCMineMAP.InitMineMap();
		CCJewelsTest.InitJewelsTest();

		InitMapAgain();
	}

	/**
	 * Resets the per-attempt state without changing the board size, so it can restart a level;
	 * setIsOver(false) plays no sound because the flag only goes down.
	 */
	public static void InitMapAgain()
	{
		m_MakeRanThunder = -1;
		m_MagicJewelsType = -1;	

		m_IsShowStar = false;

		m_IsFirstFalled = false;

		setFallFlag(true);
		setIsOver(false);
		setIsPass(false);

		InitMap();
		InitSwap();
		InitHint();

		InitMakeProp();
		InitJewelsShake();
		InitScoreCombo();
		InitPriseCombo();

		CCScrMAP.InitScrAttr();
	}

	/**
	 * Empties only the active area; cells outside m_Map_R by m_Map_C are left as they are.
	 */
	private static void InitMap()
	{
		for (int row = 0; row < m_Map_R; row++)
		{
			for (int col = 0; col < m_Map_C; col++)
				InitCell(row, col);
		}
	}

	public static void InitHint()
	{
		m_IsHint = false;
		m_Hint_R1 = 0;
		m_Hint_C1 = 0;
		m_Hint_R2 = 0;
		m_Hint_C2 = 0;
		m_HintCheckDly = 0;
	}

	public static void InitSwap()
	{
		m_SwapIdx = 0;

		for (int row = 0; row < 2; row++)
			InitSwapRow(row);
	}

	/**
	 * Drops a slot that has only one cell picked, leaving slots that are already swapping.
	 */
	public static void ClearSelBox()
	{
		for (int row = 0; row < 2; row++)
		{
			if (SwapData[row][SWAP_F] == S_SEL)
			{
				InitSwapRow(row);
			}
		}
	}

	public static void InitSwapRow(int row)
	{
		for (int col = 0; col < 5; col++)
			SwapData[row][col] = NULL;
	}

	/**
	 * Stops refill, falling, the no-move check and touch input until Main turns them back on at
	 * its end.
	 */
	public static void SpecialState()
	{
		m_IsMake = false;
		m_IsFall = false;
		m_IschkClr = false;
		m_IsTouch = false;		
	}

	/**
	 * The order matters: mode logic and MagicJewelsThunder run first so their gate changes apply
	 * to this frame's fall, clear and refill. JewelsFallPos must run before JewelsFall so landing
	 * rows are current. ScoreCombo runs after every step that can count a combo.
	 */
	public static void Main()
	{
		// Keeps the timer still until JewelsFalled reports that the opening fall has settled.
		if (!m_IsFirstFalled)
		{
			CCProgressBar.setTimePause();
		}

		if (m_IsNoMoreMove)
		{
			CCProgressBar.setTimePause();
		}

		switch(CCGlobal.g_PlayMode)
		{
			case 1:
				JewelsStar();
				LevelPass();
				TimeOver();
			break;
			
			case 2:
				CCMineMAP.MineLevelMain();				
				TimeOver();
			break;
	
			case 3:
				LevelPass();
				TimeOver();
			break;
		}
		
		MagicJewelsThunder();
		
		JewelsFallPos();

		JewelsTouch();
		JewelsSwap();
		JewelsFall();
		JewelsFalled();

		JewelsShake();

		JewelsClear();

		JewelsMake();

		JewelsNoMoreMove();
		JewelsHint();	

		ShowSelBox();
		MakeRanThunder();
		ScoreCombo();
		PriseCombo();
		ShowJewels();
		
		// Turns the gates back on for the next frame; anything that wants them off must clear them
		// again each frame.
		m_IsMake = true;
		m_IsFall = true;
		m_IschkClr = true;
		m_IsTouch = true;
	}

	// 通关效果
	private static void LevelPass()
	{
		// While the level is passed, marks every jewel for clearing each frame, starting from a
		// random cell and wrapping: with m_Map_R 9 and R 3, loop rows 0..8 visit rows 3..8 and
		// then 0..2. setJewelsClear stops before scoring and before firing items while m_IsPass is
		// set.
		if (m_IsPass)
		{
			SpecialState();

			int R = 0, C = 0;
			int Cur_R = 0, Cur_C = 0;
			int JewelsType = 0;

			R = CCPUB.Random(m_Map_R);
			C = CCPUB.Random(m_Map_C);
			
			for (int row = 0; row < m_Map_R; row++)
			{
				for (int col = 0; col < m_Map_C; col++)
				{
					Cur_R = (row + R) % m_Map_R;
					Cur_C = (col + C) % m_Map_C;

					JewelsType = getCellType(Cur_R, Cur_C);
					if (JewelsType != T_NULL)
					{
						setJewelsClear(Cur_R, Cur_C);						
					}
				}
			}
			return;
		}
	}

	public static void setIsPass(boolean Flag)
	{
		m_IsPass = Flag;
	}

	/**
	 * Removes one jewel per frame, skipping swapping ones, and sends a message for it; when a pass
	 * finds none left, it sets game state 11 in mode 1 or 10 in the other modes.
	 */
	private static void TimeOver()
	{
		if (m_IsOver)
		{
			SpecialState();

			int R = 0, C = 0;
			int Cur_R = 0, Cur_C = 0;
			int JewelsType = 0, JewelsCtrl = 0;

			R = CCPUB.Random(m_Map_R);
			C = CCPUB.Random(m_Map_C);
			
			for (int row = 0; row < m_Map_R; row++)
			{
				for (int col = 0; col < m_Map_C; col++)
				{
					Cur_R = (row + R) % m_Map_R;
					Cur_C = (col + C) % m_Map_C;

					JewelsType = getCellType(Cur_R, Cur_C);
					JewelsCtrl = getCellCtrl(Cur_R, Cur_C);

					if (JewelsType != T_NULL && JewelsCtrl != C_SWAP)
					{
						InitCell(Cur_R, Cur_C);	
						CCGameRenderer.cMSG.SendMessage
						(
							40,
							57,
							JewelsType,
							0,
							getCell_CenterX(Cur_C),
							getCell_CenterY(Cur_R)
							);
						return;
					}
				}
			}

			if (CCGlobal.g_PlayMode == 1)
			{
				CCPUB.setGameState(11);
			}
			else
			{
				CCPUB.setGameState(10);
			}
			return;
		}
	}

	/**
	 * The fail sound plays only when the flag goes from false to true, so calling it every frame
	 * plays it once.
	 */
	public static void setIsOver(boolean Flag)
	{
		if (!m_IsOver && Flag)
		{
			CCMedia.PlaySound(CCMedia.SFX_FAIL);
		}

		m_IsOver = Flag;
	}

	/**
	 * Gives each jewel a landing row in its column. Rows are scanned from the bottom up, so the
	 * lowest jewel claims the lowest free row first, the next one claims the row above, and so on.
	 */
	private static void JewelsFallPos()
	{
		int row, col;
		int Cur_R;
		
		//初始化空置
		for (row = 0; row < m_Map_R; row++)
			for (col = 0; col < m_Map_C; col++)
			{
				MapsFlag[row][col] = false;
				MapsFall_Y[row][col] = -1;
			}
		
		//由下往上扫描
		for (row = 0; row < m_Map_R; row++)
			for (col = 0; col < m_Map_C; col++)		
			{
				// Turns the upward loop count into a row index from the bottom: with 9 rows, count
				// 0 is row 8.
				int R = m_Map_R - 1 - row;
				
				Cur_R = getValidRow(col);				
				
				if (getCellType(R, col) != T_NULL && Cur_R != -1)
				{					
					MapsFlag[Cur_R][col] = true;
					MapsFall_Y[R][col] = getCell_CenterY(Cur_R);
				}
			}
	}
	
	/**
	 * Walks the column from the top and keeps the last row that is not yet claimed and not empty
	 * in the screen map. It stops at a locked cell, which can itself be chosen, or when the next
	 * row down is not empty in the mine map. It returns -1 when no row qualifies; JewelsMake uses
	 * that to skip the column.
	 */
	private static int getValidRow(int col)
	{
		int Cur_R = -1;
		
		for (int row = 0; row < m_Map_R; row++)
		{
			if (!MapsFlag[row][col] && !CCScrMAP.IsScrNULL(row, col))
			{
				Cur_R = row;
			}
			
			if (CCScrMAP.IsScrLock(row, col))
				break;
			
			if (!CCMineMAP.IsMapNULL(row + 1, col))
				break;			
		}
		return Cur_R;
	}

	private static void JewelsTouch()
	{
		if (!m_IsTouch) return;		

		// While the star is being placed but has no row yet, input is ignored.
		if (m_IsMakeStar && m_JewelsStar_R == -1) return;
		
		int Touch_X, Touch_Y;

		for (int i = 0; i < CCTouch.getTouchDownCount(); i++)
		{
			if (CCTouch.chkTouchDown(i))
			{
				Touch_X = CCTouch.getTouchDown_X(i);
				Touch_Y = CCTouch.getTouchDown_Y(i);

				JewelsTouchSub(4, Touch_X, Touch_Y);
			}
		}

		for (int i = 0; i < CCTouch.getTouchMoveCount(); i++)
		{
			if (CCTouch.chkTouchMove(i))
			{
				Touch_X = CCTouch.getTouchMove_X(i);
				Touch_Y = CCTouch.getTouchMove_Y(i);

				JewelsTouchSub(16, Touch_X, Touch_Y);
			}
		}
	}

	// TouchFlag: 4 = touch down, 16 = touch move
	private static void JewelsTouchSub(int TouchFlag, int Touch_X, int Touch_Y)
	{
		int col = getJewelMap_Col(Touch_X);
		int row = getJewelMap_Row(Touch_Y);

		if(col != -1 && row != -1 && chkJewelsValid(row, col))
		{			
			if (TouchFlag == 4)
			{
				if (SwapData[m_SwapIdx][SWAP_F] == S_NULL)
				{
					SwapData[m_SwapIdx][SWAP_F] = S_SEL;                      //第一次点击有效
					SwapData[m_SwapIdx][SWAP_R1] = row;
					SwapData[m_SwapIdx][SWAP_C1] = col;
				} else if (SwapData[m_SwapIdx][SWAP_F] == S_SEL)            //第一次点击已用，记录第二次点击值
				{
					int Pos = chkCellPos(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], row, col);
					if (Pos != POS_SAME)
					{
						if (Pos == POS_NEXT)
						{
							SwapData[m_SwapIdx][SWAP_F] = S_SWAP1;
							SwapData[m_SwapIdx][SWAP_R2] = row;
							SwapData[m_SwapIdx][SWAP_C2] = col;
							
							setCellCtrl(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], C_SWAP);
							setCellCtrl(SwapData[m_SwapIdx][SWAP_R2], SwapData[m_SwapIdx][SWAP_C2], C_SWAP);
							
							m_SwapIdx++;
							m_SwapIdx %= 2;
						} else
						{
							SwapData[m_SwapIdx][SWAP_F] = S_SEL;
							SwapData[m_SwapIdx][SWAP_R1] = row;
							SwapData[m_SwapIdx][SWAP_C1] = col;
						}
					}
				}
			} else if (TouchFlag == 16)
			{
				if (SwapData[m_SwapIdx][SWAP_F] == S_SEL)
				{
					int Pos = chkCellPos(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], row, col);
					if (Pos != POS_SAME)
					{
						if (Pos == POS_NEXT)
						{
							SwapData[m_SwapIdx][SWAP_F] = S_SWAP1;
							SwapData[m_SwapIdx][SWAP_R2] = row;
							SwapData[m_SwapIdx][SWAP_C2] = col;
							
							setCellCtrl(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], C_SWAP);
							setCellCtrl(SwapData[m_SwapIdx][SWAP_R2], SwapData[m_SwapIdx][SWAP_C2], C_SWAP);
							
							m_SwapIdx++;
							m_SwapIdx %= 2;
						}
						
						if (Pos == POS_DIFF)
						{
							InitSwapRow(m_SwapIdx);
						}
					}
				}
			}
		}
	}

	/**
	 * Only cells one step apart in a row or column count as neighbors; a diagonal step such as
	 * (2,3) to (3,4) gives POS_DIFF.
	 */
	private static int chkCellPos(int R1, int C1, int R2, int C2)
	{
		if (R1 == R2 && C1 == C2)
			return POS_SAME;

		if (Math.abs(R1 - R2) == 1 && C1 == C2)
			return POS_NEXT;

		if (Math.abs(C1 - C2) == 1 && R1 == R2)
			return POS_NEXT;

		return POS_DIFF;
	}

	/**
	 * Slides both cells of each active slot toward each other by getDeltaTime_H(SWAPPEED) per
	 * frame. When either reaches the other's center, both are snapped and their data is swapped.
	 * The picked coordinates stay the same, so an S_SWAP2 slot runs this same code again and moves
	 * the jewels back.
	 */
	private static void JewelsSwap()
	{
		int Swap_R;

		for (Swap_R = 0; Swap_R < 2; Swap_R++)
		{
			int Flag = SwapData[Swap_R][SWAP_F];
			if (Flag != S_SWAP1 && Flag != S_SWAP2)
				continue;

			int R1 = SwapData[Swap_R][SWAP_R1];
			int C1 = SwapData[Swap_R][SWAP_C1];
			int R2 = SwapData[Swap_R][SWAP_R2];
			int C2 = SwapData[Swap_R][SWAP_C2];

			// The first jewel is left of the second, e.g. columns 2 and 3: it moves right toward
			// column 3's center while the other moves left.
			if (C1 < C2)
			{
				MapsPos_X[R1][C1] += CCPUB.getDeltaTime_H(SWAPPEED);
				MapsPos_X[R2][C2] -= CCPUB.getDeltaTime_H(SWAPPEED);

				if (MapsPos_X[R1][C1] >= getCell_CenterX(C1 + 1) || MapsPos_X[R2][C2] <= getCell_CenterX(C2 - 1))
				{
					MapsPos_X[R1][C1] = getCell_CenterX(C1 + 1);
					MapsPos_X[R2][C2] = getCell_CenterX(C2 - 1);
					SwapCell(R1, C1, R2, C2);
					
					JewelsSwapSub(Flag, Swap_R, R1, C1, R2, C2);
				}
			} else if (C1 > C2)
			{
				MapsPos_X[R1][C1] -= CCPUB.getDeltaTime_H(SWAPPEED);
				MapsPos_X[R2][C2] += CCPUB.getDeltaTime_H(SWAPPEED);

				if (MapsPos_X[R1][C1] <= getCell_CenterX(C1 - 1) || MapsPos_X[R2][C2] >= getCell_CenterX(C2 + 1))
				{
					MapsPos_X[R1][C1] = getCell_CenterX(C1 - 1);
					MapsPos_X[R2][C2] = getCell_CenterX(C2 + 1);
					
					SwapCell(R1, C1, R2, C2);					
					JewelsSwapSub(Flag, Swap_R, R1, C1, R2, C2);
				}
			} else if (R1 < R2)
			{
				MapsPos_Y[R1][C1] += CCPUB.getDeltaTime_H(SWAPPEED);
				MapsPos_Y[R2][C2] -= CCPUB.getDeltaTime_H(SWAPPEED);

				if (MapsPos_Y[R1][C1] >= getCell_CenterY(R1 + 1) || MapsPos_Y[R2][C2] <= getCell_CenterY(R2 - 1))
				{
					MapsPos_Y[R1][C1] = getCell_CenterY(R1 + 1);
					MapsPos_Y[R2][C2] = getCell_CenterY(R2 - 1);
					
					SwapCell(R1, C1, R2, C2);					
					JewelsSwapSub(Flag, Swap_R, R1, C1, R2, C2);
				}
			} else if (R1 > R2)
			{
				MapsPos_Y[R1][C1] -= CCPUB.getDeltaTime_H(SWAPPEED);
				MapsPos_Y[R2][C2] += CCPUB.getDeltaTime_H(SWAPPEED);

				if (MapsPos_Y[R1][C1] <= getCell_CenterY(R1 - 1) || MapsPos_Y[R2][C2] >= getCell_CenterY(R2 + 1))
				{
					MapsPos_Y[R1][C1] = getCell_CenterY(R1 - 1);
					MapsPos_Y[R2][C2] = getCell_CenterY(R2 + 1);
					
					SwapCell(R1, C1, R2, C2);					
					JewelsSwapSub(Flag, Swap_R, R1, C1, R2, C2);
				}
			}
		}
	}

	/**
	 * Decides what happens after a swap finishes. A magic jewel paired with anything but the star
	 * starts the magic clear. A forward swap where neither cell makes a line is sent back. Any
	 * other case keeps the result: matching cells get F_CTRL so the item lands on them, and both
	 * cells go to C_WAIT so JewelsClear and JewelsFall pick them up.
	 */
	private static void JewelsSwapSub(int Flag, int Swap_R, int R1, int C1, int R2, int C2)
	{
		int JewelsType1 = getCellType(R1, C1);
		int JewelsType2 = getCellType(R2, C2);

		if (JewelsType1 == T_MAGIC && JewelsType2!=T_STAR)
		{
			MagicJewelsClear(R1, C1, R2, C2);
			InitSwapRow(Swap_R);	
		} 
		
		else if (JewelsType2 == T_MAGIC && JewelsType1!=T_STAR)
		{
			MagicJewelsClear(R2, C2, R1, C1);
			InitSwapRow(Swap_R);
		} 
		
		else if (Flag == S_SWAP1	
		&& !IsCellCleared(R1, C1) && !IsCellCleared(R2, C2))
		{
			SwapData[Swap_R][SWAP_F] = S_SWAP2;		
			CCMedia.PlaySound(CCMedia.SFX_UNSWAP);
		} 
		
		else
		{
			if (IsCellCleared(R1, C1))
				MapsData[R1][C1] |= F_CTRL;
			
			if (IsCellCleared(R2, C2))
				MapsData[R2][C2] |= F_CTRL;
				
			InitSwapRow(Swap_R);
			setCellCtrl(R1, C1, C_WAIT);
			setCellCtrl(R2, C2, C_WAIT);
		}
	}

	/**
	 * Scans from the bottom up; every jewel in C_WAIT or C_FALL is pushed down each frame and then
	 * either moved into the empty row below or snapped back to its own row's center. Resting
	 * jewels go through this too, and the snap keeps them still. A jewel moved to R + 1 has
	 * already been scanned this frame, so it moves at most one row per frame.
	 */
	private static void JewelsFall()
	{
		for (int row = 0; row < m_Map_R; row++)
		{
			for (int col = 0; col < m_Map_C; col++)
			{
				int R = m_Map_R - 1 - row;

				if (getCellType(R, col) != T_NULL)
				{
					int Ctrl = getCellCtrl(R, col);
					if (Ctrl == C_WAIT || Ctrl == C_FALL)
					{
						MapsPos_Y[R][col] += CCPUB.getDeltaTime_H(FALLPEED);
						
						setCellCtrl(R, col, C_FALL);
						
						if (MapsPos_Y[R][col] >= getCell_CenterY(R))
						{
							// The jewel keeps going only while the row below is empty, it has not
							// reached its landing Y from JewelsFallPos, and falling is allowed
							// this frame; MapsFall_Y of -1 stops it at once. SwapCell keeps its
							// pixel Y, so the fall continues smoothly.
							if (
									R != m_Map_R - 1
									&& IsCellNULL(R + 1, col)
									&& MapsPos_Y[R][col] < MapsFall_Y[R][col]
									&& m_IsFall
								)
							{
								SwapCell(R, col, R + 1, col);
							} 

							else
							{
								MapsPos_Y[R][col] = getCell_CenterY(R);

								setCellCtrl(R, col, C_WAIT);
								// Shake and sound only for a jewel that was already falling, not
								// for one that was resting.
								if (Ctrl == C_FALL)
								{
									SetJewelsShake(R, col);
									CCMedia.PlaySound(CCMedia.SFX_FALL);
								}
							}
						}
					}
				}
			}
		}
	}

	public static void setFallFlag(boolean Flag)
	{
		m_IsFall = Flag;
	}

	/**
	 * Sets m_IsFirstFalled once the opening fall settles. Modes 1 and 3 wait while any jewel is
	 * falling and need at least one jewel on the board. Mode 2 waits until every cell from row 1
	 * down that is empty in the mine map holds a jewel that is not falling. Reaching a clearing
	 * jewel ends the wait early.
	 */
	private static void JewelsFalled()
	{
		int row, col;
		boolean JewelsValid = false;

		switch(CCGlobal.g_PlayMode)
		{
		case 1:
		case 3:
			if (!m_IsFirstFalled)
			{
				for (row = 0; row < m_Map_R; row++)
				{
					for (col = 0; col < m_Map_C; col++)
					{
						if (getCellType(row, col) != T_NULL)
						{
							JewelsValid = true;
							if (getCellCtrl(row, col) == C_FALL)
							{
								return;
							}
							if (getCellCtrl(row, col) == C_CLEAR)
							{
								m_IsNoMoreMove = false;
								m_IsFirstFalled = true;
								return;
							}
						}
					}
				}

				if (JewelsValid)
				{
					m_IsNoMoreMove = false;
					m_IsFirstFalled = true;
				}
			}
		break;
		
		case 2:
			if (!m_IsFirstFalled)
			{
				for (row = 1; row < m_Map_R; row++)
				{
					for (col = 0; col < m_Map_C; col++)
					{						
						if (CCMineMAP.IsMapNULL(row, col))
						{
							if (getCellType(row, col) == T_NULL)
								return;

							if (getCellCtrl(row, col) == C_FALL)
								return;

							if (getCellCtrl(row, col) == C_CLEAR)
							{
								m_IsNoMoreMove = false;
								m_IsFirstFalled = true;
								return;
							}
						}						
					}
				}

				m_IsNoMoreMove = false;
				m_IsFirstFalled = true;
			}
			break;
		}
	}

	private static void InitJewelsShake()
	{
		for (int row = 0; row < m_Map_R; row++)
		{
			for (int col = 0; col < m_Map_C; col++)
				JewelsShake[row][col] = 0;
		}
	}

	/**
	 * Counts each wobble down by the frame's delta and stops it at zero.
	 */
	private static void JewelsShake()
	{
		for (int row = 0; row < m_Map_R; row++)
		{
			for (int col = 0; col < m_Map_C; col++)
			{
				if (JewelsShake[row][col] != 0)
				{
					JewelsShake[row][col] -= CCPUB.getDeltaTime_H(1);
					if (JewelsShake[row][col] < 0)
						JewelsShake[row][col] = 0;
				}
			}
		}
	}

	/**
	 * Starts at 27; GetJewelsShake reads the table from the end back to index 0 as this counts
	 * down.
	 */
	private static void SetJewelsShake(int row, int col)
	{
		JewelsShake[row][col] = JEWELSSHAKE_BEG;
	}

	/**
	 * Every 3 units of the countdown is one table step: 20 / 3 = 6 gives offset -8, and 14 / 3 = 4
	 * gives offset 0.
	 */
	public static int GetJewelsShake(int row, int col)
	{
		int shake;

		if (JewelsShake[row][col] == JEWELSSHAKE_END)
			shake= 0;
		else
		{
			int Idx = JewelsShake[row][col] / JEWELSSHAKE_CNT;
			shake= JEWELSSHAKE_TBL[Idx];
		}
		
		return shake;
	}

	public static boolean IsJewelsShake(int row, int col)
	{
		return (JewelsShake[row][col] != JEWELSSHAKE_END);
	}

	/**
	 * Marks horizontal runs first and vertical runs second, then handles each cell once. A
	 * clearing cell is removed when its show no longer reports valid. A 4-line cell stays and gets
	 * a bomb. A 5-line cell, or a cell in both a horizontal and a vertical run that has no item,
	 * stays and becomes magic. Every other marked cell is cleared.
	 */
	private static void JewelsClear()
	{		
		int row, col;
		
		// 5: horizontal scan, 6: vertical scan
		for (row = 0; row < m_Map_R; row++)
		{
			// Run state is reset per line, so a run never spans two rows or two columns.
			m_JewelCount = 0;
			m_JewelType = -1;
			for (col = 0; col < m_Map_C; col++)		
				chkSameType(5, row, col);
		}
		
		for (col = 0; col < m_Map_C; col++)
		{	
			m_JewelCount = 0;
			m_JewelType = -1;
			for (row = 0; row < m_Map_R; row++)		
				chkSameType(6, row, col);		
		}
			
		// getCellAttr needs every bit of its mask, so F_CLR only matches a cell that is in both a
		// horizontal and a vertical run.
		int F_CLR = (F_CLR_H + F_CLR_V);
		
		for (row = 0; row < m_Map_R; row++)
		{
			for (col = 0; col < m_Map_C; col++)
			{
				if (getCellCtrl(row, col) == C_CLEAR)
				{
					if (!CCJewelsShow.chkShowJewelsValid(row, col))
						InitCell(row, col);
					continue;
				}
					
				if (getCellAttr(F_4LINE, row, col))
				{
					setMakeRanThunder(1);

					MapsData[row][col] &= ~F_4LINE;
					// Clears the match marks and F_CTRL so the kept cell can match again later;
					// the bomb bit is set directly and does not go through setCellProp.
					MapsData[row][col] &= ~(F_CLR_H + F_CLR_V + F_CTRL);					
					MapsData[row][col] |= P_BOMB;
									
				} 
				
				else if (getCellAttr(F_5LINE, row, col))
				{
					setMakeRanThunder(2);
					
					MapsData[row][col] &= ~F_5LINE;	
					MapsData[row][col] &= ~(F_CLR_H + F_CLR_V + F_CTRL);	
					setCellType(T_MAGIC, row, col);					
				}
				
				else
				{
					if (getCellAttr(F_CLR, row, col))
					{
						setMakeRanThunder(2);
						
						if (getCellProp(row, col) == 0)
						{
							MapsData[row][col] &= ~(F_CLR_H + F_CLR_V + F_CTRL);	
							setCellType(T_MAGIC, row, col);
							continue;
						}
					}
				
					if (getCellAttr(F_CLR_H, row, col))// 横向消子
					{
						setJewelsClear(row, col);
					}
					
					if (getCellAttr(F_CLR_V, row, col))// 竖向消子
					{
						setJewelsClear(row, col);
					}
				}
			}
		}
	}

	/**
	 * The screen attribute, and the mine layer in mode 2, are reduced even when the cell cannot be
	 * cleared. After that, only a waiting, non-star jewel goes to C_CLEAR, plays the clear sound
	 * and, in modes 1 and 3, sends combo times 10 points. Then its item fires, with bomb first,
	 * then horizontal blitz, then vertical blitz. A cell already in C_CLEAR returns early, which
	 * stops chains from running in a loop.
	 */
	public static void setJewelsClear(int row, int col)
	{
		if (row < 0 || row >= m_Map_R) return;
		if (col < 0 || col >= m_Map_C) return;
		
		CCScrMAP.ClearSCRAttr(row, col);			
		
		if( CCGlobal.g_PlayMode == 2 )
		{
			CCMineMAP.SubLayer(row, col);
			CCMineMAP.setPullDly();			
		}

		if (getCellCtrl(row, col) != C_WAIT)
			return;

		if (getCellType(row, col) == T_STAR)
			return;

		setCellCtrl(row, col, C_CLEAR);
		CCScrMAP.SubLayer(row, col);
		
		CCMedia.PlaySound(CCMedia.SFX_CLR);

		if (!m_IsPass)
		{
			switch( CCGlobal.g_PlayMode )
			{
			case 1:
			case 3:
				CCGameRenderer.cMSG.SendMessage
				(
					40,
					51,
					getComboCount() * 10,
					0,
					getCell_CenterX(col),
					getCell_CenterY(row)
					);				
				break;
			}
		}
				
		if (m_IsPass) return;
		
		if (getCellAttr(P_BOMB, row, col))// 大炸弹
		{
			BombJewelsClear(row, col);
		} 
		
		else if (getCellAttr(P_BLITZ_H, row, col))// 横向消除一行
		{
			Blitz_HClear(row, col);
		} 
		
		else if (getCellAttr(P_BLITZ_V, row, col))// 竖向消除一列
		{
			Blitz_VClear(row, col);
		} 
		
		else if (getCellAttr(P_BLITZ_R, row, col))// no effect here
		{

		} 
		
		else if (getCellAttr(P_TIME, row, col))// 时间加成炸弹
		{
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				58, 
				0, 
				0, 
				getCell_CenterX(col), 
				getCell_CenterY(row)
				);
	
		}
	}
		
	/**
	 * Run-length state for chkSameType: m_JewelCount is the number of matching cells after the
	 * first, so the run length is one more.
	 */
	private static int m_JewelCount;
	private static int m_JewelType;
	
	/**
	 * Extends the run while valid cells share a type; on a break, it marks the run that ended just
	 * before this cell. At the last column or row it marks the run at once, using the next index
	 * as the end. Example for types A A A B: col 2 has count 2, then col 3 breaks and marks
	 * columns 0 to 2.
	 */
	private static void chkSameType(int Dire, int row, int col)
	{
		int Type = getCellType(row, col);
		boolean Result = chkJewelsValid(row, col);		

		if (Result && m_JewelType == Type && m_JewelType != -1)
		{
			m_JewelCount++;
			
			if (col == m_Map_C - 1 && Dire == 5)
				setCLRFlag(Dire, m_JewelCount, row, col + 1);
			
			if (row == m_Map_R - 1 && Dire == 6)
				setCLRFlag(Dire, m_JewelCount, row + 1, col);		
		} 
		
		else
		{
			setCLRFlag(Dire, m_JewelCount, row, col);
			
			m_JewelCount = 0;
			m_JewelType = Type;
			
			// An invalid cell starts no run, so the next cell can never match it.
			if (!Result)
				m_JewelType = -1;
		}
	}

	/**
	 * Marks the cells of a run that ends just before (row,col), walking from the run's start.
	 * Horizontal with Count 2 and end column 3 marks columns 3 - 3 = 0, 1 and 2. A run of 4 gets
	 * F_4LINE and a run of 5+ gets F_5LINE, on the player-moved cell if there is one, otherwise on
	 * the run's last cell.
	 */
	private static void setCLRFlag(int Dire, int Count, int row, int col)
	{
		int remaining = Count + 1;
		if (remaining < 3) return;

		int Cur_R = 0, Cur_C = 0, Flag = 0;
		int Sum = remaining;
		boolean isManual = false;
				
		// Counts at most one combo step per frame, however many runs there are (see
		// AddScoreCombo).
		AddScoreCombo();			
		
		while (true)
		{
			if (remaining == 0)	break;		
			
			if (Dire == 5)
			{
				Cur_R = row;
				Cur_C = col - remaining;
				Flag = F_CLR_H;
			} 
			
			else
			{
				Cur_R = row - remaining;
				Cur_C = col;
				Flag = F_CLR_V;
			}
			
			remaining--;		
			
			MapsData[Cur_R][Cur_C] |= Flag;

			if (getCellAttr(F_CTRL, Cur_R, Cur_C))
			{
				if (Sum == 4)
					setCellProp(Cur_R, Cur_C, F_4LINE);
				if (Sum >= 5)
					setCellProp(Cur_R, Cur_C, F_5LINE);

				isManual = true;
			}

			// 自动生成物品
			if (remaining == 0 && !isManual)
			{
				if (Sum == 4)
					setCellProp(Cur_R, Cur_C, F_4LINE);
				if (Sum >= 5)
					setCellProp(Cur_R, Cur_C, F_5LINE);
			}			
		}
	}

	/**
	 * Fills the spawn row of each column that has a free landing row, unless refill is off or the
	 * screen map is moving. A jewel comes from the star, then from CCJewelsTest (where -1 means
	 * none), then from a random pick. It starts one cell above and falls in as C_FALL.
	 */
	private static void JewelsMake()
	{
		if (!m_IsMake || CCScrMAP.getMoveFlag())
			return;
		
		for (int col = 0; col < m_Map_C; col++)
		{
			if (MapsData[m_Make_R][col] == 0 && getValidRow(col) != -1 )
			{
				int JewelsType=-1;	
				
				if( m_IsMakeStar )
				{
					int row = getValidRow(col);
			    	if( m_JewelsStar_R == row	&& m_JewelsStar_C == col )
			    	{
			    		// Once the star has been shown, this column gets nothing while its landing
			    		// row is the star target.
			    		if( m_IsShowStar ) continue;
			    		m_IsShowStar = true;
			    		JewelsType = T_STAR; 
			    	}
				}
									
				if( JewelsType == -1)
				{
					int TarRow = getValidRow(col);
					JewelsType = CCJewelsTest.MakeJewelsTest(TarRow, col);
				
					if( JewelsType == -1 )
					{
						switch (CCGlobal.g_PlayMode)
						{						
							case 1:
								if( m_IsNoMoreMove ) 
								{
									// With no moves left, the random bound drops from 6 to 5.
									JewelsType = T_JEWELTBL_STAGE[CCPUB.Random(5)];	
								}
								else 
								{
									JewelsType = T_JEWELTBL_STAGE[CCPUB.Random(6)];
								}
							break;								
							
							case 2:
								if( m_IsNoMoreMove ) 
								{
									JewelsType = T_JEWELTBL_STAGE[CCPUB.Random(5)];	
								}
								else 
								{
									JewelsType = T_JEWELTBL_STAGE[CCPUB.Random(CCMineMAP.getMakeJewelsNum())];
								}						
							break;
								
							case 3:
								JewelsType = T_JEWELTBL_CLASSIC[CCPUB.Random(T_JEWELTBL_CLASSIC.length)];
							break;
						}
					}
				}				
				
				setCellType(JewelsType, m_Make_R, col);
				setCellCtrl(m_Make_R, col, C_FALL);
							
				MapsPos_X[m_Make_R][col] = getCell_CenterX(col);
				
				//堆积砖块前放砖块
				if(MapsData[m_Make_R+1][col]!=0 && getCellCtrl(m_Make_R+1, col)==C_FALL)
				{				
					// Starts right above a jewel below that is still falling, so new jewels fall
					// as a column; otherwise one cell above the spawn row, e.g. 40 + 22 - 44 = 18
					// with row 0 and m_Map_Y 40.
					MapsPos_Y[m_Make_R][col] = MapsPos_Y[m_Make_R + 1][col] - MAP_H;
				}
				else
				{
					MapsPos_Y[m_Make_R][col] = getCell_CenterY(m_Make_R) - MAP_H;
				}			

				CCJewelsShow.MakeShowJewels(m_Make_R, col);
				
				// The 21st jewel resets the count and gets a mode item with a one-in-three roll.
				if ( ++MakeJewelsCount > TargetJewelsNum )
				{
					InitMakeProp();
					if (CCPUB.Random(3) == 1)
					{
						switch (CCGlobal.g_PlayMode)
						{
						case 1:
							JewelsType = P_STAGEPROPTBL[CCPUB.Random(P_STAGEPROPTBL.length)];
							setCellProp(m_Make_R, col, JewelsType);
							break;
						case 2:
							JewelsType = P_MINEPROPTBL[CCPUB.Random(P_MINEPROPTBL.length)];
							setCellProp(m_Make_R, col, JewelsType);
							break;
						case 3:
							JewelsType = P_CLASSICPROPTBL[CCPUB.Random(P_CLASSICPROPTBL.length)];
							setCellProp(m_Make_R, col, JewelsType);
							break;
						}
					}
				}				
			}
		}
	}

	private static int MakeJewelsCount = 0;
	private static int TargetJewelsNum = 0;

	private static void InitMakeProp()
	{
		MakeJewelsCount = 0;
		TargetJewelsNum = 20;
	}

	/**
	 * Searches for a possible move once the board has been still for 32 delay units, and stops
	 * searching while a hint is held. Cells are visited from a random start: the first waiting
	 * jewel that IsCellClearing can match becomes the hint, and any magic jewel that is not iced
	 * or locked also counts as a move. If nothing is found, the board is flagged as having no
	 * moves.
	 */
	private static void JewelsNoMoreMove()
	{
		if(m_IsNoMoreMove) return;
		if(!m_IschkClr) return;
		if (CCScrMAP.getMoveFlag()) return;
		
		int row, col;
		int Ctrl = 0;
		int R, C;
		int Cur_R, Cur_C;
		int JewelsType;				

		for (row = 0; row < m_Map_R; row++)
		{
			for (col = 0; col < m_Map_C; col++)
			{
				Ctrl = getCellCtrl(row, col);
				if( Ctrl == C_CLEAR   
				|| 	Ctrl == C_FALL
				||	Ctrl == C_SWAP)
				{ 
					// Any clear, fall or swap drops the hint and restarts the wait, since InitHint
					// also zeros the delay.
					InitHint();
					return;
				}
			}
		}
		
		m_HintCheckDly += CCPUB.getDeltaTime_H(1);

		if (m_IsHint || m_HintCheckDly < 32) return;
		R = CCPUB.Random(m_Map_R);
		C = CCPUB.Random(m_Map_C);
		
		for (row = 0; row < m_Map_R; row++)
		{
			for (col = 0; col < m_Map_C; col++)
			{
				Cur_R = (row + R) % m_Map_R;
				Cur_C = (col + C) % m_Map_C;
				
				JewelsType = getCellType(Cur_R, Cur_C);
				if( JewelsType!=T_MAGIC )
				{
					if( MapsData[Cur_R][Cur_C] != 0)
					{
						if( getCellCtrl(Cur_R, Cur_C)==C_WAIT)
						{
							if(chkJewelsValid(Cur_R, Cur_C))
							{
								if( IsCellClearing(Cur_R, Cur_C))
									return;
							}
						}
					}
				}
				else
				{
					if (CCScrMAP.IsScrIce(Cur_R, Cur_C)) continue;
					if (CCScrMAP.IsScrLock(Cur_R, Cur_C)) continue;
					return;
				}
			}
		}
				
		m_IsNoMoreMove = true;
		CCGameRenderer.cMSG.SendMessage
		(
			40, 
			54, 
			0
			);
	}

	/**
	 * The hint is found after 32 units of stillness but drawn only after 12 * 32 = 384. It is
	 * dropped if either cell stops being valid. The arrow cycles through 6 frames, one step every
	 * 3 run-time ticks.
	 */
	private static void JewelsHint()
	{
		if(m_HintCheckDly < 12*32) return;
		
		if (m_IsHint)
		{
			if (!chkJewelsValid(m_Hint_R1, m_Hint_C1))
				InitHint();
			if (!chkJewelsValid(m_Hint_R2, m_Hint_C2))
				InitHint();
		}

		if (!m_IsHint) return;
		
		int FRM = CCGlobal.g_RunTime / 3 % 6;
		int X1 = MapsPos_X[m_Hint_R1][m_Hint_C1];
		int Y1 = MapsPos_Y[m_Hint_R1][m_Hint_C1];
		int X2 = MapsPos_X[m_Hint_R2][m_Hint_C2];
		int Y2 = MapsPos_Y[m_Hint_R2][m_Hint_C2];

		if (m_Hint_R1 == m_Hint_R2)
		{
			Gbd.canvas.writeSprite
			(
				HintACTTBL[0][FRM], (X1 + X2) / 2, Y1, 
				3
			);			
		} 
		
		else
		{
			Gbd.canvas.writeSprite
			(
				HintACTTBL[1][FRM], X2, (Y1 + Y2) / 2, 
				3
			);
		}
	}

	/**
	 * Draws the blinking box for slots that have one cell picked; the position comes from the slot
	 * at m_SwapIdx.
	 */
	private static void ShowSelBox()
	{
		int row;

		for (row = 0; row < 2; row++)
		{					
			if (SwapData[row][SWAP_F] == S_SEL)
			{
				int R = SwapData[m_SwapIdx][SWAP_R1];
				int C = SwapData[m_SwapIdx][SWAP_C1];

				int FRM = CCGlobal.g_RunTime / 8 % 2;		
				Gbd.canvas.writeSprite
				(
					SwapBosACTTBL[FRM], 
					MapsPos_X[R][C], 
					MapsPos_Y[R][C],
					3
				);
			}
		}
	}

	private static void ShowJewels()
	{
		CCJewelsShow.ShowJewels();
	}

	/**
	 * Each call takes the value mod 32 and then lowers it; a blitz fires when that value was 0 and
	 * what is left is still above 0. Starting from -1, setMakeRanThunder(2) gives 64: blitzes fire
	 * at 64 and at 32, and at 0 the value drops to -1 with no blitz.
	 */
	private static void MakeRanThunder()
	{
		if (m_MakeRanThunder == -1) return;

		// The decrement runs on every call, even on frames that fire nothing.
		if(m_MakeRanThunder--%MAKERANTHUNDER_S ==0 && m_MakeRanThunder>0)
		{
			int R= CCPUB.Random( m_Map_R );
			int C= CCPUB.Random( m_Map_C );		
	
			int row, col;
			int Cur_R, Cur_C;
			int JewelsType;	
			
			//随机消除砖块
			for (row = 0; row < m_Map_R; row++)
			{
				for (col = 0; col < m_Map_C; col++)
				{
					Cur_R = (row + R) % m_Map_R;
					Cur_C = (col + C) % m_Map_C;
					
					if( chkJewelsValid(Cur_R, Cur_C))
					{
						if(getCellCtrl(Cur_R, Cur_C)==C_WAIT)
						{
							if( !CCScrMAP.IsOpenedLayer(Cur_R, Cur_C) )
							{
								JewelsType = getCellType(Cur_R, Cur_C);
								if(JewelsType!=T_STAR)
								{
									Blitz_SClear(Cur_R, Cur_C);
									return;
								}
							}
						}
					}
				}
			}

			int Beg = 0, End = 0, Ran_R = 0;
			boolean IsJewelsStar = false;

			// clear a random jewel below the star jewel
			if (m_IsMakeStar)
			{
				for (col = 0; col < m_Map_C; col++)
				{
					for (row = 0; row < m_Map_R; row++)
					{
						if (!IsJewelsStar)
						{
							JewelsType = getCellType(row, col);
							if (JewelsType == T_STAR)
							{
								Beg = row + 1;
								End = CCScrMAP.getCellValid_D(col) - Beg;
								// Returns when the star is already below the column's bottom valid
								// row.
								if (End < 0) return;							
								Ran_R = CCPUB.Random(End);

								IsJewelsStar = true;
							}
						} 
						
						else
						{
							Cur_R = Beg + (row - Beg + Ran_R) % (End + 1);

							if (chkJewelsValid(Cur_R, col))
							{
								if (getCellCtrl(Cur_R, col) == C_WAIT)
								{
									Blitz_SClear(Cur_R, col);
									return;
								}
							}
						}
					}

					if (IsJewelsStar)
					{
						break;
					}
				}
			}

			//明星方块处理后，处理普通方块
			for (row = 0; row < m_Map_R; row++)
			{
				for (col = 0; col < m_Map_C; col++)
				{
					Cur_R = (row + R) % m_Map_R;
					Cur_C = (col + C) % m_Map_C;

					if (chkJewelsValid(Cur_R, Cur_C))
					{
						if (getCellCtrl(Cur_R, Cur_C) == C_WAIT)
						{
							JewelsType = getCellType(Cur_R, Cur_C);
							if (JewelsType != T_STAR)
							{
								Blitz_SClear(Cur_R, Cur_C);
								return;
							}
						}
					}
				}
			}
		}
	}

	private static int ScoreComboCount;
	private static int PriseComboCount;
	private static boolean IsScoreCombo;// 上一次砖块已经在ScoreCombo里则忽略
	private static long ScoreComboTime_Cur;
	private static long ScoreComboTime_Pre;

	private static void InitScoreCombo()
	{
		IsScoreCombo = false;
		ScoreComboCount = 0;
		PriseComboCount = 0;
		ScoreComboTime_Cur = System.currentTimeMillis();
		ScoreComboTime_Pre = System.currentTimeMillis();
	}

	/**
	 * Runs each frame: it re-opens AddScoreCombo for the next frame and resets both counts after
	 * 2000 ms without a new combo step.
	 */
	private static void ScoreCombo()
	{
		IsScoreCombo = false;
		ScoreComboTime_Cur = System.currentTimeMillis();
		if (ScoreComboTime_Cur - ScoreComboTime_Pre > 2000)
		{
			ScoreComboCount = 0;
			PriseComboCount = 0;
		}
	}

	/**
	 * Only the first call in a frame counts, so every match found in one frame adds one combo
	 * step.
	 */
	private static void AddScoreCombo()
	{
		if (IsScoreCombo)
			return;

		IsScoreCombo = true;
		ScoreComboCount++;
		ScoreComboTime_Cur = System.currentTimeMillis();
		ScoreComboTime_Pre = System.currentTimeMillis();
	}

	/**
	 * Never below 1, so the first clear still scores 10 points.
	 */
	public static int getComboCount()
	{
		return ((ScoreComboCount == 0) ? 1 : ScoreComboCount);
	}

	private static void InitPriseCombo()
	{
		PriseComboCount = 0;
	}

	/**
	 * Sends a message when the combo reaches a new high of 3 or more, with the count above 2
	 * (combo 3 sends 1).
	 */
	private static void PriseCombo()
	{
		if (ScoreComboCount > PriseComboCount)
		{
			PriseComboCount = ScoreComboCount;
			if (PriseComboCount >= 3) //3连爆响提示
			{
				CCGameRenderer.cMSG.SendMessage
				(
					40, 
					60, 
					PriseComboCount - 2, 
					0, 
					160,
					240
					);
			}
		}
	}

	private static void InitJewelsStar()
	{
		m_IsMakeStar = false;
		m_IsShowStar = false;
		m_JewelsStar_R = -1;
		m_JewelsStar_C = -1;
	}

	/**
	 * Mode 1 only. Once the whole screen map is open, picks a random column that has screen cells
	 * and uses its top cell as the star target; that message carries grid coordinates, not pixels.
	 * After that, each frame finds the star, draws its effect and records its cell. When the star
	 * rests on the column's bottom valid row and is not swapping, it is removed and the level is
	 * passed.
	 */
	private static void JewelsStar()
	{			
		if (m_IsMakeStar)
	    {		
	    	for (int col = 0; col < m_Map_C; col++)
	    	{   		
	    		for (int row = 0; row < m_Map_R; row++)
	    		{
	    			if( getCellType(row, col) == CCJewelsMAP.T_STAR )
	    			{					
	    					showJewelsStarEff(row, col);
	    								
							m_JewelsStar_R = row;							
							m_JewelsStar_C = col;
										
							if( getCellCtrl(row, col) != CCJewelsMAP.C_SWAP ) 
							{
								if ( CCScrMAP.getCellValid_D( col ) == row )
								{
									InitCell(row, col);
									
									setIsPass(true);
									
									CCGameRenderer.cMSG.SendMessage
									(
										40, 
										53, 
										0, 
										0,
										getCell_CenterX(col),
										getCell_CenterY(row)
										);						
	
									m_JewelsStar_R = -1;							
									m_JewelsStar_C = -1;
								}
							}
	    			
			    		return;			    								    		
	    			}
	    		}
	    	}
	    	return;	    		    	
	    }
		
		if (CCScrMAP.IsSCRMapAllOpen())
	    {
	    	m_IsMakeStar = true;	    	
	    	m_IsShowStar = true;
	    			    		    	
	    	int CurC = 0;
	    	int RanC = CCPUB.Random(m_Map_C);
    		 		    	  
	    	for (int col = 0; col < m_Map_C; col++)
	    	{   		
	    		CurC = (col + RanC) % m_Map_C;    	   		
	    		if( !CCScrMAP.IsScrNULL_C(CurC) ) break;	   		
	    	}
	    	
    		for (int row = 0; row < m_Map_R; row++)
			{
    			if( CCScrMAP.IsScrNULL(row, CurC) )
    				continue;

    			m_JewelsStar_R = row;
				m_JewelsStar_C = CurC;	    
				
				CCGameRenderer.cMSG.SendMessage
				(
					40, 
					52, 
					0, 
					0,
					CurC,
					row
					);
				return;
			}			    		  		    	
	    }
	}	
	
	/**
	 * Puts the star straight into a cell, at rest and centered, with any item removed.
	 */
	public static void setJewelsStar(int row, int col)
	{		
		clrCellProp(row, col);		
		setCellType(CCJewelsMAP.T_STAR, row, col);		
		setCellCtrl(row, col, CCJewelsMAP.C_WAIT);	
		
		MapsPos_X[row][col] = getCell_CenterX(col);
		MapsPos_Y[row][col] = getCell_CenterY(row);		
		
		CCJewelsShow.MakeShowJewels(row, col);
	}
	
	public static void showJewelsStarEff(int row, int col)
	{
		int XVal = MapsPos_X[row][col] + CCGlobal.g_SceneDash_X;
		int YVal = MapsPos_Y[row][col] + CCGlobal.g_SceneDash_Y + GetJewelsShake(row, col);
		
		// Plays the 15 effect frames in reverse order, one step every 2 run-time ticks.
		int Idx = (CCGlobal.g_RunTime/2) % JewelsStarEffTBL.length;	
		Gbd.canvas.writeSprite(JewelsStarEffTBL[JewelsStarEffTBL.length - Idx - 1], XVal, YVal, 2);		
	}
	
	/**
	 * Each trigger adds Num blitzes spaced 32 frames apart, on top of any already pending; mode 2
	 * gets none.
	 */
	public static void setMakeRanThunder(int Num)
	{
		if(CCGlobal.g_PlayMode!=2)
			m_MakeRanThunder += Num * MAKERANTHUNDER_S + 1;
	}
	
	/**
	 * The common test for a jewel that can be picked, matched or cleared: on the board, not iced
	 * or locked, not empty, and at rest in C_WAIT.
	 */
	private static boolean chkJewelsValid(int row, int col)
	{
		if (row < 0 || row >= m_Map_R) return false;
		if (col < 0 || col >= m_Map_C) return false;		

		if (CCScrMAP.IsScrIce(row, col)) return false;
		if (CCScrMAP.IsScrLock(row, col)) return false;

		if (MapsData[row][col] == 0) return false;

		if (getCellCtrl(row, col) != C_WAIT) return false;

		return true;
	}
	
	/**
	 * Tests whether a neighbor moved into this cell would complete three in a line, ignoring this
	 * cell's own type. For example, types A ? A with an A above gives the hint "swap with the cell
	 * above". It checks one-gap patterns first and then pairs two cells deep, and records the
	 * first pair that works.
	 */
	private static boolean IsCellClearing(int row, int col)
	{
		int Type_L1, Type_R1, Type_U1, Type_D1;
		int Type_L2, Type_R2, Type_U2, Type_D2;

		Type_L1 = getCellType(row, col - 1);
		Type_R1 = getCellType(row, col + 1);
		Type_U1 = getCellType(row - 1, col);
		Type_D1 = getCellType(row + 1, col);
		if (!chkJewelsValid(row, col - 1)) Type_L1 = -1;
		if (!chkJewelsValid(row, col + 1)) Type_R1 = -1;
		if (!chkJewelsValid(row - 1, col)) Type_U1 = -1;
		if (!chkJewelsValid(row + 1, col)) Type_D1 = -1;

		if (Type_L1 == Type_R1 && Type_L1 != -1)
		{
			if (Type_L1 == Type_U1)
			{
				RecordClearPos(row, col, row - 1, col);
				return true;
			} 
			else if (Type_L1 == Type_D1)
			{
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}

		if (Type_U1 == Type_D1 && Type_U1 != -1)
		{
			if (Type_U1 == Type_L1)
			{
				RecordClearPos(row, col, row, col - 1);
				return true;
			} 
			else if (Type_U1 == Type_R1)
			{
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}

		Type_L2 = getCellType(row, col - 2);
		Type_R2 = getCellType(row, col + 2);
		Type_U2 = getCellType(row - 2, col);
		Type_D2 = getCellType(row + 2, col);
		if (!chkJewelsValid(row, col - 2)) Type_L2 = -1;
		if (!chkJewelsValid(row, col + 2)) Type_R2 = -1;
		if (!chkJewelsValid(row - 2, col)) Type_U2 = -1;
		if (!chkJewelsValid(row + 2, col)) Type_D2 = -1;

		if (Type_L1 == Type_L2 && Type_L1 != -1)
		{
			if (Type_L1 == Type_R1)
			{
				RecordClearPos(row, col, row, col + 1);
				return true;
			} 
			else if (Type_L1 == Type_U1)
			{
				RecordClearPos(row, col, row - 1, col);
				return true;
			} 
			else if (Type_L1 == Type_D1)
			{
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}
		if (Type_R1 == Type_R2 && Type_R1 != -1)
		{
			if (Type_R1 == Type_L1)
			{
				RecordClearPos(row, col, row, col - 1);
				return true;
			} 
			else if (Type_R1 == Type_U1)
			{
				RecordClearPos(row, col, row - 1, col);
				return true;
			} 
			else if (Type_R1 == Type_D1)
			{
				RecordClearPos(row, col, row + 1, col);
				return true;
			}
		}
		if (Type_U1 == Type_U2 && Type_U1 != -1)
		{
			if (Type_U1 == Type_D1)
			{
				RecordClearPos(row, col, row + 1, col);
				return true;
			} 
			else if (Type_U1 == Type_L1)
			{
				RecordClearPos(row, col, row, col - 1);
				return true;
			} 
			else if (Type_U1 == Type_R1)
			{
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}
		if (Type_D1 == Type_D2 && Type_D1 != -1)
		{
			if (Type_D1 == Type_U1)
			{
				RecordClearPos(row, col, row - 1, col);
				return true;
			} 
			else if (Type_D1 == Type_L1)
			{
				RecordClearPos(row, col, row, col - 1);
				return true;
			} 
			else if (Type_D1 == Type_R1)
			{
				RecordClearPos(row, col, row, col + 1);
				return true;
			}
		}
		return false;
	}

	private static void RecordClearPos(int R1, int C1, int R2, int C2)
	{
		m_IsHint = true;
		m_Hint_R1 = R1;
		m_Hint_C1 = C1;
		m_Hint_R2 = R2;
		m_Hint_C2 = C2;
	}
	/**
	 * Counts matching waiting jewels up to two cells on each side, first horizontally and then
	 * vertically. Example: A A [A] B gives 3, so true. The cell itself is not checked for
	 * validity, which lets JewelsSwapSub test cells that are still C_SWAP.
	 */
	private static boolean IsCellCleared(int row, int col)
	{
		int Type = getCellType(row, col);
		if (Type == T_NULL || Type == -1)
			return false;
		int Count = 1;
		// 横向查找
		if (getCellType(row, col - 1) == Type && chkJewelsValid(row, col - 1))
		{
			Count++;
			if (getCellType(row, col - 2) == Type && chkJewelsValid(row, col - 2))
			{
				Count++;
			}
		}
		if (getCellType(row, col + 1) == Type && chkJewelsValid(row, col + 1))
		{
			Count++;
			if (getCellType(row, col + 2) == Type && chkJewelsValid(row, col + 2))
			{
				Count++;
			}
		}
		if (Count >= 3)
		{
			return true;
		}

		// 竖向查找
		Count = 1;
		if (getCellType(row - 1, col) == Type && chkJewelsValid(row - 1, col))
		{
			Count++;
			if (getCellType(row - 2, col) == Type && chkJewelsValid(row - 2, col))
			{
				Count++;
			}
		}
		if (getCellType(row + 1, col) == Type && chkJewelsValid(row + 1, col))
		{
			Count++;
			if (getCellType(row + 2, col) == Type && chkJewelsValid(row + 2, col))
			{
				Count++;
			}
		}
		if (Count >= 3)
		{
			return true;
		}
		return false;
	}

	/**
	 * Position -1 marks an empty cell.
	 */
	public static void InitCell(int row, int col)
	{
		MapsData[row][col] = 0;
		MapsPos_X[row][col] = -1;
		MapsPos_Y[row][col] = -1;

		CCJewelsShow.InitShowJewels(row, col);
	}

	/**
	 * Positions travel with the data, so a jewel keeps its drawn place and its animation goes on
	 * from there.
	 */
	public static void SwapCell(int row1, int col1, int row2, int col2)
	{
		int Data = MapsData[row1][col1];
		int Pos_X = MapsPos_X[row1][col1];
		int Pos_Y = MapsPos_Y[row1][col1];
		MapsData[row1][col1] = MapsData[row2][col2];
		MapsPos_X[row1][col1] = MapsPos_X[row2][col2];
		MapsPos_Y[row1][col1] = MapsPos_Y[row2][col2];
		MapsData[row2][col2] = Data;
		MapsPos_X[row2][col2] = Pos_X;
		MapsPos_Y[row2][col2] = Pos_Y;

		CCJewelsShow.ShowJewelsSwap(row1, col1, row2, col2);
	}

	public static boolean IsCellNULL(int row, int col)
	{
		return (MapsData[row][col] == 0);
	}
	
	public static int getCell_CenterX(int col)
	{
		return m_Map_X + MAP_W21 + col * MAP_W;
	}

	public static int getCell_CenterY(int row)
	{
		return m_Map_Y + MAP_H21 + row * MAP_H;
	}

	public static int getCell_CurX(int row, int col)
	{
		return MapsPos_X[row][col];
	}

	public static int getCell_CurY(int row, int col)
	{
		return MapsPos_Y[row][col];
	}

	/**
	 * Pixel to column, or -1 outside the board: X 100 with m_Map_X 6 gives 94 / 44 = 2.
	 */
	public static int getJewelMap_Col(int XVal)
	{
		int Beg_X = m_Map_X;
		int End_X = m_Map_X + m_Map_C * MAP_W;

		if (XVal < Beg_X || XVal >= End_X)
			return -1;
		return (XVal - Beg_X) / MAP_W;
	}

	public static int getJewelMap_Row(int YVal)
	{
		int Beg_Y = m_Map_Y;
		int End_Y = m_Map_Y + m_Map_R * MAP_H;

		if (YVal < Beg_Y || YVal >= End_Y)
			return -1;
		return (YVal - Beg_Y) / MAP_H;
	}

	/**
	 * Returns -1 off the board, so neighbor checks near the edges need no separate bounds checks.
	 */
	public static int getCellType(int row, int col)
	{
		if (row < 0 || row >= m_Map_R) return -1;
		if (col < 0 || col >= m_Map_C) return -1;

		return (MapsData[row][col] & TYPE_BIT);
	}

	public static void setCellType(int Type, int row, int col)
	{
		MapsData[row][col] &= ~TYPE_BIT;
		MapsData[row][col] |= Type;
	}

	public static int getCellCtrl(int row, int col)
	{
		if (row < 0 || row >= m_Map_R) return -1;
		if (col < 0 || col >= m_Map_C) return -1;

		return (MapsData[row][col] & CTRL_BIT);
	}

	public static void setCellCtrl(int row, int col, int Ctrl)
	{
		MapsData[row][col] &= ~CTRL_BIT;
		MapsData[row][col] |= Ctrl;
	}

	/**
	 * True only when every bit of Attr is set, so a combined mask tests for all of its bits.
	 */
	public static boolean getCellAttr(int Attr, int row, int col)
	{
		return (MapsData[row][col] & Attr) == Attr;
	}

	public static int getCellProp(int row, int col)
	{
		return MapsData[row][col] & PROP_BIT;
	}

	/**
	 * Does nothing on magic jewels or when any item bit is already set. The 4-line and 5-line
	 * marks also come through here, so they are skipped on a cell that already has an item.
	 */
	public static void setCellProp(int row, int col, int Prop)
	{
		if (getCellType(row, col) == T_MAGIC)
			return;
		if (getCellProp(row, col) == 0)
			MapsData[row][col] |= Prop;
	}

	public static void clrCellProp(int row, int col)
	{
		MapsData[row][col] &= ~PROP_BIT;
	}

	// 3x3 bomb around the cell
	private static void BombJewelsClear(int row, int col)
	{
		CCGameRenderer.cMSG.SendMessage
		(
			40, 
			44, 
			0, 
			0,  
			getCell_CenterX(col), 
			getCell_CenterY(row)
			);
		
		MapsData[row][col] &= ~P_BOMB;
		
		if (CCGlobal.g_PlayMode == 2)
		{
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row - 1, col + 1);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row - 1, col + 0);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row - 1, col - 1);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 0, col + 1);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 0, col + 0);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 0, col - 1);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 1, col + 1);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 1, col + 0);
			CCMineMAP.SubLayer_Sub(CCMineMAP.BOMB_CLRLAYER, row + 1, col - 1);
		}

		if( chkJewelsValid(row-1, col+0) ) setJewelsClear(row - 1, col + 0);

		if( chkJewelsValid(row-1, col+1) ) setJewelsClear(row - 1, col + 1);

		if( chkJewelsValid(row-1, col-1) ) setJewelsClear(row - 1, col - 1);

		if( chkJewelsValid(row+0, col+0) ) setJewelsClear(row + 0, col + 0);

		if( chkJewelsValid(row+0, col+1) ) setJewelsClear(row + 0, col + 1);

		if( chkJewelsValid(row+0, col-1) ) setJewelsClear(row + 0, col - 1);

		if( chkJewelsValid(row+1, col+0) ) setJewelsClear(row + 1, col + 0);

		if( chkJewelsValid(row+1, col+1) ) setJewelsClear(row + 1, col + 1);

		if( chkJewelsValid(row+1, col-1) ) setJewelsClear(row + 1, col - 1);
	}

	/**
	 * Both swapped cells go back to C_WAIT so setJewelsClear accepts the magic jewel. The partner
	 * stays, and its type becomes the target that MagicJewelsThunder clears one at a time.
	 */
	private static void MagicJewelsClear(int Magic_R, int Magic_C, int R, int C)
	{
		AddScoreCombo();
			 
		setCellCtrl(Magic_R, Magic_C, C_WAIT);
		setCellCtrl(R, C, C_WAIT);
		setJewelsClear(Magic_R, Magic_C);
		m_MagicJewelsType = getCellType(R, C);
		m_MagicThunderDly = 0;
	}
	
	private static int m_MagicJewelsType;
	private static int m_MagicThunderDly;
	private static final int MAGICJEWELSTHUNDER_DLY = 8;
	
	/**
	 * While a target type is set, holds refill, falling and the no-move check every frame. Every 8
	 * delay units it clears one random valid jewel of that type, and it stops once none is left.
	 */
	private static void MagicJewelsThunder()
	{
		if (m_MagicJewelsType == -1) return;

		m_IsMake = false;
		m_IsFall = false;
		m_IschkClr = false;
		
		m_MagicThunderDly += CCPUB.getDeltaTime_H(1);
		
		if (m_MagicThunderDly < MAGICJEWELSTHUNDER_DLY) return;
		
		m_MagicThunderDly = 0;			

		int R = CCPUB.Random(m_Map_R);
		int C = CCPUB.Random(m_Map_C);
		int Cur_R, Cur_C;

		for (int row = 0; row < m_Map_R; row++)
		{
			for (int col = 0; col < m_Map_C; col++)
			{
				Cur_R = (row + R) % m_Map_R;
				Cur_C = (col + C) % m_Map_C;

				if (getCellType(Cur_R, Cur_C) == m_MagicJewelsType)
				{
					if (chkJewelsValid(Cur_R, Cur_C))
					{
						Blitz_SClear(Cur_R, Cur_C);
						return;
					}
				}
			}
		}

		m_MagicJewelsType = -1;
	}
	
	// 横向消除一行
	private static void Blitz_HClear(int row, int col)
	{
		for (int C = 0; C < m_Map_C; C++)
		{
			CCMineMAP.SubLayer_Sub(CCMineMAP.THUNDER_CLRLAYER, row, C);
			setJewelsClear(row, C);
		}
		
		switch( CCGlobal.g_PlayMode )
		{
		case 1:			
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				46, 
				CCScrMAP.getCellValid_L(row),
				CCScrMAP.getCellValid_R(row),   
				getCell_CenterX(col),
				getCell_CenterY(row)					
				);
			break;
			
		case 2:
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				46, 					
				0,
				6,   
				getCell_CenterX(col),
				getCell_CenterY(row)					
				);
			break;
			
		case 3:
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				46, 					
				0,
				6,   
				getCell_CenterX(col),
				getCell_CenterY(row)					
				);
			break;
		}		
	}

	// 竖向消除一列
	private static void Blitz_VClear(int row, int col)
	{
		for (int R = 0; R < m_Map_R; R++)
		{
			CCMineMAP.SubLayer_Sub(CCMineMAP.THUNDER_CLRLAYER, R, col);
			setJewelsClear(R, col);
		}
		
		switch( CCGlobal.g_PlayMode )
		{
		case 1:
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				47, 
				CCScrMAP.getCellValid_U(col),
				CCScrMAP.getCellValid_D(col),   
				getCell_CenterX(col),
				getCell_CenterY(row)
				);
			break;
		case 2:
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				47, 
				0,
				8,   
				getCell_CenterX(col),
				getCell_CenterY(row)
				);
			break;
			
		case 3:
			CCGameRenderer.cMSG.SendMessage
			(
				40, 
				47, 
				0,
				8,   
				getCell_CenterX(col),
				getCell_CenterY(row)
				);
			break;
		}
	}

	// single-cell blitz
	private static void Blitz_SClear(int row, int col)
	{
		if( CCGlobal.g_PlayMode == 2 )
			CCMineMAP.SubLayer(row, col);
		
		setJewelsClear(row, col);
		
		CCGameRenderer.cMSG.SendMessage
		(
			40, 
			45, 
			0, 
			0,                                   
			getCell_CenterX(col),
			getCell_CenterY(row)
			);
	}
	
	/**
	 * Always returns 0; the arguments are not used.
	 */
	public static int JewelsShock(int row, int col)
	{
		return 0;		
	}
	
	private static final int JEWELSSHAKE_END = 0;
	/**
	 * 9 table steps times 3 units per step.
	 */
	private static final int JEWELSSHAKE_BEG = 9*3; 
	private static final int JEWELSSHAKE_CNT = 3;
	private static final int JEWELSSHAKE_FRM = 9;
	private static final int[] JEWELSSHAKE_TBL = 
	{            
        0, -2, -4, -2, 0, -4, -8, -4, 0,                   
	};
	
	/**
	 * Frames between two random blitzes.
	 */
	private static final int MAKERANTHUNDER_S = 32;
	private static final int[][] HintACTTBL = 
	{
		{ 226, 227, 228, 229, 228, 227 },
        { 222, 223, 224, 225, 224, 223 }
	};
	private static final int[] SwapBosACTTBL = 
	{ 220, 221 };	
	private static final int[] JewelsStarEffTBL = 
	{ 415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428, 429 };
}

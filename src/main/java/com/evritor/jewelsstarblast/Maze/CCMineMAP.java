/*
 * Keeps a grid of breakable mine blocks that sits under the jewel grid in play mode 2 and scrolls
 * the scene downward as the player digs. Each cell packs a hardness count in its low byte and a
 * prize type in the next byte, while two parallel arrays hold each cell's animated pixel position.
 * InitMineMap fills the grid. Main recomputes depth-based layout indices and lets blocks fall.
 * SubLayer chips blocks around a jewel cell. MineLevelMain runs the pull: once rows 6 and 7 are
 * empty, it scrolls both grids up, refills the bottom and adds the scrolled distance to the global
 * depth.
 */
package com.evritor.jewelsstarblast.Maze;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCProgressBar;

public class CCMineMAP {
	public static final int M_NULL = 0;
	public static final int L_LAYER1 = 1;
	public static final int L_LAYER2 = 2;
	public static final int L_LAYER3 = 3;
	public static final int L_LAYER4 = 4;
	public static final int MAX_LAYER = 4;
	
	public static final int[] L_LAYERTBL = {1, 2, 3, 4};
	
	public static final int P_NULL = 0;
	public static final int P_PRISE1 = 1;
	public static final int P_PRISE2 = 2;
	public static final int P_PRISE3 = 3;
	public static final int P_PRISE4 = 4;
	public static final int P_PRISE5 = 5;
	public static final int P_PRISE6 = 6;
	public static final int P_PRISE7 = 7;
	public static final int P_PRISE8 = 8;
	
	public static final int S_PRISE1 = 300; 
	public static final int S_PRISE2 = 600;
	public static final int S_PRISE3 = 900;
	public static final int S_PRISE4 = 1200;
	public static final int S_PRISE5 = 1500;
	public static final int S_PRISE6 = 1800;
	public static final int S_PRISE7 = 2400;
	public static final int S_PRISE8 = 3000;
	
	public static final int[] S_PRISETBL = {S_PRISE1, S_PRISE2, S_PRISE3, S_PRISE4, S_PRISE5, S_PRISE6, S_PRISE7, S_PRISE8};
	
	public static final int THUNDER_CLRLAYER = 2;
	public static final int BOMB_CLRLAYER = 2;
	/**
	 * A cell value is layer | (prize << 8), so layer 2 with prize 3 is 0x0302. These masks split
	 * it again.
	 */
	public static final int LAYER_BIT = 0x00FF;
	public static final int PROP_BIT = 0xFF00;
	public static final int FRM_MAX = 10;
	
	public static final int CTN_MAX = 3;
	
	public static final int EX_LAYER_U = 1;
	/**
	 * Only rows above this index (10) can be chipped by SubLayer_Sub.
	 */
	public static final int EX_LAYER_D = 5 * 2;
	public static final int CHKLAREA = 3 * 2;
	public static final int PULLAREA = 1 * 2;
	
	public static final int DIFF_LV = 20;
	public static final float PULLRATE = 4.4f;
	public static final int PULLSPEED = 40960;
	
	public static boolean m_isMinePull;
	/**
	 * Each row holds a depth threshold in column 0 and ten picks in columns 1 to 10. A row ending
	 * with a lone -1 stops the index scans.
	 */
	private static int m_MineDepth;
	private static int m_LayerLayoutIdx;
	private static int m_PriseLayoutIdx;
	private static int m_JewelsLayoutIdx;
	private static int m_PullArea;
	private static int m_PullLAYER;
	/**
	 * Vertical scroll of the mine grid in 16.16 fixed point. It goes negative while pulling and is
	 * reset to 0 once the shift is done.
	 */
	private static int m_SetOff_Y;
	private static int m_PullDly;
	private static int m_Map_C;
	private static int m_Map_R;
	private static int[][] MineMaps = new int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];
	private static int[][] MapsPos_X = new int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];
	private static int[][] MapsPos_Y = new int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];
	
	/**
	 * Sprite per hardness, indexed by layer 1 to 4. Index 0 is never read, because empty cells are
	 * skipped when drawing.
	 */
	private static final int[] LayerACTTBL = {-1, 197, 192, 187, 207};
	private static final int[] PriseACTTBL = {-1, 547, 548, 551, 552, 555, 556, 559, 560};
	
	private static final int[][] LayerLayoutTBL = {
		{20, L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2},
		{40, L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2},
		{60, L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3},
		{80, L_LAYER1,L_LAYER1,L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3},
		{100, L_LAYER1,L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3},
		{120, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3},
		{140, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3},
		{160, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3},
		{180, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4},
		{200, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4},
		{220, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4},
		{240, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4},
		{260, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4},
		{280, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4},
		{300, L_LAYER1,L_LAYER2,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4,L_LAYER4},
		{320, L_LAYER1,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4,L_LAYER4,L_LAYER4},
		{340, L_LAYER1,L_LAYER2,L_LAYER3,L_LAYER3,L_LAYER3,L_LAYER4,L_LAYER4,L_LAYER4,L_LAYER4,L_LAYER4},
		{-1},
	};
	
	private static final int[][] PriseLayoutTBL = {
		{50, P_PRISE1,P_PRISE1,P_PRISE1,P_PRISE1,P_PRISE1,P_PRISE2,P_PRISE2,P_PRISE2,P_PRISE2,P_PRISE2},
		{100, P_PRISE2,P_PRISE2,P_PRISE2,P_PRISE2,P_PRISE2,P_PRISE3,P_PRISE3,P_PRISE3,P_PRISE3,P_PRISE3},
		{150, P_PRISE3,P_PRISE3,P_PRISE3,P_PRISE3,P_PRISE3,P_PRISE4,P_PRISE4,P_PRISE4,P_PRISE4,P_PRISE4},
		{200, P_PRISE4,P_PRISE4,P_PRISE4,P_PRISE4,P_PRISE4,P_PRISE5,P_PRISE5,P_PRISE5,P_PRISE5,P_PRISE5},
		{250, P_PRISE5,P_PRISE5,P_PRISE5,P_PRISE5,P_PRISE5,P_PRISE6,P_PRISE6,P_PRISE6,P_PRISE6,P_PRISE6},
		{300, P_PRISE6,P_PRISE6,P_PRISE6,P_PRISE6,P_PRISE6,P_PRISE7,P_PRISE7,P_PRISE7,P_PRISE7,P_PRISE7},
		{350, P_PRISE7,P_PRISE7,P_PRISE7,P_PRISE7,P_PRISE7,P_PRISE8,P_PRISE8,P_PRISE8,P_PRISE8,P_PRISE8},
		{-1},
	};
	
	private static final int[][] JewelsLayoutTBL = {
		{80, 5},
		{140, 6},
		{-1},
	};
	
	/**
	 * Does anything only in play mode 2. It copies the grid size from CCJewelsMAP, so that map
	 * must already be sized. The layout indices are reset first so generation uses the shallowest
	 * table rows. Rows 0 to 5 start empty apart from three filled cells in row 5, and every row
	 * from 6 down is filled.
	 */
	public static void InitMineMap()
	{
		if (CCGlobal.g_PlayMode == 2) {
			m_isMinePull 	 = false;
			m_SetOff_Y 		 = 0;
			m_PullDly 	 = 0;
			m_PullArea 		 = 0;
			m_PullLAYER 	 = 0;
			m_MineDepth 	 = 0;
			m_LayerLayoutIdx = 0;
			m_PriseLayoutIdx = 0;
			m_JewelsLayoutIdx= 0;
			
			m_Map_C 	 = CCJewelsMAP.m_Map_C;
			m_Map_R 	 = CCJewelsMAP.m_Map_R;
			
			InitMineMapSub(false, 0, 6);	
			InitMineMapSub(true, 6, m_Map_R);
			
			InitCell(true, 5, 1);
			InitCell(true, 5, 2);
			InitCell(true, 5, 3);
		}
	}
	
	/**
	 * Also resets the cell's pixel position to its slot centre, so a cleared or regenerated cell
	 * never keeps a stale animation offset.
	 */
	private static void InitCell(boolean Flag, int row, int col)
	{
		MapsPos_X[row][col] = CCJewelsMAP.getCell_CenterX(col);
		MapsPos_Y[row][col] = CCJewelsMAP.getCell_CenterY(row);
		
		if (!Flag) {
			MineMaps[row][col] = M_NULL;
			
		} else {
			// When CCPUB.Random(4) returns 1, the cell becomes a one-layer block carrying a prize
			// from the current prize row. Otherwise it gets a hardness from the current layer row
			// with no prize. Random(10)+1 skips column 0, which holds the depth threshold.
			if (CCPUB.Random(4) == 1) {
				MineMaps[row][col] = L_LAYER1;
				MineMaps[row][col] |= (PriseLayoutTBL[m_PriseLayoutIdx][CCPUB.Random(10)+1] << 8);
			} else {
				MineMaps[row][col] = LayerLayoutTBL[m_LayerLayoutIdx][CCPUB.Random(10)+1];
			}
		}		
	}
	
	private static void InitMineMapSub(boolean Flag, int R1, int R2) 
	{
		for (int row = R1; row < R2; row++) {
			for (int col = 0; col < m_Map_C; col++) {
				InitCell(Flag, row, col);
			}
		}		
	}
	
	/**
	 * Depth is read first because the three table indices and then the falling step depend on it.
	 * During a pull, depth includes the partial scroll, so harder rows start applying
	 * mid-animation.
	 */
	public static void Main()
	{
		m_MineDepth = getMineDepth(); 
		
		m_LayerLayoutIdx  = getLayerLayoutIdx();
		m_PriseLayoutIdx  = getPriseLayoutIdx();
		m_JewelsLayoutIdx = getJewelsLayoutIdx();
		
		CtrlMineFall();
	}
	
	public static void ShowMineMap()
	{
		int XVal, YVal, Layer, PropIdx;
		
		for (int row = 0; row < m_Map_R; row++) {
			for (int col = 0; col < m_Map_C; col++) {
				if (MineMaps[row][col] != M_NULL) {
					XVal = MapsPos_X[row][col] + CCGlobal.g_SceneDash_X;
					YVal = MapsPos_Y[row][col] + CCGlobal.g_SceneDash_Y + getSetOff_Y();
					
					Layer = getCurLayer(row, col);
					Gbd.canvas.writeSprite(LayerACTTBL[Layer], XVal, YVal, 1);
					
					PropIdx = (MineMaps[row][col] & PROP_BIT) >> 8; 
					Gbd.canvas.writeSprite(PriseACTTBL[PropIdx], XVal, YVal, 1);
				}				
			}	
		}
	}
	
	/**
	 * Returns the row whose next row's threshold is above the depth, or the last row before the -1
	 * sentinel. For depth 45: i=0 checks 40 and fails, then i=1 checks 60, 45<60 passes, so row 1
	 * is used. Row 0's own threshold is never compared.
	 */
	private static int getLayerLayoutIdx()
	{
		for (int i = 0; ; i++) {
			int Val = LayerLayoutTBL[i+1][0];
			
			if ((Val == (-1)) || (m_MineDepth < Val)) {
				return i;
			}
		}
	}
	
	private static int getPriseLayoutIdx()
	{
		for (int i = 0; ; i++) {
			int Val = PriseLayoutTBL[i+1][0];
			
			if ((Val == (-1)) || (m_MineDepth < Val)) {
				return i;
			}
		}
	}
	
	/**
	 * Same scan on a two-row table. Depth below 140 gives row 0 (5 jewels), and any deeper gives
	 * row 1 (6 jewels).
	 */
	private static int getJewelsLayoutIdx()
	{
		for (int i = 0; ; i++) {
			int Val = JewelsLayoutTBL[i+1][0];
			
			if ((Val == (-1)) || (m_MineDepth < Val)) {
				return i;
			}
		}
	}
	
	public static int getMakeJewelsNum()
	{
		return JewelsLayoutTBL[m_JewelsLayoutIdx][1];
	}
	
	/**
	 * Walks rows bottom-up, so a block swapped down into row R+1 is not advanced again in the same
	 * pass. A block keeps falling past its slot centre into an empty slot below. Otherwise it
	 * snaps to the centre of its current row.
	 */
	private static void CtrlMineFall()
	{
		for (int row = 0; row < m_Map_R; row++) {
			for (int col = 0; col < m_Map_C; col++) {
				int R = m_Map_R - 1 - row;
				if (MineMaps[R][col] != M_NULL) {
					
					MapsPos_Y[R][col] += CCPUB.getDeltaTime_H(CCJewelsMAP.FALLPEED);
					
					if (MapsPos_Y[R][col] >= CCJewelsMAP.getCell_CenterY(R)) {
						if ((R != (m_Map_R-1)) &&
							(MineMaps[R+1][col] == M_NULL)) {
							SwapCell(R, col, R+1, col);
						} else {
							MapsPos_Y[R][col] = CCJewelsMAP.getCell_CenterY(R);
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Has three phases: waiting for rows 6 and 7 to empty, a countdown delay, then the scroll.
	 * When the delay ends, the pull grows from 2 rows to 4 if rows 8 and 9 are also empty.
	 */
	public static void MineLevelMain()
	{
		if (!m_isMinePull) {
			if (chkMinePull(6, 8)) {
				setPullDly();
				m_isMinePull = true;
				CCGameRenderer.cMSG.SendMessage(40, 65, 0);
				m_PullLAYER = PULLAREA;
			}			
		} else {
			if (m_PullDly > 0) {
				m_PullDly -= CCPUB.getDeltaTime_H(1);
				
				if (m_PullDly <= 0) {
					CCPUB.setSceneDash();
					
					if (chkMinePull(8, 10)) {
						CCGameRenderer.cMSG.SendMessage(40, 67, 0);
						m_PullLAYER = 4;
					} else {
						CCGameRenderer.cMSG.SendMessage(40, 66, 0);
					}
				}				
			} else {
				// Input, timer, selection and hints are suspended on every scroll step until the
				// shift finishes.
				CCJewelsMAP.m_IsTouch = false;
				CCProgressBar.setTimePause();
				CCJewelsMAP.ClearSelBox();
				CCJewelsMAP.InitHint();
				
				// Parses as (m_PullLAYER * MAP_H) << 16, a 16.16 fixed-point pixel target. With
				// PULLAREA = 2 that is 88 px, which getPullArea turns into 88 / 4.4 = 20 depth.
				int Tar_Y = m_PullLAYER * CCJewelsMAP.MAP_H<<16;
				// Exact equality is reached because the else branch clamps the offset to -Tar_Y.
				if (m_SetOff_Y == (-Tar_Y)) {
					for (int row = 0; row < m_PullLAYER+1; row++) {
						for (int col = 0; col < m_Map_C; col++) {
							CCJewelsMAP.InitCell(row, col);
						}
					}
					
					// Ascending order moves each row's content m_PullLAYER rows up. Both grids are
					// swapped identically so jewels and mine blocks stay aligned.
					for (int row = m_PullLAYER+1; row < m_Map_R; row++) {
						for (int col = 0; col < m_Map_C; col++) {
							CCJewelsMAP.SwapCell(row-m_PullLAYER, col, row, col);
							SwapCell(row-m_PullLAYER, col, row, col);
						}
					}	
					
					InitMineMapSub(true, 10, m_Map_R);
					
					m_isMinePull = false;
					// Must come before m_SetOff_Y is zeroed, since getPullArea reads the current
					// offset to get the rows' depth gain.
					CCGlobal.g_CurDepth += getPullArea();
					m_SetOff_Y = 0;
				} else {

					m_SetOff_Y -= CCPUB.getDeltaTime_H(PULLSPEED);
					if (m_SetOff_Y <= (-Tar_Y)) {
						m_SetOff_Y = (-Tar_Y);
					}
				}				
			}
		}
	}
	
	/**
	 * Leaves the counter alone only when a pull is active and its delay has already run out.
	 * MineLevelMain calls this before setting m_isMinePull, so it always gets 90 there.
	 */
	public static void setPullDly()
	{
		if ((m_PullDly == 0) &&
			(m_isMinePull)) {
			//未結束
		} else {
			m_PullDly = 90;
		}
	}
	
	/**
	 * Moves content and pixel position together, so an animated block keeps its on-screen spot
	 * after changing slots.
	 */
	public static void SwapCell(int row1, int col1, int row2, int col2)
	{
		int Data = MineMaps[row1][col1];
		int XVal = MapsPos_X[row1][col1];
		int YVal = MapsPos_Y[row1][col1];
		
		MineMaps[row1][col1] = MineMaps[row2][col2];
		MapsPos_X[row1][col1] = MapsPos_X[row2][col2];
		MapsPos_Y[row1][col1] = MapsPos_Y[row2][col2];
		
		MineMaps[row2][col2] = Data;
		MapsPos_X[row2][col2] = XVal;
		MapsPos_Y[row2][col2] = YVal;
	}
	
	public static boolean getisMinePull()
	{
		return m_isMinePull;
	}
	
	/**
	 * Adds the in-progress scroll to the stored depth. With no pull running, getPullArea is 0 and
	 * this equals g_CurDepth.
	 */
	public static int getMineDepth()
	{
		return (CCGlobal.g_CurDepth+getPullArea());
	}
	
	/**
	 * Also stores the signed result in m_PullArea as a side effect.
	 */
	public static int getPullArea()
	{
		m_PullArea = (int)(getSetOff_Y() / PULLRATE);
		return Math.abs(m_PullArea);
	}
	
	/**
	 * Drops the 16 fraction bits. Outside play mode 2 the mine layer never shifts the drawing.
	 */
	public static int getSetOff_Y()
	{
		return (CCGlobal.g_PlayMode == 2) ? m_SetOff_Y>>16 : 0;		
	}
	
	private static boolean chkMinePull(int R1, int R2)
	{
		for (int row = R1; row < R2; row++) {
			for (int col = 0; col < m_Map_C; col++) {
				if (MineMaps[row][col] != M_NULL) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Outside play mode 2 every cell reports empty. Rows past the grid report occupied, so falling
	 * stops at the bottom edge. The column is not bounds-checked.
	 */
	public static boolean IsMapNULL(int row, int col)
	{
		boolean Flag = true;
		
		if (CCGlobal.g_PlayMode == 2) {
			if (row >= m_Map_R) {
				Flag = false;
			} else {
				if (MineMaps[row][col] != M_NULL) {
					Flag = false;	
				}	
			}
		}
		
		return Flag;
	}
	
	/**
	 * Only a non-empty jewel cell chips its four orthogonal neighbours by one layer each. The cell
	 * itself is not touched.
	 */
	public static void SubLayer(int row, int col) 
	{
		if (CCJewelsMAP.getCellType(row, col) != CCJewelsMAP.T_NULL) {
			SubLayer_Sub(1, row+1, col);
			SubLayer_Sub(1, row-1, col);
			SubLayer_Sub(1, row, col+1);
			SubLayer_Sub(1, row, col-1);
		}		
	}
	
	/**
	 * The M_NULL check skips empty cells, and row < EX_LAYER_D keeps the lower, regenerated rows
	 * out of reach.
	 */
	public static void SubLayer_Sub(int Num, int row, int col) 
	{
		if ((CCGlobal.g_PlayMode == 2) &&
			(row >= 0) &&
			(row < m_Map_R) &&
			(col >= 0) &&
			(col < m_Map_C) &&
			(row < EX_LAYER_D) &&
			(MineMaps[row][col] != M_NULL)){
			
			int Layer = getCurLayer(row, col);
			
			if (Layer != M_NULL) {
				Layer -= Num;
				
				if (Layer < M_NULL) {
					Layer = M_NULL;
				}
				
				CCMedia.PlaySound(CCMedia.SFX_ICE);
				
				// The prize is announced on every hit, not only the breaking one. Its score comes
				// from S_PRISETBL with a one-based type, so prize 3 scores 900.
				int PriseType = (MineMaps[row][col] & PROP_BIT) >> 8;
				if (PriseType != P_NULL) {
					CCGameRenderer.cMSG.SendMessage(40, 68, PriseType, 0, MapsPos_X[row][col], MapsPos_Y[row][col]);
					CCGameRenderer.cMSG.SendMessage(40, 51, S_PRISETBL[PriseType-1], 0, MapsPos_X[row][col], MapsPos_Y[row][col]);
				}
				
				//=====粒子表現=========================================				
				CCGameRenderer.cMSG.SendMessage(40, 63, 0, 0, MapsPos_X[row][col], MapsPos_Y[row][col]);
				// Sends Random(3)+4 debris messages carrying the new layer count.
				for (int c = CCPUB.Random(3)+4; c != 0; c--) {
					CCGameRenderer.cMSG.SendMessage(40, 64, Layer, 0, MapsPos_X[row][col], MapsPos_Y[row][col]);
				}
				//========結束================================					

				if (Layer ==  M_NULL) {
					// Reaching zero clears the whole cell, prize byte included. Otherwise only the
					// low byte is replaced and the prize bits are kept.
					InitCell(false, row, col);
				} else {
					MineMaps[row][col] &= (~LAYER_BIT);
					MineMaps[row][col] |= Layer;
				}
			}
		}
	}
	
	/**
	 * Gives the last frame of a layer's FRM_MAX-frame block, so layer 2 gives 19. Layer 0 gives
	 * frame 0.
	 */
	public static int GetCurLayerFRM(int Layer) 
	{
		if (Layer == M_NULL) {
			return 0;
		} else {
			return (Layer * FRM_MAX - 1);
		}	
	}
	
	private static int getCurLayer(int row, int col)
	{
		return MineMaps[row][col] & LAYER_BIT;
	}
}

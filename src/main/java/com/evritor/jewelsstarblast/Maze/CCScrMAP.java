/*
 * Keeps the board layer that lies under the jewels. Each cell value holds a layer count in its low
 * byte and lock or ice flag bits above it. InitSCRMap fills the board and restarts a slide-in.
 * InitScrAttr then posts a message for each locked or iced cell. Main advances the slide and each
 * cell's frame countdown on every tick. SubLayer and the flag setters change cells during play,
 * ShowSCRMap draws them in state 6, and the IsScr and getCellValid queries let other code read the
 * board's shape.
 */
package com.evritor.jewelsstarblast.Maze;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCWorldAData;
import com.evritor.jewelsstarblast.Data.CCWorldBData;
import com.evritor.jewelsstarblast.Data.CCWorldCData;
import com.evritor.jewelsstarblast.Data.CCWorldDData;
import com.evritor.jewelsstarblast.Function.CCPUB;

public class CCScrMAP
{

    /**
     * Mask of the attribute byte, bits 8 to 15, which holds M_LOCK, M_UNLOCK, M_ICE and M_UNICE.
     */
    public static final int ATTR_BIT = 65280;

    /**
     * Ticks to wait once the slide has reached offset 0; MoveCtrl clears MoveFlag when this hits
     * zero.
     */
    private static int m_Dly;

    public static boolean m_isShow;

    public static final int       M_ICE  = 1024;

    public static final int       M_LAYER1  = 1;

    public static final int       M_LAYER2  = 2;

    public static final int       M_LAYER3  = 3;

    public static final int       M_LAYER4  = 4;

    public static final int       M_LOCK  = 256;

    public static final int       M_NULL  = 0;

    public static final int       M_UNICE  = 2048;

    public static final int       M_UNLOCK  = 512;

    /**
     * True while the board is sliding in or waiting out m_Dly.
     */
    private static boolean MoveFlag;

    //**********************************************
    public static int    m_Map_C = 0;
    /**
     * Board size copied from CCJewelsMAP in InitSCRMap; every loop here stays within it, not
     * within the full array size.
     */
    public static int    m_Map_R = 0;
    /**
     * Offset added to every drawn cell; X starts at 360 and counts down to 0 during the slide-in,
     * and Y stays 0.
     */
    private static int    m_SetOff_X = 0;
    private static int    m_SetOff_Y = 0;

    /**
     * Mask of the low byte, which is the layer count; a value of 0 with no flags is an empty cell.
     */
    public static final int       TYPE_BIT  = 255;

    //**********************************************
    public static int [][]    SCRMaps  = new  int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];    //场景格子区域
    public static int [][]    MapsFRM  = new  int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];    //记录格子上动画帧数

    public static int [][]    MapsCTN  = new  int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];    //记录格子上动画计数器


    public static final int FRM_MAX = 10;   //格子动画最大值


    public static final int CTN_MAX = 3;   //格子动画定时器最大值

    //按帧数取格子的精灵编号
    public static final int [] SCRMapTBL=  { 202,202,202,202,202,202,202,202,202,202,202,203,204,205,206,
										  201,200,199,198,197,197,198,199,200,201,
                                          196,195,194,193,192,192,193,194,195,196,
                                          191,190,189,188,187};

    /**
     * In mode 1 each cell takes its whole value, layer plus flags, from the stage table of the
     * world chosen by g_SelWord; modes 2 and 3 give every cell one plain layer. Any other mode
     * leaves the arrays unchanged, but InitMove runs in every case.
     */
    public static void InitSCRMap()
    {
        int Type = 0;
        int Layer = 0;

        m_Map_C = CCJewelsMAP.m_Map_C;
        m_Map_R = CCJewelsMAP.m_Map_R;

        switch (CCGlobal.g_PlayMode)
        {
            case 1:
                for (int Row = 0; Row < m_Map_R; Row++)
                {
                    for (int Col = 0; Col < m_Map_C; Col++)
                    {
                        switch(CCGlobal.g_SelWord)
                        {
                            case 1:
                                Layer = ( CCWorldAData.WordDataTBL[CCGlobal.g_GameStage][Row][Col] & TYPE_BIT);             //取该格子的上面图层
                                Type = CCWorldAData.WordDataTBL[CCGlobal.g_GameStage][Row][Col];
                                break;
                            case 2:
                                Layer = ( CCWorldBData.WordDataTBL[CCGlobal.g_GameStage][Row][Col] & TYPE_BIT);             //取该格子的上面图层
                                Type = CCWorldBData.WordDataTBL[CCGlobal.g_GameStage][Row][Col];
                                break;
                            case 3:
                                Layer = ( CCWorldCData.WordDataTBL[CCGlobal.g_GameStage][Row][Col] & TYPE_BIT);             //取该格子的上面图层
                                Type = CCWorldCData.WordDataTBL[CCGlobal.g_GameStage][Row][Col];
                                break;
                            case 4:
                                Layer = ( CCWorldDData.WordDataTBL[CCGlobal.g_GameStage][Row][Col] & TYPE_BIT);             //取该格子的上面图层
                                Type = CCWorldDData.WordDataTBL[CCGlobal.g_GameStage][Row][Col];
                                break;
                        }

                        SCRMaps[Row][Col] = Type;
                        // Starting at the resting frame, for example 29 for layer 3, means
                        // CtrlSCRFRM has no animation to play.
                        MapsFRM[Row][Col] = GetCurLayerFRM(Layer);
                        MapsCTN[Row][Col] = 0;
                    }
                }
                
                break;
			case 2:
				for( int Row=0; Row<m_Map_R; Row++ )
				{
					for( int Col=0; Col<m_Map_C; Col++ )
					{
						SCRMaps[Row][Col] = M_LAYER1;
						MapsFRM[Row][Col] = GetCurLayerFRM(M_LAYER1);
						MapsCTN[Row][Col] = 0;
					}
				}
				break;
			case 3:
				for( int Row=0; Row<m_Map_R; Row++ )
				{
					for( int Col=0; Col<m_Map_C; Col++ )
					{
						SCRMaps[Row][Col] = M_LAYER1;
						MapsFRM[Row][Col] = GetCurLayerFRM(M_LAYER1);
						MapsCTN[Row][Col] = 0;
					}
				}
				break;

        }
        InitMove();
    }

    /**
     * Posts message 40/49 for each locked cell and 40/50 for each iced cell, with row, column and
     * cell centre. A cell with both flags posts both messages. This reads m_Map_R and m_Map_C, so
     * it must run after InitSCRMap.
     */
    public static void InitScrAttr()
    {
        int Type;

        for (int Row = 0; Row < m_Map_R; Row++)
        {
            for (int Col = 0; Col < m_Map_C; Col++)
            {
                Type =  SCRMaps[Row][Col];

                if ((Type & M_LOCK) == M_LOCK)
                {
                    CCGameRenderer.cMSG.SendMessage( 40, 49, Row, Col, CCJewelsMAP.getCell_CenterX(Col), CCJewelsMAP.getCell_CenterY(Row));
                }
                if ((Type & M_ICE) == M_ICE) //Ice
                {
                    CCGameRenderer.cMSG.SendMessage( 40, 50, Row, Col, CCJewelsMAP.getCell_CenterX(Col), CCJewelsMAP.getCell_CenterY(Row));
                }
             }
        }
    }

    //****************************************
    public static void Main()
    {
        MoveCtrl();
        CtrlSCRFRM();
    }

    /**
     * Only the four orthogonal neighbours are marked; the cell itself is left as it is.
     */
    public static void ClearSCRAttr(int Row,int Col)
    {
        setClearAttrFlag(Row+1, Col);
        setClearAttrFlag(Row-1, Col);
        setClearAttrFlag(Row, Col+1);
        setClearAttrFlag(Row, Col-1);
    }

    /**
     * Off-board positions are skipped. M_LOCK and M_ICE stay set next to the new UN flags until
     * ClearScrAttr or clrCellAttr removes them.
     */
    private static void setClearAttrFlag(int Row,int Col)
    {
        if( (Row<0)||(Row>=m_Map_R) ) return;
        if( (Col<0)||(Col>=m_Map_C) ) return;
        if( getCellAttr(M_LOCK,Row,Col) )
            {
                SCRMaps[Row][Col] |= M_UNLOCK;
            }
            if( getCellAttr(M_ICE,Row,Col) )
            {
                SCRMaps[Row][Col] |= M_UNICE;
            }
    }

    public static void ClearScrAttr(int Row,int Col,int Attr)
    {
        SCRMaps[Row][Col] &= ~Attr;
    }

    //*****************************************

    private static void CtrlSCRFRM()
    {
        int Layer;
        int FRM;

        // Plays the layer-loss animation. When a frame sits above its layer's resting frame, a
        // counter fed by getDeltaTime_H(1) lowers the frame by one each time it passes CTN_MAX.
        // For example, a cell cut from layer 2 to layer 1 steps through frames 19 down to 9 in
        // SCRMapTBL. Empty cells keep their frame.
        for( int Row=0; Row<m_Map_R; Row++ )
        {
            for( int Col=0; Col<m_Map_C; Col++ )
            {
                if( SCRMaps[Row][Col] != M_NULL )
                {
                    Layer = ( SCRMaps[Row][Col] & TYPE_BIT );
                    FRM   = GetCurLayerFRM(Layer);

                    if( MapsFRM[Row][Col] > FRM )
                    {
                        MapsCTN[Row][Col]   += CCPUB.getDeltaTime_H(1);
                        if( MapsCTN[Row][Col]   > CTN_MAX )
                        {
                            MapsCTN[Row][Col]   = 0;
                            MapsFRM[Row][Col]--;
                        }
                    }
                }
            }
        }
    }


    public static void InitMove()
    {
        MoveFlag = true;

        m_SetOff_X = 360;
        m_SetOff_Y = 0;
        m_Dly = 32;
    }

    /**
     * Once the offset passes 0 it is clamped there, and each later tick counts m_Dly down, so
     * MoveFlag stays true for 32 more ticks after the board arrives.
     */
    private static void MoveCtrl()
    {
        if( MoveFlag == true )
        {
            m_SetOff_X -= CCPUB.getDeltaTime_H(10);
            if( m_SetOff_X < 0 )
            {
                m_SetOff_X = 0;
                m_Dly--;
                if( m_Dly == 0 )
                {
                    MoveFlag = false;
                }
            }
        }
    }

    public static boolean getMoveFlag()
    {
    	// Mode 2 always reports no movement, even while MoveCtrl is still sliding the board.
    	if(CCGlobal.g_PlayMode == 2) return false;
    	return MoveFlag;
    }

    public static int getSetOff_X()
    {
        return m_SetOff_X;
    }

    public static int getSetOff_Y()
    {
        return m_SetOff_Y;
    }

    /**
     * Each non-empty cell gets the sprite for its current frame, drawn at the cell centre plus
     * g_SceneDash_X/Y and the slide offset.
     */
    public static void ShowSCRMap()
    {
        m_isShow = false;
         if(CCGlobal.g_CurState == 6)
        {
            m_isShow = true;
            for(int Row = 0; Row<m_Map_R; Row++)
            {
                for(int Col = 0; Col<m_Map_C; Col++ )
                {
                    if(SCRMaps[Row][Col] != M_NULL)
                    {
                        Gbd.canvas.writeSprite(SCRMapTBL[MapsFRM[Row][Col]],
                                CCJewelsMAP.getCell_CenterX(Col)+CCGlobal.g_SceneDash_X+m_SetOff_X,
                                CCJewelsMAP.getCell_CenterY(Row)+CCGlobal.g_SceneDash_Y+m_SetOff_Y,
                                0);
                    }
                }
            }
        }
    }

    /**
     * A cell already at layer 1, or one with flags but layer 0, is set to layer 1 and counts one
     * miss. The 21st miss in a row resets the count and calls setMakeRanThunder(1). Any real layer
     * removal resets the count.
     */
    public static void SubLayer(int Row,int Col)
    {
        int Layer;
        if(SCRMaps[Row][Col] == M_NULL)
        {
            return;
        }

        Layer = getCurLayer(Row,Col);
        if(--Layer < M_LAYER1)
        {
            Layer = M_LAYER1;
            if(++NullClrCount > 20)
            {
                NullClrCount = 0;
                CCJewelsMAP.setMakeRanThunder(1);
            }
        }
        else
            NullClrCount = 0;

        // Only the low byte is replaced, so the lock and ice flags survive.
        SCRMaps[Row][Col] &= ~TYPE_BIT;
        SCRMaps[Row][Col] |= Layer;
    }
    private static int NullClrCount = 0;

    //*********************************************
    public static boolean IsSCRMapAllOpen()
    {
        // Whole values are compared, so a layer-1 cell that still carries a flag counts as closed,
        // unlike in IsOpenedLayer.
        for(int Row=0; Row<m_Map_R; Row++)
        {
            for(int Col=0; Col<m_Map_C; Col++)
            {
                if( (SCRMaps[Row][Col] == M_NULL) || (SCRMaps[Row][Col] == M_LAYER1) )
                {
                    continue;
                }
                return(false);
            }
        }
        return(true);
    }

    public static boolean IsScrNULL_C(int Col)
    {
        for (int Row=0; Row < m_Map_R; Row++)
        {
            if (SCRMaps[Row][Col] != M_NULL)
            {
                return false;
            }
        }
        return true;
    }

    public static boolean IsScrNULL(int Row,int Col)
    {
        return SCRMaps[Row][Col] == M_NULL;
    }
    public static boolean IsOpenedLayer(int Row,int Col)
    {
        return getCurLayer(Row,Col) == M_LAYER1;
    }
    public static boolean IsScrLock(int Row,int Col)
    {
        return (SCRMaps[Row][Col] & M_LOCK)  == M_LOCK;
    }

    public static boolean IsScrIce(int Row,int Col)
    {
        return (SCRMaps[Row][Col] & M_ICE)  == M_ICE;
    }

    private static int getCurLayer(int Row,int Col)
    {
        return SCRMaps[Row][Col] & TYPE_BIT;
    }

    /**
     * 获得当前格子的帧数
     */
    public static int GetCurLayerFRM(int Layer)
    {
        // The resting frame is Layer*10-1: layer 1 gives 9, and layer 4 gives 39, the last index
        // of SCRMapTBL.
        if (Layer == M_NULL)
            return 0;

        return Layer*FRM_MAX-1 ;
    }

    /**
     * 测试当前格子的属性
     */
    public static boolean getCellAttr(int Type,int Row,int Col)
    {
        // All bits of Type must be set; a Type of 0 always returns true.
        return((SCRMaps[Row][Col] & Type) == Type);
    }

    /**
     *	消去该格属性值
     */
    public static void  clrCellAttr(int Type,int Row,int Col)
    {
        SCRMaps[Row][Col] &= ~Type;
    }

    /**
     * Returns the first non-empty column from the left, or 0 when the row is empty, so an empty
     * row looks like one that starts at column 0.
     */
    public static int  getCellValid_L( int Row )
    {
        int Col = 0;

        for (int I = 0; I < m_Map_C; I++)
        {
            if (IsScrNULL(Row,I))
            {
                continue;
            }
            Col = I;
            break;
        }
        return Col;
    }

    /**
     * Mirror scan from the right; an empty row yields m_Map_C-1.
     */
    public static int  getCellValid_R( int Row )
    {
        int Col = m_Map_C - 1;

        for( int I=0; I<m_Map_C; I++ )
        {
            int C = m_Map_C - I - 1;
            if (IsScrNULL(Row, C))
            {
                continue;
            }
            Col = C;
            break;
        }
        return Col;
    }

    /**
     * First non-empty row from the top, or 0 when the column is empty.
     */
    public static int  getCellValid_U( int Col)
    {
        int Row = 0;

        for( int I=0; I<m_Map_R; I++ )
        {
            if (IsScrNULL(I, Col))
            {
                continue;
            }
            Row = I;
            break;
        }
        return Row;
    }

    /**
     * Last non-empty row, or m_Map_R-1 when the column is empty.
     */
    public static int  getCellValid_D( int Col)
    {
        int Row = m_Map_R - 1;

        for( int I=0; I<m_Map_R; I++ )
        {
            int R = m_Map_R - I - 1;
            if (IsScrNULL(R, Col))
            {
                continue;
            }
            Row = R;
            break;
        }
        return Row;
    }
}

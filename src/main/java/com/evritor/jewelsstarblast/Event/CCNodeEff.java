/*
 * Drives the game's short-lived visual effects (blasts, lock and ice breaks, floating scores,
 * flying stars, combo and level displays, prompts and mine prizes) on a shared pool of CCNode
 * objects. CreatNodeEff claims the first node whose own mIsVisible is false, binds the CCNodeEff
 * at the same index of the parallel effect array to it, activates it at a pixel position and loads
 * that type's frame and timing tables through setNodeType. onUpdate, the CCNodeFun callback
 * registered with setNodeFun, runs NodeRun. NodeRun dispatches on m_Type to a per-type routine.
 * That routine advances a small state machine held in mNode.mCtrl or m_Para1, moves or draws, and
 * calls clean() when the effect is done. Several routines also write shared game state: board cell
 * attributes, the score, the stage counter and the game state.
 */
package com.evritor.jewelsstarblast.Event;

import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCTBL;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Function.CCRate;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;
import com.evritor.jewelsstarblast.Maze.CCScrMAP;

/**
 * Each instance is the update callback of one pooled CCNode; the instance that calls CreatNodeEff
 * only acts as a dispatcher, writing the chosen effect into the shared arrays by index.
 */
public class CCNodeEff implements CCNodeFun
{
    /**
     * Multiplier for the bonus figure on the second line drawn by ComboExe.
     */
    public static final int COMBO_LV = 100;
    /**
     * Whole-pixel target that a mine prize flies to in MinePriseExe; reaching it adds the prize to
     * the score.
     */
    public static final int SCORE_X  = 120;
    /**
     * Arrival is tested only as the prize passing above this y, so a prize must start below it.
     */
    public static final int SCORE_Y  = 22;

    /**
     * Type ids passed to CreatNodeEff; each selects its tables in setNodeType and its routine in
     * NodeRun, so a new type needs a case in both.
     */
    public static final int T_BOMB	    = 1;
    public static final int T_BLITZ     = 2;  //爆竹
    public static final int T_BLITZ_H   = 3;  //水平連鎖動畫
    public static final int T_BLITZ_V   = 4;
    public static final int T_BLITZ_R	= 5;  //環狀連鎖
    public static final int T_LOCK	    = 6;  //鎖
    public static final int T_ICE	    = 7;  //冰
    public static final int T_SCORE	    = 8;  //分數
    public static final int T_JEWELSSTAR_IN	=	9;  //星星往中間飛
    public static final int T_JEWELSSTAR_OUT = 10;  //星星往外飛
    public static final int T_STAREFF_A	     = 11;  //星星迴轉
    public static final int T_STAREFF_B	     = 12;  //星星爆開
    public static final int T_NOMOREMOVE	 = 13;

    public static final int T_RATESTAR	     = 14; //Rate 星星旋轉
    public static final int T_CLRJEWELS	     = 15; //四散珠子
    public static final int T_TIMESTAR	     = 16; //時間星星
    public static final int T_SCORESTAR	     = 17; //分數星星
    public static final int T_COMBO		     = 18;
    public static final int T_LEVEL		     = 19;
    public static final int T_LEVELUP	     = 20;
    public static final int T_GO		     = 21;
    public static final int T_LAYERCLR	     = 22; //層一定義
    public static final int T_LAYERCLRB	     = 23; //層一定義
    /**
     * T_CLEARED, T_25SECBONUS and T_75SECBONUS share the prompt tables and PromptExe; only the
     * image row set in setNodeType differs.
     */
    public static final int T_CLEARED	     = 24;

    public static final int T_25SECBONUS	 = 25;
    public static final int T_75SECBONUS	 = 26;
    /**
     * Para1 picks the prize, 1 to 8; setNodeType replaces the caller's Para2 with that prize's
     * value from CCMineMAP.S_PRISETBL.
     */
    public static final int T_MINEPRISE	     = 27;

    //mPara1
    private int m_Para1;
    /**
     * Per-effect integers whose meaning depends on m_Type: cell row and column for lock and ice,
     * segment range for chain beams, a value to show or add, or a counter or phase that a routine
     * reuses.
     */
    private int m_Para2;
    /**
     * Float scratch values reset to 0 by CreatNodeEff; ScoreExe uses m_Para3 as scale and m_Para4
     * as alpha, while RateStarExe and ComboExe use m_Para3 as scale.
     */
    private float m_Para3;
    private float m_Para4;
    //handle
    protected CCNode mNode;
    /**
     * Pool shared by every CCNodeEff built from the same arrays; CreatNodeEff pairs slot i of
     * mNodeList with slot i of mNodeEffList, so both arrays must be at least as long as the pool
     * it searches.
     */
    protected CCNode[] mNodeList;
    protected CCNodeEff[] mNodeEffList;
    //dash
    private int m_XVal;
    /**
     * Whole-pixel copy of the node's 16.16 position, taken by NodeRun before the type routine
     * runs, so routines that move the node see last tick's value unless they recompute it.
     */
    private int m_YVal;
    /**
     * Effect type, one of the T_ constants; written by CreatNodeEff and read only by NodeRun.
     */
    private int m_Type;
    /**
     * Set true when the effect starts and false by clean(); CreatNodeEff checks the node's own
     * mIsVisible, not this flag, when it looks for a free slot.
     */
    protected boolean mIsVisible;

    /**
     * Runs the effect once per update call; deltatime is not used here, because the routines take
     * their timing from CCPUB.getDeltaTime_H.
     */
    @Override
    public void onUpdate(float deltatime) {
        NodeRun();
    }

    /**
     * Effects take no touch input.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    /**
     * Stores the shared pool arrays and a default node; the effect stays invisible until
     * CreatNodeEff binds it.
     */
    public CCNodeEff(CCNode[] nodeList, CCNodeEff[] nodeEffList, CCNode node)
    {
        mNode = node;
        mNodeList = nodeList;
        mNodeEffList = nodeEffList;
        mIsVisible = false;
    }

    /**
     * Starts an effect of Type at pixel position (x, y) in the first free pool slot, storing Para1
     * and Para2 for the type routine. If every searched slot is busy, the request is dropped
     * without any signal. Example: with 60 nodes, a T_STAREFF_A request searches slots 0 to 49
     * only, while a T_BOMB request may take slot 59.
     */
    public void CreatNodeEff(int Type, int x, int y, int Para1, int Para2)
    {
        //最後10個node保留,不給這些類型使用
        int nodeLen = mNodeList.length;
        // Star sparkles and layer-clear debris are kept out of the last 10 slots; with fewer than
        // 10 nodes the limit is zero or negative and such types are never started.
        if(chkMakeNodeType(Type))
        {
            nodeLen -= 10;
        }
        for(int i=0; i < nodeLen; i++)
        {
            // A slot counts as free only when its node is not visible; the effect's own flag is
            // not checked.
            if(mNodeList[i].mIsVisible == true)
            {
                continue;
            }
            mNodeEffList[i].mIsVisible = true;
            mNodeEffList[i].m_Type = Type;
            mNodeEffList[i].m_Para1 = Para1;
            mNodeEffList[i].m_Para2 = Para2;
            // The floats must be cleared here: RateStarExe treats m_Para3 == 0 as its first tick,
            // and ScoreExe grows m_Para3 up from 0.
            mNodeEffList[i].m_Para3 = 0;
            mNodeEffList[i].m_Para4 = 0;
            // Rebinds the pooled effect to the node at the same index, so the effect's routine
            // drives that node.
            mNodeEffList[i].mNode = mNodeList[i];
            mNodeList[i].activation(x, y, 0);
            // Registers the effect as the node's CCNodeFun, so the node calls its onUpdate from
            // now on.
            mNodeList[i].setNodeFun(mNodeEffList[i]);
            // Runs after m_Para1 is stored, because T_LAYERCLRB and T_MINEPRISE read
            // mNodeEffList[i].m_Para1 to pick their row.
            setNodeType(Type, i);
            // Only the first free slot is taken.
            break;
        }
    }

    /**
     * True for the four types kept out of the last 10 pool slots.
     */
    private boolean chkMakeNodeType(int Type)
    {
        boolean isLimit=false;
        switch (Type)
        {
            case T_STAREFF_A:
            case T_STAREFF_B:
            case T_LAYERCLR:
            case T_LAYERCLRB:
                isLimit = true ;
                break;
            default:
                break;
        }
        return(isLimit);
    }

    /**
     * Loads the frame table, timing table and draw depth for Type into node Idx and, for some
     * types, the starting control row. Depths run from 2 for lock and ice up to 6. There is no
     * default case, so a type without a case here leaves the node's previous tables in place.
     */
    private void setNodeType(int Type, int Idx)
    {
        switch(Type)
        {
            case T_BOMB:
                mNodeList[Idx].setFrameList(NodeBomb);
                mNodeList[Idx].setNodeDataList(NodeBombFun);
                mNodeList[Idx].mDepth = 4;
                break;
            case T_BLITZ:
                mNodeList[Idx].setFrameList(NodeBlitz);
                mNodeList[Idx].setNodeDataList(NodeBlitzFun);
                mNodeList[Idx].mDepth = 4;
                break;
            case T_BLITZ_H:
                mNodeList[Idx].setFrameList(NodeBlitz_H);
                mNodeList[Idx].setNodeDataList(NodeBlitz_HFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_BLITZ_V:
                mNodeList[Idx].setFrameList(NodeBlitz_V);
                mNodeList[Idx].setNodeDataList(NodeBlitz_VFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_ICE:
                mNodeList[Idx].setFrameList(NodeIce);
                mNodeList[Idx].setNodeDataList(NodeIceFun);
                mNodeList[Idx].mDepth = 2;
                break;
            case T_LOCK:
                mNodeList[Idx].setFrameList(NodeLock);
                mNodeList[Idx].setNodeDataList(NodeLockFun);
                mNodeList[Idx].mDepth = 2;
                break;
            case T_SCORE:
                mNodeList[Idx].setFrameList(NodeScore);
                mNodeList[Idx].setNodeDataList(NodeScoreFun);
                mNodeList[Idx].mDepth = 4;
                break;
            case T_JEWELSSTAR_IN:
                mNodeList[Idx].setFrameList(NodeJewelsStarIn);
                mNodeList[Idx].setNodeDataList(NodeJewelsStarInFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_JEWELSSTAR_OUT:
                mNodeList[Idx].setFrameList(NodeJewelsStarOut);
                mNodeList[Idx].setNodeDataList(NodeJewelsStarOutFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_STAREFF_A:
                mNodeList[Idx].setFrameList(NodeStarEffA);
                mNodeList[Idx].setNodeDataList(NodeStarEffAFun);
                mNodeList[Idx].mDepth = 4;
                // Picks row 0 or row 1 of NodeStarEffA by a coin flip.
                if(CCPUB.Random(2) == 1)
                    mNodeList[Idx].switchCtrl(1,0);
                else
                    mNodeList[Idx].switchCtrl(0,0);
                break;
            case T_STAREFF_B:
                mNodeList[Idx].setFrameList(NodeStarEffB);
                mNodeList[Idx].setNodeDataList(NodeStarEffBFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_NOMOREMOVE:
                mNodeList[Idx].setFrameList(NodeNoMoreMove);
                mNodeList[Idx].setNodeDataList(NodeNoMoreMoveFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_RATESTAR:
                mNodeList[Idx].setFrameList(NodeRateStar);
                mNodeList[Idx].setNodeDataList(NodeRateStarFun);
                mNodeList[Idx].mDepth = 6;
                break;
            case T_CLRJEWELS://珠子四散
                mNodeList[Idx].setFrameList(NodeJewels);
                mNodeList[Idx].setNodeDataList(NodeJewelsFun);
                mNodeList[Idx].mDepth = 4;
                break;
            case T_TIMESTAR:
                mNodeList[Idx].setFrameList(NodeTimeStar);
                mNodeList[Idx].setNodeDataList(NodeTimeStarFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_SCORESTAR:
                mNodeList[Idx].setFrameList(NodeScoreStar);
                mNodeList[Idx].setNodeDataList(NodeScoreStarFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_COMBO:
                mNodeList[Idx].setFrameList(NodeCombo);
                mNodeList[Idx].setNodeDataList(NodeComboFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_LEVEL:
                mNodeList[Idx].setFrameList(NodeLevel);
                mNodeList[Idx].setNodeDataList(NodeLevelFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_LEVELUP:
                mNodeList[Idx].setFrameList(NodeLevelUp);
                mNodeList[Idx].setNodeDataList(NodeLevelUpFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_GO:
                mNodeList[Idx].setFrameList(NodeGo);
                mNodeList[Idx].setNodeDataList(NodeGoFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_LAYERCLR:
                mNodeList[Idx].setFrameList(NodeLayerClr);
                mNodeList[Idx].setNodeDataList(NodeLayerClrFun);
                mNodeList[Idx].mDepth = 5;
                break;
            case T_LAYERCLRB:
                mNodeList[Idx].setFrameList(NodeLayerClrB);
                mNodeList[Idx].setNodeDataList(NodeLayerClrBFun);
                mNodeList[Idx].mDepth = 5;
                // The caller's Para1 picks the debris row, so it must be 0 to 3; LayerClrBExe
                // later draws its sprite from this same row.
                mNodeList[Idx].switchCtrl(mNodeEffList[Idx].m_Para1,0);
                break;
            case T_CLEARED:
                mNodeList[Idx].setFrameList(NodePrompt);
                mNodeList[Idx].setNodeDataList(NodePromptFun);
                mNodeList[Idx].mDepth = 5;
                // The three prompt types share one set of tables: the control row chooses the
                // image, so PromptExe keeps its phases in m_Para1 rather than in mCtrl.
                mNodeList[Idx].switchCtrl(0,0);
                break;
            case T_25SECBONUS:
                mNodeList[Idx].setFrameList(NodePrompt);
                mNodeList[Idx].setNodeDataList(NodePromptFun);
                mNodeList[Idx].mDepth = 5;
                mNodeList[Idx].switchCtrl(1,0);
                break;
            case T_75SECBONUS:
                mNodeList[Idx].setFrameList(NodePrompt);
                mNodeList[Idx].setNodeDataList(NodePromptFun);
                mNodeList[Idx].mDepth = 5;
                mNodeList[Idx].switchCtrl(2,0);
                break;
            case T_MINEPRISE:
                mNodeList[Idx].setFrameList(NodeMinePrise);
                mNodeList[Idx].setNodeDataList(NodeMinePriseFun);
                mNodeList[Idx].mDepth = 5;
                // Para1 is 1-based here: prize 1 uses row 0 of NodeMinePrise and entry 0 of
                // S_PRISETBL, so Para1 must lie in 1 to 8 to index the eight rows.
                mNodeList[Idx].switchCtrl(mNodeEffList[Idx].m_Para1-1,0);
                // Replaces the caller's Para2 with the prize value that MinePriseExe adds to
                // g_CurScore on arrival.
                mNodeEffList[Idx].m_Para2 = CCMineMAP.S_PRISETBL[mNodeEffList[Idx].m_Para1-1];
                break;
        }
    }

    /**
     * Ends the effect: its own flag goes false and the node is passed to cleanNode. The calling
     * routine still runs to the end of the current tick unless it returns right after.
     */
    public final void clean()
    {
        mIsVisible = false;
        mNode.cleanNode();
    }

    /**************************************************************************/
    private static final int[] NodeBomb00  = {
            172, 173, 174, 175, 176, 177, 178, 179
    };

    /**
     * Frame tables hold one row of sprite ids per control row; MinePriseExe reads
     * mFrameList[mNode.mCtrl], so the row is selected by the control value. The bomb uses a single
     * 8-frame row.
     */
    private static final int[][] NodeBomb = {
            NodeBomb00
    };

    /**
     * Timing tables line up with the frame table row by row; in every row here the first five
     * entries are zero and only the last two vary by type.
     */
    private static final int[][] NodeBombFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 6553, 8   //爆竹 0x1999
            }
    };

    /**************************************************************************/
    private static final int[] NodeBlitz00  = {
            180, 180, 180, 180, 180, 180,
            181, 182, 183, 184, 185, 186
    };

    /**
     * The first six frames repeat sprite 180 before sprites 181 to 186 play.
     */
    private static final int[][] NodeBlitz = {
            NodeBlitz00
    };

    private static final int[][] NodeBlitzFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 12	 //爆竹 0x0CCC
            }
    };


    /**************************************************************************/
    public static final int[] NodeBlitz_H00  = {
            -1, -1, -1, -1, -1, -1, -1, -1
    };

    /**
     * Every frame is -1, the same value that LockExe and NodeRun write to mSpriteId, so the node
     * shows no sprite of its own and Blitz_Hexe draws the beam from Blitz_HTBL.
     */
    public static final int[][] NodeBlitz_H = {
            NodeBlitz_H00
    };

    private static final int[][] NodeBlitz_HFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 8	 //連鎖動畫 0x0CCC
            }
    };

    /**
     * Four animation rows of seven segment sprites each; Blitz_Hexe picks the row from the node's
     * frame modulo 4 and draws segments m_Para1 to m_Para2 of it, so both must lie in 0 to 6.
     */
    public static final int[][] Blitz_HTBL = {
            {337, 338, 339, 340, 341, 342, 343},
            {344, 345, 346, 347, 348, 349, 350},
            {351, 352, 353, 354, 355, 356, 357},
            {358, 359, 360, 361, 362, 363, 364}
    };


    /**************************************************************************/
    public static final int[] NodeBlitz_V00  = {
            -1, -1, -1, -1, -1, -1, -1, -1
    };

    /**
     * As with NodeBlitz_H, the frames are -1 and Blitz_Vexe draws the beam itself.
     */
    public static final int[][] NodeBlitz_V = {
            NodeBlitz_V00
    };

    private static final int[][] NodeBlitz_VFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 8	 //連鎖動畫 0x0CCC
            }
    };

    /**
     * Four rows of nine segment sprites; for the vertical beam, m_Para1 and m_Para2 must lie in 0
     * to 8.
     */
    public static final int[][] Blitz_VTBL = {
            {301, 302, 303, 304, 305, 306, 307, 308, 309},
            {310, 311, 312, 313, 314, 315, 316, 317, 318},
            {319, 320, 321, 322, 323, 324, 325, 326, 327},
            {328, 329, 330, 331, 332, 333, 334, 335, 336}
    };

    /**************************************************************************/
    private static final int[] NodeLock00  = {
            208
    };

    private static final int[] NodeLock01  = {
            215, 216, 217, 218, 219
    };

    /**
     * Row 0 holds the idle lock for control 0; row 1 is the five-frame break that plays after
     * LockExe switches to control 1.
     */
    private static final int[][] NodeLock = {
            NodeLock00, NodeLock01
    };

    private static final int[][] NodeLockFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 5	  //0x2000
            }

    };
    /**************************************************************************/
    private static final int[] NodeIce00  = {
            209
    };

    private static final int[] NodeIce01  = {
            210,211, 212, 213, 214
    };

    /**
     * Same layout as the lock: one idle frame in row 0, then a five-frame break in row 1 for
     * IceExe's control 1.
     */
    private static final int[][] NodeIce = {
            NodeIce00, NodeIce01
    };

    private static final int[][] NodeIceFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 6553, 5	  //0x1999
            }

    };

    /**************************************************************************/
    private static final int[] NodeScore00  = {
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
    };

    /**
     * All three rows are ten blank frames; ScoreExe draws the number itself and uses only the end
     * of row 1 to move on to its fade.
     */
    private static final int[][] NodeScore  = {
            NodeScore00, NodeScore00, NodeScore00
    };

    private static final int[][] NodeScoreFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 10
            },
            {
                    0, 0, 0, 0, 0,
                    0, 4369, 10
            },
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 10
            }

    };

    /**************************************************************************/
    //JEWELS STAR IN
    public static final int[] NodeJewelsStarIn00  = {
            414
    };

    /**
     * Four identical one-sprite rows; JewelsStarInExe moves through controls 0 to 2 and waits on
     * row 2 to finish.
     */
    public static final int[][] NodeJewelsStarIn  = {
            NodeJewelsStarIn00, NodeJewelsStarIn00, NodeJewelsStarIn00,
            NodeJewelsStarIn00
    };

    private static final int[][] NodeJewelsStarInFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 1
            }

    };

    /**************************************************************************/
    private static final int[] NodeJewelsStarOut00  = {
            414, 414, 414, 414, 414,
            414, 414, 414, 414, 414
    };

    /**
     * Every row repeats sprite 414; growth, rotation and fade come from JewelsStarOutExe, and the
     * end of row 2 finishes the effect.
     */
    private static final int[][] NodeJewelsStarOut  = {
            NodeJewelsStarOut00, NodeJewelsStarOut00, NodeJewelsStarOut00,
            NodeJewelsStarOut00
    };

    private static final int[][] NodeJewelsStarOutFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 65536, 2
            }

    };

    /**************************************************************************/
    //STAR EFF A
    private static final int[] NodeStarEffA00  = {
            390, 391, 392, 393, 394, 395, 395, 394, 393, 392, 391, 390
    };

    private static final int[] NodeStarEffA01  = {
            396, 397, 398, 399, 400, 401, 401, 400, 399, 398, 397, 396
    };

    /**
     * Each sparkle row plays forward and then backward; setNodeType picks one of the two rows at
     * random.
     */
    private static final int[][] NodeStarEffA = {
            NodeStarEffA00, NodeStarEffA01
    };

    private static final int[][] NodeStarEffAFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 6553, 11
            },
            {
                    0, 0, 0, 0, 0,
                    0, 6553, 11
            }

    };

    /**************************************************************************/
    //STAR EFF B
    private static final int[] NodeStarEffB00  = {
            402, 403, 404, 405, 406, 407,
            408, 409, 410, 411, 412, 413
    };

    private static final int[][] NodeStarEffB = {
            NodeStarEffB00
    };

    private static final int[][] NodeStarEffBFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 11
            }
    };

    /**************************************************************************/
    //NO MORE MOVE
    private static final int[] NodeNoMoreMove00  = {
            430
    };

    /**
     * The same image sits in all four rows; NoMoreMoveExe animates it through mScaleY only.
     */
    private static final int[][] NodeNoMoreMove  = {
            NodeNoMoreMove00, NodeNoMoreMove00, NodeNoMoreMove00,
            NodeNoMoreMove00
    };

    private static final int[][] NodeNoMoreMoveFun  = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            }

    };

    /**************************************************************************/
    //Rate Star
    private static final int[] NodeRateStar00  = {
            -1
    };

    private static final int[] NodeRateStar01  = {
            431, 432, 433, 434, 435, 436, 437, 438, 439, 440
    };

    private static final int[] NodeRateStar02  = {
            -1
    };

    /**
     * Rows 0 and 2 are blank and row 1 is the ten-frame spin played once the star settles, while
     * RateStarExe draws sprite 379 separately on every tick.
     */
    private static final int[][] NodeRateStar = {
            NodeRateStar00, NodeRateStar01, NodeRateStar02
    };

    private static final int[][] NodeRateStarFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 10
            },
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 1
            }
    };

    /**************************************************************************/
    //JEWELS
    private static final int[] NodeJewels00  = {
            45, 46, 47, 48, 49, 50, 51, 52, 414
    };

    /**
     * JewelsExe replaces mSpriteId with NodeJewels00[m_Para1-1] every tick, so m_Para1 must be 1
     * to 9; entries 0 to 7 are sprites 45 to 52, and entry 8 is the 414 used by the jewels-star
     * tables.
     */
    private static final int[][] NodeJewels = {
            NodeJewels00, NodeJewels00
    };

    private static final int[][] NodeJewelsFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 1
            }
    };

    /**************************************************************************/
    //TIME STAR
    private static final int[] NodeTimeStar00  = {
            441, 442, 443, 444, 445, 446, 447, 448
    };

    private static final int[][] NodeTimeStar = {
            NodeTimeStar00
    };

    private static final int[][] NodeTimeStarFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 8	  //0x0CCC
            }
    };

    /**************************************************************************/
    //SCORE STAR
    private static final int[] NodeScoreStar00  = {
            441, 442, 443, 444, 445, 446, 447, 448
    };

    /**
     * Same frames as the time star; the two types differ only in what they submit to CCProgressBar
     * on arrival.
     */
    private static final int[][] NodeScoreStar = {
            NodeScoreStar00
    };

    private static final int[][] NodeScoreStarFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 3276, 8	  //0x0CCC
            }
    };

    /**************************************************************************/
    //COMBO
    private static final int[] NodeCombo00  = {
            -1
    };

    /**
     * Blank rows; ComboExe draws all of the combo sprites and digits itself.
     */
    private static final int[][] NodeCombo = {
            NodeCombo00, NodeCombo00, NodeCombo00
    };

    private static final int[][] NodeComboFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 1
            }
    };
    /**************************************************************************/
    //LEVEL
    private static final int[] NodeLevel00  = {
            472, 472, 472, 472, 472, 472, 472, 472
    };

    /**
     * The same sprite fills every frame; row 0 only times how long LevelExe holds the node at x
     * 114 before sliding it back.
     */
    private static final int[][] NodeLevel = {
            NodeLevel00, NodeLevel00
    };

    private static final int[][] NodeLevelFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 32768, 5
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 8
            }
    };

    /**************************************************************************/
    //LEVEL UP
    private static final int[] NodeLevelUp00  = {
            472, 472, 472, 472, 472, 472, 472, 472
    };

    /**
     * As with NodeLevel, row 0 times the hold at x 114 before LevelUpExe sends the node on to the
     * right.
     */
    private static final int[][] NodeLevelUp = {
            NodeLevelUp00, NodeLevelUp00
    };

    private static final int[][] NodeLevelUpFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 32768, 5
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 8
            }
    };
    /**************************************************************************/
    //GO
    private static final int[] NodeGo00  = {
            483, 483, 483, 483, 483, 483, 483, 483
    };

    /**
     * Row 0 times how long GoExe holds the node at x 160 before it leaves.
     */
    private static final int[][] NodeGo = {
            NodeGo00, NodeGo00
    };

    private static final int[][] NodeGoFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 32768, 5
            },
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 8
            }
    };


    /**************************************************************************/
    //層清
    private static final int[] NodeLayerClr00   = {
            563, 564, 565, 566, 567
    };

    /**
     * Five frames played once; LayerClrExe ends the effect when they finish.
     */
    private static final int[][] NodeLayerClr = {
            NodeLayerClr00
    };

    private static final int[][] NodeLayerClrFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 5	  //0x2000
            }
    };
    /**************************************************************************/
    //層清
    private static final int[] NodeLayerClrB00   = {
            568, 569, 570, 571, 572,
    };

    private static final int[] NodeLayerClrB01   = {
            573, 574, 575, 576, 577,
    };

    private static final int[] NodeLayerClrB02   = {
            578, 579, 580, 581, 582,
    };

    /**
     * Row 3 repeats row 0; setNodeType selects the row from Para1, and LayerClrBExe shows one
     * random entry of it for the whole flight.
     */
    private static final int[][] NodeLayerClrB = {
            NodeLayerClrB00, NodeLayerClrB01,
            NodeLayerClrB02, NodeLayerClrB00,
    };

    private static final int[][] NodeLayerClrBFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 10922, 5
            },{
            0, 0, 0, 0, 0,
            0, 10922, 5
    },{
            0, 0, 0, 0, 0,
            0, 10922, 5
    },{
            0, 0, 0, 0, 0,
            0, 10922, 5
    }
    };


    //CLEARED
    private static final int[] NodePrompt00  = {
            583
    };

    private static final int[] NodePrompt01  = {
            584
    };
    private static final int[] NodePrompt02  = {
            585
    };

    /**
     * One image per prompt: row 0 for T_CLEARED, row 1 for T_25SECBONUS, row 2 for T_75SECBONUS.
     */
    private static final int[][] NodePrompt = {
            NodePrompt00, NodePrompt01, NodePrompt02
    };

    private static final int[][] NodePromptFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 1
            }
    };

    //MINE PRISE
    private static final int[] NodeMinePrise00  = {
            547, 549,
    };
    private static final int[] NodeMinePrise01  = {
            548, 550
    };
    private static final int[] NodeMinePrise02  = {
            551, 553
    };
    private static final int[] NodeMinePrise03  = {
            552, 554
    };
    private static final int[] NodeMinePrise04  = {
            555, 557
    };
    private static final int[] NodeMinePrise05  = {
            556, 558
    };
    private static final int[] NodeMinePrise06  = {
            559, 561
    };
    private static final int[] NodeMinePrise07  = {
            560, 562
    };

    /**
     * Eight prize rows of two frames each; MinePriseExe holds entry 1 once the row has played.
     */
    private static final int[][] NodeMinePrise = {
            NodeMinePrise00, NodeMinePrise01, NodeMinePrise02,
            NodeMinePrise03, NodeMinePrise04, NodeMinePrise05,
            NodeMinePrise06, NodeMinePrise07,
    };

    private static final int[][] NodeMinePriseFun = {
            //[0]
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
            {
                    0, 0, 0, 0, 0,
                    0, 8192, 2
            },
    };








    /**************************************************************************/
    private void NodeRun()
    {
        // While g_CurState is 9, every effect is blanked and frozen: no routine runs, so no effect
        // advances or ends until the state changes.
        if(CCGlobal.g_CurState == 9)
        {
            mNode.mSpriteId = -1;
            return;
        }
        // Cached before dispatch; LevelExe and LevelUpExe refresh it after they move the node.
        m_XVal = mNode.mXVal >> 16;
        m_YVal = mNode.mYVal >> 16;
        // T_BLITZ_R has no case here or in setNodeType; a type with no case gets only the check
        // and position copy above.
        switch (m_Type)
        {
            // Bomb, firecracker and both star effects simply end once their frames have played.
            case T_BOMB:
                if(mNode.animationComplete() == true)
                {
                    clean();
                }
                break;
            case T_BLITZ:
                if(mNode.animationComplete() == true)
                {
                    clean();
                }
                break;
            case T_LOCK:
                LockExe();
                break;
            case T_ICE:
                IceExe();
                break;
            case T_BLITZ_H:
                Blitz_Hexe();
                break;
            case T_BLITZ_V:
                Blitz_Vexe();
                break;
            case T_SCORE:
                ScoreExe();
                break;
            case T_JEWELSSTAR_IN:
                JewelsStarInExe();
                break;
            case T_JEWELSSTAR_OUT:
                JewelsStarOutExe();
                break;
            case T_STAREFF_A:
                if(mNode.animationComplete() == true)
                {
                    clean();
                }
                break;
            case T_STAREFF_B:
                if(mNode.animationComplete() == true)
                {
                    clean();
                }
                break;
            case T_NOMOREMOVE:
                NoMoreMoveExe();
                break;
            case T_RATESTAR:
                RateStarExe();
                break;
            case T_CLRJEWELS:
                JewelsExe();
                break;
            case T_TIMESTAR:
                TimeStar();
                break;
            case T_SCORESTAR:
                ScoreStar();
                break;
            case T_COMBO:
                ComboExe();
                break;
            case T_LEVEL:
                LevelExe();
                break;
            case T_LEVELUP:
                LevelUpExe();
                break;
            case T_GO:
                GoExe();
                break;
            case T_LAYERCLR:
                LayerClrExe();
                break;
            case T_LAYERCLRB:
                LayerClrBExe();
                break;
            case T_CLEARED:
            case T_25SECBONUS:
            case T_75SECBONUS:
                PromptExe();
                break;
            case T_MINEPRISE:
                MinePriseExe();
                break;
        }
    }

    /**************************************************************************/
    private void Blitz_Hexe()
    {
        // Requests the screen pause on every tick the beam lives, not only once.
        CCPUB.setPauseSCR();
        for(int i=m_Para1; i <= m_Para2; i++)
        {
            // The beam is drawn at fixed x 163 and at the node's y. With mCurFrame 5 and segments
            // 2 to 4, row 1 is used and sprites 346, 347 and 348 are drawn.
            Gbd.canvas.writeSprite(Blitz_HTBL[mNode.mCurFrame%4][i], 163, mNode.mYVal>>16, mNode.mDepth);
        }

        if(mNode.animationComplete() == true)
            clean();
    }

    private void Blitz_Vexe()
    {
        CCPUB.setPauseSCR();
        for(int i=m_Para1; i <= m_Para2; i++)
        {
            // The vertical beam uses the node's x and a fixed y of 240, again taking its row from
            // mCurFrame % 4.
            Gbd.canvas.writeSprite(Blitz_VTBL[mNode.mCurFrame%4][i], mNode.mXVal>>16, 240, mNode.mDepth);
        }

        if(mNode.animationComplete() == true)
            clean();
    }


    /**************************************************************************/
    private void LockExe()
    {

        // Hidden while CCScrMAP.m_isShow is false, but its state and position still update.
        if(CCScrMAP.m_isShow == false)
            mNode.mSpriteId = -1;

        // Follows the cell every tick: m_Para2 is the column and m_Para1 the row, with
        // CCGlobal.g_SceneDash_X/Y and the board's getSetOff_X added, then converted to 16.16.
        mNode.mXVal = (CCJewelsMAP.getCell_CenterX(m_Para2)+CCGlobal.g_SceneDash_X+CCScrMAP.getSetOff_X())<<16;
        mNode.mYVal = (CCJewelsMAP.getCell_CenterY(m_Para1)+CCGlobal.g_SceneDash_Y)<<16;
        switch (mNode.mCtrl)
        {
            // Waits, with no time limit, for the board to flag this cell with M_UNLOCK.
            case 0:
                if(CCScrMAP.getCellAttr(CCScrMAP.M_UNLOCK, m_Para1, m_Para2) == true)
                {
                    CCMedia.PlaySound(CCMedia.SFX_LOCK);
                    // The mark and the lock go at once; M_LOCK is cleared again when the break
                    // animation ends.
                    CCScrMAP.ClearScrAttr(m_Para1, m_Para2, CCScrMAP.M_UNLOCK | CCScrMAP.M_LOCK);
                    mNode.switchCtrl(1,0);
                }
                break;
            case 1:
                if (mNode.animationComplete() == true)
                {
                    CCScrMAP.clrCellAttr(CCScrMAP.M_LOCK, m_Para1, m_Para2);
                    clean();

                }
                break;
            default:
                break;
        }
    }

    /**************************************************************************/
    private void IceExe()
    {
        // Same cell tracking as LockExe, with m_Para1 as the row and m_Para2 as the column.
        if(CCScrMAP.m_isShow == false)
            mNode.mSpriteId = -1;

        mNode.mXVal = (CCJewelsMAP.getCell_CenterX(m_Para2)+CCGlobal.g_SceneDash_X+CCScrMAP.getSetOff_X())<<16;
        mNode.mYVal = (CCJewelsMAP.getCell_CenterY(m_Para1)+CCGlobal.g_SceneDash_Y)<<16;
        switch (mNode.mCtrl)
        {
            case 0:
                // Waits for M_UNICE on the cell, then plays the break row.
                if(CCScrMAP.getCellAttr(CCScrMAP.M_UNICE, m_Para1, m_Para2) == true)
                {
                    CCMedia.PlaySound(CCMedia.SFX_ICE);
                    // The mark and the ice go at once; M_ICE is cleared again when the break
                    // animation ends.
                    CCScrMAP.ClearScrAttr(m_Para1, m_Para2, CCScrMAP.M_UNICE | CCScrMAP.M_ICE);
                    mNode.switchCtrl(1,0);
                }
                break;
            case 1:
                if (mNode.animationComplete() == true)
                {
                    CCScrMAP.clrCellAttr(CCScrMAP.M_ICE, m_Para1, m_Para2);
                    clean();
                }
                break;
            default:
                break;
        }
    }

    /**************************************************************************/
    private void ScoreExe()
    {
        // Control 0 grows the number, control 1 holds it for the blank row's length, and control 2
        // fades it; m_Para3 is the scale and m_Para4 the alpha throughout.
        switch (mNode.mCtrl)
        {
            case 0:
                // Growing from 0 at 0.05 per time unit, the number reaches full scale after 20
                // units, and the clamp keeps it at exactly 1.
                m_Para3 += CCPUB.getDeltaTime_H(0.05f);
                m_Para4 = 1.f;
                if(m_Para3 >= 1.f)
                {
                    m_Para3 = 1.0f;
                    mNode.switchCtrl(1,0);
                }
                break;
            case 1:
                if(mNode.animationComplete()==true)
                    mNode.switchCtrl(2, 0);
                break;
            case 2:
                // After clean() in this branch, the method still moves and draws the number once
                // more, at alpha 0.
                m_Para4 -= CCPUB.getDeltaTime_H(0.05f);
                if(m_Para4 <= 0)
                {
                    m_Para4 = 0;
                    clean();
                }
                break;
            default:
                break;
        }

        // Rises half a pixel (32768 in 16.16) per time unit in every control state.
        mNode.mYVal -= CCPUB.getDeltaTime_H(32768);
        // Modes 1 and 3 draw with CCTBL.ClrScoreTBL and pass 10*scale, mode 2 draws with
        // CCTBL.MineScoreTBL and passes 14*scale, and any other mode draws nothing. At scale 0.5
        // the value passed is 5 or 7.
        switch (CCGlobal.g_PlayMode)//SCORE EFFECT
        {
            case 1:
            case 3:
                CCPUB.ShowNumScale(m_Para1, mNode.mXVal>>16, mNode.mYVal>>16, (int)(10*m_Para3+0),
                        1, 5, CCTBL.ClrScoreTBL, mNode.mDepth, m_Para4, m_Para3, -1);
                break;
            case 2://MINE MODE
                CCPUB.ShowNumScale(m_Para1, mNode.mXVal>>16, mNode.mYVal>>16, (int)(14*m_Para3+0),
                        1, 5, CCTBL.MineScoreTBL, mNode.mDepth, m_Para4, m_Para3+0.f, 650);
                break;
            default :
                break;
        }
    }

    /**************************************************************************/
    private void JewelsStarInExe()
    {
        // Calls CCProgressBar.setTimePause on every tick while the star flies in.
        CCProgressBar.setTimePause();
        switch (mNode.mCtrl)
        {
            case 0://init
                // Starts at ten times normal size.
                mNode.mScaleX = 10;
                mNode.mScaleY = mNode.mScaleX;
                mNode.switchCtrl(1,0);
                break;
            case 1:
                mNode.mRotation += CCPUB.getDeltaTime_H(4);
                // Shrinking from 10 by 0.1 per unit reaches 1 after about 90 units; only then is
                // the star placed on the board.
                mNode.mScaleX -= CCPUB.getDeltaTime_H(0.1f);
                if(mNode.mScaleX < 1.f)
                {
                    mNode.mScaleX = 1.f;
                    CCPUB.setSceneDash();
                    // setJewelsStar takes m_Para2 and then m_Para1, the reverse of the target
                    // lookup below, where m_Para1 gives x and m_Para2 gives y.
                    CCJewelsMAP.setJewelsStar(m_Para2, m_Para1);
                    mNode.switchCtrl(2,0);
                    CCMedia.PlaySound(CCMedia.SFX_DASH);
                }
                mNode.mScaleY = mNode.mScaleX;
                int Tar_X = CCJewelsMAP.getCell_CenterX(m_Para1)<<16;
                int Tar_Y = CCJewelsMAP.getCell_CenterY(m_Para2)<<16;
                // CCPUB.getOffset gives the step toward the target cell centre; its third argument
                // is 1<<18, which is 4 px in 16.16, scaled by time.
                mNode.mXVal += CCPUB.getOffset(mNode.mXVal, Tar_X, CCPUB.getDeltaTime_H(1<<18));
                mNode.mYVal += CCPUB.getOffset(mNode.mYVal, Tar_Y, CCPUB.getDeltaTime_H(1<<18));
                break;
            case 2:
                if(mNode.animationComplete() == true)
                {
                    clean();
                }
                break;
            default:
                break;
        }

    }
    /**************************************************************************/
    private void JewelsStarOutExe()
    {
        CCProgressBar.setTimePause();
        switch (mNode.mCtrl)
        {
            case 0://init
                // The scene effect starts once, at control 0, before the star begins to grow.
                CCPUB.setSceneDash();
                mNode.switchCtrl(1,0);
                break;
            case 1:
                mNode.mRotation += CCPUB.getDeltaTime_H(4);
                mNode.mScaleX += CCPUB.getDeltaTime_H(0.1f);
                // Grows by 0.1 per unit, capped at scale 5, while drifting toward pixel (160,
                // 240).
                if(mNode.mScaleX > 5)
                {
                    mNode.mScaleX = 5;
                    mNode.switchCtrl(2,0);
                }
                mNode.mXVal += CCPUB.getOffset(mNode.mXVal, 160<<16, CCPUB.getDeltaTime_H(1<<18));
                mNode.mYVal += CCPUB.getOffset(mNode.mYVal, 240<<16, CCPUB.getDeltaTime_H(1<<18));

                break;
            case 2:
                mNode.mRotation += CCPUB.getDeltaTime_H(2);
                mNode.mScaleX += CCPUB.getDeltaTime_H(0.05f);
                // Alpha fades only while it is above 0, so it can end one step below 0 and then
                // stays there.
                if(mNode.mAlpha > 0)
                    mNode.mAlpha -= CCPUB.getDeltaTime_H(0.01f);
                if(mNode.animationComplete() == true)
                {
                    // Sets game state 13 when CCRate.chkRateCondition holds and 10 otherwise; the
                    // state is set before the effect is cleaned.
                    if(CCRate.chkRateCondition()==true)
                        CCPUB.setGameState(13);
                    else
                        CCPUB.setGameState(10);
                    clean();
                }
                break;
            default:
                break;
        }

        // Keeps both scales equal in every control state.
        mNode.mScaleY = mNode.mScaleX;
    }

    /**************************************************************************/
    private void NoMoreMoveExe()
    {

        switch (mNode.mCtrl)
        {
            case 0:
                mNode.mScaleY = 0;
                // m_Para1 is reused as a tick counter, so the caller's Para1 is discarded.
                m_Para1 = 0;
                mNode.switchCtrl(1,0);
                break;
            case 1:
                // Eases the height toward full size while the counter runs to 160 time units;
                // control 2 is skipped, and the next state is 3.
                mNode.mScaleY += CCPUB.getOffset(mNode.mScaleY, 1, CCPUB.getDeltaTime_H(0.05f));
                m_Para1  += CCPUB.getDeltaTime_H(1);
                if(m_Para1 >= 160)
                {
                    mNode.switchCtrl(3,0);
                }
                break;
            case 3:
                mNode.mScaleY -= CCPUB.getDeltaTime_H(0.05f);
                if(mNode.mScaleY < 0)
                {
                    // The effect is cleaned before the follow-up, which happens only in game state
                    // 6: modes 1 and 2 post message 40, 55, 0 through CCGameRenderer.cMSG, and
                    // mode 3 calls CCJewelsMAP.setIsOver(true).
                    clean();
                    if(CCGlobal.g_CurState == 6)
                    {
                        switch (CCGlobal.g_PlayMode)
                        {
                            case 1:
                            case 2:
                                CCGameRenderer.cMSG.SendMessage(40, 55, 0);
                                break;
                            case 3:
                                CCJewelsMAP.setIsOver(true);
                                break;
                            default :
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**************************************************************************/
    private void RateStarExe()
    {

        switch (mNode.mCtrl)
        {
            case 0:
                // m_Para3 is 0 only on the first tick, because CreatNodeEff resets it and the
                // clamp below keeps it at 1 or more, so the star always starts at scale 7.
                if(m_Para3 == 0)
                    m_Para3 = 7;
                else
                {
                    // Dropping from 7 by 0.4 per unit, the scale falls below 1 after 16 units (7 -
                    // 6.4 = 0.6) and is then held at 1.
                    m_Para3 -= CCPUB.getDeltaTime_H(0.4f);
                    if(m_Para3 < 1)
                    {
                        m_Para3 = 1;
                        mNode.switchCtrl(1,0);
                        CCMedia.PlaySound(CCMedia.SFX_DASH);
                    }
                }
                break;
            case 1:
                // After the spin row ends, the star rests in control 2; this routine never calls
                // clean(), so it keeps drawing on each tick.
                if(mNode.animationComplete() == true)
                    mNode.switchCtrl(2, 0);
                break;
            default:
                break;
        }

        // Draws sprite 379 one depth above the node at scale m_Para3 on every tick, in all control
        // states.
        Gbd.canvas.writeSprite(379, mNode.mXVal>>16, mNode.mYVal>>16, mNode.mDepth+1,
                1, 1, 1, 1, m_Para3, m_Para3, 0, false, false);
    }
    /**************************************************************************/
    private void JewelsExe()
    {
        // KeepFrame is set and KeepInc and KeepAdc cleared on every tick, not only at init.
        mNode.mStatus |= CCNode.KeepFrame;  //自轉
        // m_Para1 is 1-based: 1 selects sprite 45 and 9 selects 414, so it must lie in 1 to 9.
        int JewelsType = m_Para1-1;
        mNode.mSpriteId = NodeJewels00[JewelsType];
        mNode.mStatus &= ~(CCNode.KeepInc | CCNode.KeepAdc);
        switch (mNode.mCtrl)
        {
            case 0://init
                // A coin flip sends the piece left or right at 60 px per unit, which is 60<<16 in
                // 16.16.
                if(CCPUB.Random(2) == 1)
                    mNode.mXInc = CCPUB.getDeltaTime_H(60<<16);
                else
                    mNode.mXInc = -CCPUB.getDeltaTime_H(60<<16);
                // 30<<20 equals 480<<16, so the piece starts upward at 480 px per unit, and mYAdc
                // gets 90<<20, which is 1440<<16; both are scaled by time only once, here.
                mNode.mYInc = -CCPUB.getDeltaTime_H(30<<20);
                mNode.mYAdc = CCPUB.getDeltaTime_H(90<<20);
                // The same bits cleared above each tick.
                mNode.switchCtrl(1, CCNode.KeepInc | CCNode.KeepAdc);
                break;
            case 1:
                // Ends when the cached pixel y passes 480.
                if(m_YVal > 480)
                    clean();
                break;
            default:
                break;
        }

    }

    /**************************************************************************/
    private void TimeStar()
    {
        // Velocity is set once, on the first tick when both parts are zero: 5<<16 times 60 gives
        // 300 px per unit along the line to the progress bar point. Example: a target straight
        // below gives an angle of pi/2, mXInc 0 and mYInc 300<<16.
        if((mNode.mXInc == 0) && (mNode.mYInc == 0))
        {
            int Tar_X = CCProgressBar.STAGECX<<16;
            int Tar_Y = CCProgressBar.STAGE_Y<<16;
            // Both differences are in 16.16 units; the shared scale does not change the angle.
            double Radian = Math.atan2(Tar_Y - mNode.mYVal, Tar_X - mNode.mXVal);//目標到原點之角度
            mNode.mXInc = (int)(Math.cos(Radian) * (5<<16) * 60);
            mNode.mYInc = (int)(Math.sin(Radian) * (5<<16) * 60);
        }

        // Arrival is tested only as y passing below STAGE_Y, so the star has to travel downward to
        // finish.
        if(m_YVal > CCProgressBar.STAGE_Y)
        {
            CCProgressBar.PriceTimeSubmit();
            clean();
        }
    }
    /**************************************************************************/
    private void ScoreStar()
    {
        // Same flight setup as TimeStar, at 300 px per unit toward the progress bar point.
        if((mNode.mXInc == 0) && (mNode.mYInc == 0))
        {
            int Tar_X = CCProgressBar.STAGECX<<16;
            int Tar_Y = CCProgressBar.STAGE_Y<<16;
            double Radian = Math.atan2(Tar_Y - mNode.mYVal, Tar_X - mNode.mXVal);//目標到原點之角度
            mNode.mXInc = (int)(Math.cos(Radian) * (5<<16) * 60);
            mNode.mYInc = (int)(Math.sin(Radian) * (5<<16) * 60);
        }

        if(m_YVal > CCProgressBar.STAGE_Y)
        {
            // Submits m_Para1 as the score value before cleaning.
            CCProgressBar.PriceScoreSubmit(m_Para1);
            clean();
        }
    }


    /**************************************************************************/
    private void ComboExe()
    {
        // Rises one pixel (65536 in 16.16) per time unit.
        mNode.mYVal -= CCPUB.getDeltaTime_H(65536);
        switch (mNode.mCtrl)
        {
            case 0:
                // The scale pops from 0 to 1.5 at 0.08 per unit and settles back to 1, then the
                // alpha fades. When the alpha drops below 0 the effect ends and returns, so
                // nothing is drawn that tick.
                m_Para3  += CCPUB.getDeltaTime_H(0.08f);
                if(m_Para3 > 1.5f)
                {
                    m_Para3 = 1.5f;
                    mNode.switchCtrl(1, 0);
                }
                break;
            case 1:
                m_Para3  -= CCPUB.getDeltaTime_H(0.08f);
                if(m_Para3 < 1.f)
                {
                    m_Para3 = 1.f;
                    mNode.switchCtrl(2, 0);
                }
                break;
            case 2:
                mNode.mAlpha -= CCPUB.getDeltaTime_H(0.02f);
                if(mNode.mAlpha < 0)
                {
                    mNode.mAlpha = 0;
                    clean();
                    return;
                }
                break;
            default:
                break;
        }
        // Centres the first line on m_XVal, treating it as 120 px wide at scale 1. Example: m_XVal
        // 160 at scale 1 puts sprite 449 at x 100, sprite 450 at x 175 and the combo count at x
        // 190.
        float SetOff_X = 	120*m_Para3/2;
        int yVal = m_YVal;
        int xVal = (int)(m_XVal+0.f*m_Para3-SetOff_X);
        Gbd.canvas.writeSprite(449, xVal, yVal, mNode.mDepth,
                1, 1, 1, mNode.mAlpha, m_Para3, m_Para3, 0, false, false);

        xVal = (int)(m_XVal+75*m_Para3-SetOff_X);
        Gbd.canvas.writeSprite(450, xVal, yVal, mNode.mDepth,
                1, 1, 1, mNode.mAlpha, m_Para3, m_Para3, 0, false, false);

        xVal = (int)(m_XVal+90*m_Para3-SetOff_X);
        CCPUB.ShowNumScale(m_Para1, xVal, yVal, 20,
                1, 1, CCTBL.ComboNumATBL, mNode.mDepth, mNode.mAlpha, m_Para3, -1);

        // The second line is 110 px wide and shows m_Para1*COMBO_LV; a combo of 7 shows 700.
        SetOff_X = 110*m_Para3/2;
        // The second line sits 25*scale below the first; at scale 1 and m_XVal 160, sprite 451 is
        // at x 105 and the bonus number at x 125.
        yVal = (int)(m_YVal+25*m_Para3);
        xVal = (int)(m_XVal+0*m_Para3-SetOff_X);
        Gbd.canvas.writeSprite(451, xVal, yVal, mNode.mDepth,
                1, 1, 1, mNode.mAlpha, m_Para3, m_Para3, 0, false, false);

        xVal = (int)(m_XVal+20*m_Para3-SetOff_X);
        CCPUB.ShowNumScale(m_Para1*COMBO_LV, xVal, yVal, 20,
                1, 1, CCTBL.ComboNumATBL, mNode.mDepth, mNode.mAlpha, m_Para3, -1);


    }

    /**************************************************************************/
    private void LevelExe()
    {
        switch (mNode.mCtrl)
        {
            case 0:
                // Slides right 12 px per unit and holds at x 114 until row 0 has played.
                mNode.mXVal += CCPUB.getDeltaTime_H(12<<16);
                if(mNode.mXVal> (114<<16))
                    mNode.mXVal = (114<<16);
                if(mNode.animationComplete()==true)
                    mNode.switchCtrl(1,0);
                break;
            case 1:
                mNode.mXVal -= CCPUB.getDeltaTime_H(12<<16);
                // Then slides back left; once past x -64 it sets game state 6 and ends.
                if(mNode.mXVal <-(64<<16))
                {
                    CCPUB.setGameState(6);
                    clean();
                }
                break;
            default:
                break;
        }

        m_XVal = mNode.mXVal >> 16;
        m_YVal = mNode.mYVal >> 16;
        // Shows the 1-based stage as two digits. Example: g_GameStage 11 gives stage 12 and the
        // digits 1 and 2; stage 123 shows 2 and 3, since only the last two digits are kept.
        int Stage = CCGlobal.g_GameStage+1;
        int Num1 = (Stage/10)%10;
        int Num2 = (Stage%10);
        if(Stage < 10)
            Num1 = 0;

        // The digits move opposite to the node: at m_XVal 114 they are drawn at x 208 and x 242.
        Gbd.canvas.writeSprite(CCTBL.LevelBNumTBL[Num1], 320-m_XVal+2, m_YVal, 4);
        Gbd.canvas.writeSprite(CCTBL.LevelBNumTBL[Num2], 320-m_XVal+36, m_YVal, 4);

    }

    /**************************************************************************/
    private void LevelUpExe()
    {
        switch (mNode.mCtrl)
        {
            case 0:
                mNode.mXVal += CCPUB.getDeltaTime_H(12<<16);
                if(mNode.mXVal> (114<<16))
                    mNode.mXVal = (114<<16);
                if(mNode.animationComplete()==true)
                    mNode.switchCtrl(1,0);
                break;
            case 1:
                // Unlike LevelExe, it keeps moving right; once past x 336 it sets game state 3 and
                // then raises g_GameStage by one.
                mNode.mXVal += CCPUB.getDeltaTime_H(12<<16);
                if(mNode.mXVal > (336<<16))
                {
                    CCPUB.setGameState(3);
                    CCGlobal.g_GameStage++;
                    clean();
                }
                break;
            default:
                break;
        }
        m_XVal = mNode.mXVal >> 16;
        m_YVal = mNode.mYVal >> 16;
        // Sprite 658 follows the node, 125 px to its right.
        Gbd.canvas.writeSprite(658,m_XVal+125, m_YVal, 4);

    }
    /**************************************************************************/
    private void GoExe()
    {
        // Moves right on every tick; in control 0 the clamp holds it at x 160 until the row has
        // played, and then it leaves to the right.
        mNode.mXVal += CCPUB.getDeltaTime_H(12<<16);
        switch (mNode.mCtrl)
        {
            case 0:
                if(mNode.mXVal> (160<<16))
                    mNode.mXVal = (160<<16);
                if(mNode.animationComplete()==true)
                    mNode.switchCtrl(1,0);
                break;
            case 1:
                // Once past x 384 it sets game state 6 and ends.
                if(mNode.mXVal > (384<<16))
                {
                    CCPUB.setGameState(6);
                    clean();
                }
                break;
            default:
                break;
        }
    }

    /**************************************************************************/
    private void LayerClrExe()
    {
        if(mNode.animationComplete() == true)
        {
            clean();
        }
    }

    /**************************************************************************/
    private void LayerClrBExe()
    {
        // Launch values are drawn once, on the first tick, while the node has no motion. Example:
        // Random(3) returning 1 gives mYInc -(4*60)<<16, that is -240 px per unit, and Random(2)
        // returning 0 gives mYAdc 1080<<16.
        if((mNode.mXInc == 0) && (mNode.mYInc == 0)&&(mNode.mYAdc == 0))
        {
            mNode.mXInc = (CCPUB.Random(30)+30) << 16;
            // The unary minus applies before the shift, so the result is -(n*60) shifted left, a
            // negative 16.16 speed.
            mNode.mYInc = -((CCPUB.Random(3)+3)*60) << 16;
            mNode.mYAdc = ((CCPUB.Random(2)+6)*60*3) << 16;
            if(CCPUB.Random(2) == 1)
                mNode.mXInc = -mNode.mXInc;

            // m_Para2 is reused to hold the sprite picked from the row set by Para1; the index
            // must stay within the row's five entries.
            m_Para2 = NodeLayerClrB[mNode.mCtrl][CCPUB.Random(5)];
        }
        // Reapplied on every tick, so the debris keeps the one sprite picked at launch.
        mNode.mSpriteId = m_Para2;
        // KeepInc and KeepAdc are cleared on every tick, as in JewelsExe.
        mNode.mStatus &= ~(CCNode.KeepInc | CCNode.KeepAdc);
        if(mNode.animationComplete() == true)
            clean();
    }


    /**************************************************************************/
    private void PromptExe()
    {
        // Rises half a pixel per unit in every phase.
        mNode.mYVal -= CCPUB.getDeltaTime_H(32768);
        // The caller must pass Para1 0 to start at the grow phase; a value outside 0 to 3 leaves
        // the prompt rising but never ending.
        switch (m_Para1)
        {
            case 0:
                // Grows to scale 1.5 at 0.03 per unit, shrinks to 1 at 0.02, holds for 60 units
                // counted in m_Para2, then fades the alpha by 0.01 per unit.
                mNode.mScaleX += CCPUB.getDeltaTime_H(0.03f);
                if(mNode.mScaleX > 1.5f)
                {
                    mNode.mScaleX = 1.5f;
                    m_Para1 = 1;
                }
                break;
            case 1:
                mNode.mScaleX -= CCPUB.getDeltaTime_H(0.02f);
                if(mNode.mScaleX < 1.f)
                {
                    mNode.mScaleX = 1.f;
                    m_Para1 = 2;
                    m_Para2 = 0;
                }
                break;
            case 2:
                m_Para2  += CCPUB.getDeltaTime_H(1);
                if(m_Para2 > 60)
                {
                    m_Para1 = 3;
                }
                break;
            case 3:
                mNode.mAlpha -= CCPUB.getDeltaTime_H(0.01f);
                if(mNode.mAlpha < 0)
                {
                    mNode.mAlpha = 0;
                    clean();
                    return;
                }
                break;
            default:
                break;
        }
        mNode.mScaleY = mNode.mScaleX;
    }

    /**************************************************************************/
    private void MinePriseExe()
    {
        // Velocity toward (SCORE_X, SCORE_Y) is set once, at 300 px per unit, as in TimeStar.
        if((mNode.mXInc == 0) && (mNode.mYInc == 0))
        {
            int Tar_X = SCORE_X<<16;
            int Tar_Y = SCORE_Y<<16;
            double Radian = Math.atan2(Tar_Y - mNode.mYVal, Tar_X - mNode.mXVal);//目標到原點之角度
            mNode.mXInc = (int)(Math.cos(Radian) * (5<<16) * 60);
            mNode.mYInc = (int)(Math.sin(Radian) * (5<<16) * 60);
        }
        // On arrival, the prize value taken from S_PRISETBL is added to the score; the routine
        // continues past clean() to the animation check below.
        if(m_YVal < SCORE_Y)
        {
            CCGlobal.g_CurScore += m_Para2;
            clean();
        }

        // This still runs in the release tick. When the animation ends, the node holds the second
        // frame of its row and gets the KeepFrame bit.
        if(mNode.animationComplete() == true)
        {
            mNode.mStatus |= CCNode.KeepFrame;  //自轉
            mNode.mSpriteId = mNode.mFrameList[mNode.mCtrl][1];
        }
    }

}

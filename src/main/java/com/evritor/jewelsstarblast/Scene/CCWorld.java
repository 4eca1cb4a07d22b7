/*
 * Runs the world-select screen one frame at a time: onUpdate calls Main, which reads buffered
 * touches and advances a three-state machine (32 slides in, 33 waits and scrolls, 34 slides out).
 * Each frame then draws the rows, handles button presses and applies scrolling. Init must run
 * first: it loads saved ratings and stage checks, derives lock flags from them, resets touch and
 * node state, enters state 32 and starts the fade-in. A chosen button stores its target mode in
 * m_ExitMode, and state 34 slides everything out before requesting that mode. Exit switches the
 * renderer only once the screen has faded dark.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Data.CCTBL;
import com.evritor.jewelsstarblast.Event.CCNodeEff;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCTouch;

/**
 * World-select scene: menu rows slide in, scroll vertically, pick a world or the back button, then
 * slide out before switching mode.
 */
public class CCWorld implements CCObject{
	
	/*Local*/
	private static final int SPD = 1;
	/**
	 * Frame countdown to the next star effect in MakeMenuStar; it starts at the field default of
	 * 0, so the first frame spawns one.
	 */
	private int MenuTitalDly;
    private int WorldARateNum,WorldBRateNum,WorldCRateNum,WorldDRateNum;
    private boolean m_WorldA99,m_WorldB99,m_WorldC99;
    private boolean WorldALockFlag,WorldBLockFlag,WorldCLockFlag;
 
    private boolean m_TouchFlag;
    /**
     * Mode requested once the slide-out finishes: 10 after picking a world, 3 after the back
     * button.
     */
    private int m_ExitMode;

	/*Contral*/
    private int m_Menu_X,m_Menu_Y,m_Back_Y;
	private final int MENU_BEGX = -350;
	private final int MENU_ENDX = 160;
	private final int MENU_SPEED = 16;
	private final int BACK_BEGY = 520;
	private final int BACK_ENDY = 450;
	private final int BACK_SPEED = 8;
	private final int MENUY_S = 140;
	private final int MENUY_BEG = 0;
	/**
	 * Lowest scroll offset, -(140*2+90) = -370; m_Menu_Y stays between this and 0.
	 */
	private final int MENUY_END = -(MENUY_S * 2 + 90);
		
	private final int SCROLLBAR_LEN = 261;
	private final int[] WordNumTBL = { 497, 498, 499, 500, 501, 502, 503, 504,505, 506 };
	private final int[] WordIconTBL = { 489, 490, 491, 492, 493 };
	private final int[] WorldTitalTBL = { 509, 510, 511 };
	private final int[] RequiesTitalTBL = { -1, 512, 513 };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, but it fires button 14 only when m_TouchFlag is true.
		// BTNMain leaves that flag holding the back button's state, which is true only when
		// m_Back_Y has reached BACK_ENDY.
		boolean Result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (m_TouchFlag)
				CCBTN.ExecBTN(14);
			Result = true;
			break;
		}
		return Result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventx, eventy;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			eventx = (int) event.getX();
			eventy = (int) event.getY();
			// Locks on this object, the same lock Main holds around CCTouch.ReadTouch, so touch
			// input is not stored while it is being read.
			synchronized (this) {
				CCTouch.TouchDown_W(eventx, eventy);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			eventx = (int) event.getX();
			eventy = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(eventx, eventy);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			eventx = (int) event.getX();
			eventy = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(eventx, eventy);
			}
		}
		return false;
	}
	
	@Override
	public void onUpdate(float deltatime) {

		Main();
	
	} 
	
	public void Init() {
		
		m_TouchFlag = false;
		m_Menu_Y = MENUY_BEG;  
		m_Menu_X = MENU_BEGX; 
		m_Back_Y = BACK_BEGY;
	
		CCGlobal.g_RunTime = 0;
		// Matching the current mode to the next one keeps Exit idle until a new mode is requested.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_SelWord = 0; 
		
		WorldARateNum = CCSave.getWorldRatingNum(1);
		WorldBRateNum = CCSave.getWorldRatingNum(2);
		WorldCRateNum = CCSave.getWorldRatingNum(3);
		WorldDRateNum = CCSave.getWorldRatingNum(4);
		
		m_WorldA99 = CCSave.chkStageWillOpen(1, 98);
		m_WorldB99 = CCSave.chkStageWillOpen(2, 98);
		m_WorldC99 = CCSave.chkStageWillOpen(3, 98);
		
		// Must follow the loads above, because chkWordLock reads m_WorldA99, m_WorldB99 and the A
		// and B ratings.
		WorldALockFlag = chkWordLock(1);
		WorldBLockFlag = chkWordLock(2);
		WorldCLockFlag = chkWordLock(3);
		
	
		CCTouch.InitTouch();
		
		CCNodeObj.InitNode();	
		
		CCPUB.setGameState(32);
		
        ViewOpen();
        
	}
	
	private void Exit() {
		
		// A fade-out is started once, since ViewDark sets g_ViewExec to 2; the mode changes only
		// after g_IsViewDark reports the fade is done.
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode) {

			if (CCGlobal.g_ViewExec != 2) {
				
				ViewDark();
				
			}
				
			if (CCGlobal.g_IsViewDark) {	
				
				CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
				
			}
	
		}
              
	}
     
    private void ViewOpen() {
    	
    	Gbd.canvas.loadText(Text.LEVELA_SCR, 0, 0);
		
    	Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
    	
		CCGlobal.g_ViewExec = 1;
		
	}
        
    private void ViewDark() {

    	Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		
		CCGlobal.g_ViewExec = 2;
		
    }
    
    private void Main() {

    	CCGameRenderer.cAdView.setAdClose();
		
		synchronized (this) {
			CCTouch.ReadTouch();
		}

		CCPUB.RunTime();	

		switch (CCGlobal.g_CurState) {
		
			case 32:
					Scene1();
			break;
			
			case 33:
					Scene2();
			break;
			
			case 34:
					Scene3();
			break;
			
		}

		MakeMenuStar();
				
		Scrollbar();
				
		// BTNSel runs after BTNMain so that it handles presses from buttons registered in this
		// same frame.
		BTNMain();	

		BTNSel();
		
		Control();			

		CCAd.Ad();
	
		CCMedia.MediaContrl();
		
		CCNodeObj.ExecNode();
		
		// Runs last so a mode switch happens only after the frame has been fully processed.
		Exit();

    }
    
  
    private void MakeMenuStar() {
		
		Gbd.canvas.writeSprite(487, 160, 42, 4);
		
	    	
    	// The post-decrement compares the old value, so an effect spawns when the countdown hits
    	// 0, and the countdown resets to CCPUB.Random(30) + 40.
    	if (MenuTitalDly-- == 0) {

    		MenuTitalDly = CCPUB.Random(30) + 40;
			
    		int XVal = CCPUB.Random(256) + 30;
			int YVal = CCPUB.Random(34) + 24;

			CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_STAREFF_A, XVal, YVal, 0, 0);

    	}
		
    	Gbd.canvas.writeSprite(43, 160, 0, 3);
    	
    	Gbd.canvas.writeSprite(44, 160, 490, 3);
    	
	}

	private void Scrollbar() {
		
		if (CCGlobal.g_CurState == 33) {
			
			Gbd.canvas.writeSprite(495, 305, 100, 5);

			// The thumb offset is the scroll fraction times the track length; for example,
			// m_Menu_Y = -185 gives 185/370*261 = 130, drawn at y 230.
			float Val1 = Math.abs(m_Menu_Y);
			float Val2 = Math.abs(MENUY_END);
			int Y = (int) (Val1 / Val2 * SCROLLBAR_LEN);

			Gbd.canvas.writeSprite(496, 305, Y + 100, 5, 1f, 1f, 1f, 1f, 1f, 2f, 0f, false, false);

		}
		
	}

    private void Scene1() { 
    		   	
    	/*Run to (X,Y)*/
    	
    	m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED));
		
        // Moves to state 33 only when the offset lands exactly on MENU_ENDX; until then the rows
        // stay unclickable.
        if (m_Menu_X == MENU_ENDX) {
		
        	CCPUB.setGameState(33);
		
		}
		
    }
	
	private void Scene2() {
		
	}
	
    private void Scene3() {
    	
    	/*Run to (X,Y)*/

    	m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED));
		
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED));
		
        if (m_Menu_X == MENU_BEGX) {

      		// State 34 repeats every frame until m_Menu_X reaches MENU_BEGX, and only then passes
      		// m_ExitMode on.
      		CCPUB.setGameMode(m_ExitMode);
			
		}
		
	}
	
	private void BTNMain() {
    	
		m_TouchFlag = false;
		
		// Rows accept clicks only when fully slid in and CCPUB.IsClick is true.
		if (m_Menu_X == MENU_ENDX) {

			if (CCPUB.IsClick())
				m_TouchFlag = true;

		}
				
		// Rows are 140 px apart; with m_Menu_Y at 0 they sit at y 165, 305, 445, 585 and 725.
		int Y = m_Menu_Y + 25 + MENUY_S;
		CCBTN.IconFun(9, 488, 488, m_Menu_X, Y, 1, m_TouchFlag);
		ShowWordInfo(1, m_Menu_X, Y, 1);

		Y = m_Menu_Y + 165 + MENUY_S;
		// Alternate rows mirror x as 320 - m_Menu_X. At MENU_BEGX (-350) that places them at 670,
		// on the opposite side, and both sides meet at 160.
		CCBTN.IconFun(10, 488, 488, 320 - m_Menu_X, Y, 1, m_TouchFlag);
		ShowWordInfo(2, 320 - m_Menu_X, Y, 1);

		Y = m_Menu_Y + 305 + MENUY_S;
		CCBTN.IconFun(11, 488, 488, m_Menu_X, Y, 1, m_TouchFlag);
		ShowWordInfo(3, m_Menu_X, Y, 1);

		Y = m_Menu_Y + 445 + MENUY_S;
		CCBTN.IconFun(15, 488, 488, 320 - m_Menu_X, Y, 1, m_TouchFlag);
		ShowWordInfo(15, 320 - m_Menu_X, Y, 1);

		Y = m_Menu_Y + 585 + MENUY_S;
		CCBTN.IconFun(16, 488, 488, m_Menu_X, Y, 1, m_TouchFlag);
		ShowWordInfo(16, m_Menu_X, Y, 1);
		
		// The World D button is always touchable, and it is drawn only once the played stage count
		// reaches 200.
		m_TouchFlag = true;
		
		/*World D*/
		
		if (CCSave.GetPlayStageNum() >= 200) {
			
			int X = 70;
			Y = m_Back_Y + 10;
			int S = 0;
			
			CCBTN.BTNFun(12, 675, 676, X, Y, 3,m_TouchFlag);
			
			if (WorldDRateNum > 99) {
				
				S = 3;
				
			}
		
		    Gbd.canvas.writeSprite(688, 35, Y + 23, 3);
   
			CCPUB.ShowNum(WorldDRateNum, 56, Y + 23, 10, 2, 5,CCTBL.BonusNumBTBL, 3);
			
			Gbd.canvas.writeSprite(677, X + S, Y + 23, 3);
			
			CCPUB.ShowNum(150, 90, Y + 23, 10, 2, 5,CCTBL.BonusNumBTBL, 3);
				
			}
		
		/*Back*/
		
		m_TouchFlag = false;

		// The back button becomes clickable only when its slide reaches BACK_ENDY exactly.
		if (m_Back_Y == BACK_ENDY) { 
			
			m_TouchFlag = true;
				
		}
			
		CCBTN.BTNFun(14, 24, 23, 250, m_Back_Y, 3, m_TouchFlag);
		
	}

	private void BTNSel() {
	
		CCBTN.BTNRun();
		
		switch (CCBTN.m_ExecBTN) {
			
			case 9:
				m_ExitMode = 10;
				CCGlobal.g_SelWord = 1;
				CCPUB.setGameState(34);
				break;
			
			case 10:	
				// Each world button checks the lock again at press time, so a locked world ignores
				// the press.
				if (!chkWordLock(2)) {
					m_ExitMode = 10;
					CCGlobal.g_SelWord = 2;
					CCPUB.setGameState(34);	
				}
				break;
			
			case 11:
				if (!chkWordLock(3)) {
					m_ExitMode = 10;
					CCGlobal.g_SelWord = 3;
					CCPUB.setGameState(34);
				}
				break;

			case 12:
				if (!chkWordLock(4)) {
					m_ExitMode = 10;
					CCGlobal.g_SelWord = 4;
					CCPUB.setGameState(34);
				}
				break;
				
			case 14:
				m_ExitMode = 3;
				CCPUB.setGameState(34);
				break;
				
			case 15:
				CCPUB.Rate_DragonGem();
				CCSave.DragonGem_Ad();	
				break;
			case 16:
				CCPUB.Rate_JewelsLegend();
				break; 
			 
			}
		
		// Clearing the executed button means each press is handled in one frame only.
		CCBTN.m_ExecBTN = -1;
	
	}

	private void Control() {

		CCPUB.CHKTouchMove_Y();
		
		// Subtracting the drag distance scrolls the rows, and the two checks below clamp the
		// result into [MENUY_END, 0].
		m_Menu_Y -= CCPUB.getMoveArea();
		
		if (m_Menu_Y>MENUY_BEG) {
			
			m_Menu_Y=MENUY_BEG;
			
		}
		if (m_Menu_Y<MENUY_END) {
			
			m_Menu_Y=MENUY_END;
			
		}
		
	}
	
	private void ShowWordInfo(int WordFlag, int XVal, int YVal, int SPD) {
		
        int Idx;
		int RatingNum = 0;
		boolean LockFlag;

		switch (WordFlag) {
        	
			case 2:
						Idx = 1;
						RatingNum = WorldBRateNum;
						LockFlag = WorldBLockFlag;
              			break;
              
			case 3:
						Idx = 2;
						RatingNum = WorldCRateNum;
						LockFlag = WorldCLockFlag;
              			break;

			// Rows 15 and 16 show only an icon and one label, then return before the rating and
			// lock drawing.
			case 15:
					
				Gbd.canvas.writeSprite(WordIconTBL[3], XVal - 60, YVal, SPD);
						
				Gbd.canvas.writeSprite(514, XVal + 50, YVal, SPD);

				return;

			case 16:
						
				Gbd.canvas.writeSprite(WordIconTBL[4], XVal - 60, YVal, SPD);
						
				Gbd.canvas.writeSprite(515, XVal + 50, YVal, SPD);

				return;

			default:
						Idx = 0;
						RatingNum = WorldARateNum;
						LockFlag = WorldALockFlag;
              			break;

		}
				
		Gbd.canvas.writeSprite(WordIconTBL[Idx], XVal - 60, YVal, SPD);
			
		Gbd.canvas.writeSprite(WorldTitalTBL[Idx], XVal + 60, YVal - 20,SPD);
			
		// World A's flag comes from chkWordLock(1), which returns false, so the -1 entry of
		// RequiesTitalTBL is never drawn.
		if (LockFlag) {
				
				Gbd.canvas.writeSprite(494, XVal - 60, YVal, SPD);
				
				Gbd.canvas.writeSprite(RequiesTitalTBL[Idx], XVal + 60,YVal + 20, SPD);
			
			} else {
				
				int Y = YVal + 20;
				int X = XVal + 10;
				
				// Shows the world's rating, then a separator sprite and a fixed 297.
				CCPUB.ShowNum(RatingNum, X, Y, 12, 3, 1, WordNumTBL, SPD);
				
				Gbd.canvas.writeSprite(507, X + 34, Y, SPD);
				
				CCPUB.ShowNum(297, X + 45, Y, 12, 3, 1, WordNumTBL, SPD);
				
				Gbd.canvas.writeSprite(508, X + 90, Y, SPD);
		
			}

	}

	private boolean chkWordLock(int WordSel) {
		
		boolean Result = false;

		switch (WordSel) {
		
			// Worlds 1 and 4 are never locked here, and any other unlisted value counts as locked.
			case 1:
			case 4:
				break;
        
			case 2:
						// World 2 unlocks when the world-1 stage-98 check passes or world 1's
						// rating reaches 160; for example, a rating of 150 with a failed check
						// keeps it locked.
						if (!m_WorldA99 && WorldARateNum < 160) {
							
							Result = true;
						
						}
						break;
			
			case 3:
						if (!m_WorldB99 && WorldBRateNum < 160) {
							
							Result = true;
						
						}
						break;

			default:
				
				Result = true;
				break;
              
		}

	return Result;

   }
    
}

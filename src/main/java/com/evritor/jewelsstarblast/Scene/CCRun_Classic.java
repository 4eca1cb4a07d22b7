/*
 * Runs one classic-mode play session as a frame-driven state machine over CCGlobal.g_CurState.
 * State 1 fully resets score and board, state 3 only restarts the run timer, and both move to
 * state 5. Play happens in state 6, pause in 9, the result screen in 10 and the rating prompt in
 * 13. Each frame reads touch, runs the step for the current state, then draws the board and UI,
 * handles button presses, turns a back key or an OS pause flag into the matching button or state,
 * and finally fades out if another mode has been requested. Init starts a new session; Resume
 * keeps the board and state.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCInfo;
import com.evritor.jewelsstarblast.Function.CCMSG;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Function.CCRate;
import com.evritor.jewelsstarblast.Function.CCResult;
import com.evritor.jewelsstarblast.Function.CCTouch;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;
import com.evritor.jewelsstarblast.Maze.CCScrMAP;

public class CCRun_Classic implements CCObject {

	/**
	 * Ten background screens, one of which ViewOpen picks at random with CCPUB.Random(10).
	 */
	private static final String[]	SCRIdxTBL	= { Text.SCENE_A1_SCR, Text.SCENE_A2_SCR, Text.SCENE_A3_SCR,
			Text.SCENE_A4_SCR, Text.SCENE_B1_SCR,Text.SCENE_B2_SCR,Text.SCENE_B3_SCR,Text.SCENE_B4_SCR,
			Text.SCENE_C1_SCR,Text.SCENE_C3_SCR};
	
	// ---------------------------------------------------------------------------
	// 按键事件
	// ---------------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean reVal = true;
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			// Only a flag is set here; KeyBackFun turns it into a button press for the current
			// state during the frame loop.
			CCTouch.KeyBack(true);
			break;
		default:
			reVal = false;
			break;
		}
		return reVal;
	}

	// ---------------------------------------------------------------------------
	// 按键事件
	// ---------------------------------------------------------------------------
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	// ---------------------------------------------------------------------------
	// 触摸事件
	// ---------------------------------------------------------------------------	
	public boolean onTouchEvent(MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			int nX = (int)event.getX();
			int nY = (int)event.getY();
			synchronized ( this ) {
				CCTouch.TouchDown_W(nX, nY);
			}
		} else if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
			int nX = (int)event.getX();
			int nY = (int)event.getY();
			synchronized ( this ) {
				CCTouch.TouchMove_W(nX, nY);
			}
		} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			int nX = (int)event.getX();
			int nY = (int)event.getY();
			synchronized ( this ) {
				CCTouch.TouchUp_W(nX, nY);
			}
		}
		return false;
	}
	
	// ---------------------------------------------------------------------------
	// 渲染操作
	// ---------------------------------------------------------------------------
	public void onUpdate(float deltatime) {
		Main();
	}

	public CCRun_Classic()
	{
		
	}
	
	// ---------------------------------------------------------------------------
	// 游戏初始化
	// ---------------------------------------------------------------------------
	public boolean Init()
	{	
		// Setting state 1 makes the next frame run a full reset of score, stage and board.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause=false;				// 暂停
		CCGlobal.g_isonResume=false;			// 恢复
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		ViewOpen();
		return true;
	}
	
	public void  Resume(){
		// Unlike Init, neither the game state nor the effect nodes are reset, so play carries on
		// where it stopped.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause=false;				// 暂停
		CCGlobal.g_isonResume=false;			// 恢复
		CCTouch.InitTouch();
		ViewOpen();
	}
	
	// ---------------------------------------------------------------------------
	// 游戏初始化
	// ---------------------------------------------------------------------------
	private void InitAgain()
	{
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_GameScore = 0;
		CCGlobal.g_GameStage = 0;
		// Best score comes from slot 0 of the classic best-score table.
		CCSave.ClassicContinue();
		CCGlobal.g_BestScore = CCSave.g_ClassicBestScore[0]; 
	}
	
	// ---------------------------------------------------------------------------
	// 游戏初始化
	// ---------------------------------------------------------------------------
	private void InitNext()
	{
		// Continuing to the next board resets only the run timer; score and stage are kept.
		CCGlobal.g_RunTime = 0;
	}
	
	// ---------------------------------------------------------------------------
	// 场景切换
	// ---------------------------------------------------------------------------
	private void Exit()
	{
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode)
		{
			if (CCGlobal.g_ViewExec != 2) ViewDark();
			if (CCGlobal.g_IsViewDark)	CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
		}
	}
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText(SCRIdxTBL[CCPUB.Random(10)],0,0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack,0,0.3f);
		CCGlobal.g_ViewExec=1;
	}
	
	private void ViewDark()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack,0,0.3f);
		CCGlobal.g_ViewExec=2;		
	}
	
	// ---------------------------------------------------------------------------
	// 主函数
	// ---------------------------------------------------------------------------
	private void Main()
	{
		synchronized ( this )
		{
			CCTouch.ReadTouch();
		}	
		CCPUB.RunTime();
		
		// States 1 and 3 each act for a single frame and then move to 5.
		switch (CCGlobal.g_CurState)
		{
			// 游戏初始化
			case 1:
				CCGameRenderer.cAdView.setAdClose();
				CCNodeObj.InitNode();
				InitAgain();
				CCJewelsMAP.Init();
				CCProgressBar.InitTime();
				CCPUB.setGameState(5);				
				break;
			case 3:
				CCGameRenderer.cAdView.setAdClose();
				CCNodeObj.InitNode();					
				InitNext();
				CCJewelsMAP.Init();
				CCProgressBar.InitTime();
				CCPUB.setGameState(5);
				break;
			// 倒记时开始
			case 5:
				// The timer stays paused in state 5; this file never moves on from 5 to 6.
				CCProgressBar.setTimePause();
				break;
			// 游戏进行中
			case 6:
				CCGameRenderer.cAdView.setAdClose();
				CCJewelsMAP.Main();
				
				CCScrMAP.Main();
				CCMineMAP.Main();
				
				break;			
			// 游戏暂停
			case 9:				
				CCGameRenderer.cAdView.setAdOpen();
				CCProgressBar.setTimePause();
				// Besides pausing the progress timer, the frame timer's delta time is set to 0
				// while paused.
				CCTimer.setDeltaTime(0);				
				CCPUB.setPauseSCR();
				break;					
			// 游戏结果
			case 10:
				CCGameRenderer.cAdView.setAdClose();
				CCResult.Main();
				break;				
			// 游戏评价
			case 13:
				CCRate.RateFun();
				break;
		}			
		// Drawing, UI, buttons and effects run in every state, after the state step.
		CCScrMAP.ShowSCRMap();
		CCInfo.Main();
		CCProgressBar.Main();
		BTNMain();
		BTNSel();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();
		CCPUB.showPauseSCR();
		CCNodeObj.ExecNode();
		CCMSG.MsgLoop();	
		// KeyBackFun runs after BTNSel, so the press it queues is not handled by this frame's
		// BTNSel.
		KeyBackFun();
		SystemResponse();
		Exit();
	}
	
	private void SystemResponse()
	{
		if(CCGlobal.g_isonPause){
			// An OS pause moves the game to the pause screen only during play; in other states it
			// is ignored.
			if(CCGlobal.g_CurState==6){
				CCPUB.setGameState(9);
			}
		}
		// Both flags are cleared every frame, so a pause or resume notice counts only in the frame
		// it is seen.
		CCGlobal.g_isonPause=false;				// 暂停
		CCGlobal.g_isonResume=false;			// 恢复
	}
	
	private void KeyBackFun()
	{
		if (CCTouch.getKeyBack())
		{
			// Back maps to a button per state: play pauses (100), pause resumes (101), states 10
			// and 11 go to the menu (6), and the rating prompt picks "later" (202).
			switch (CCGlobal.g_CurState)
			{
				case 6:CCBTN.ExecBTN(100);break;					
				case 9:CCBTN.ExecBTN(101);break;
				case 10:CCBTN.ExecBTN(6);break;
				case 11:CCBTN.ExecBTN(6);break;
				case 13:CCBTN.ExecBTN(202);break;	
			}
		}		
	}	
	
	// ---------------------------------------------------------------------------
	// 按键检查程序
	// ---------------------------------------------------------------------------
	private void BTNMain()
	{
		// 主游戏界面
		if (CCGlobal.g_CurState==6)
		CCBTN.BTNFun(100, 12, 13, 293,16,3,true);
		else
		CCBTN.BTNFun(100, 12, 13, 293,16,3,false);
		// The pause button above is drawn in every state but takes touches only in state 6; the
		// pause panel below is drawn only in state 9.
		switch (CCGlobal.g_CurState)
		{
			case 9:
				Gbd.canvas.writeSprite(14,160,120,6);
				CCBTN.BTNFun(101, 15, 11, 160,220,6,true);
				CCBTN.BTNFun(6, 17, 11, 160,290,6,true);
				CCPUB.MusicBTN(240, 360, 6,true);
				CCPUB.SoundBTN(160, 360, 6,true);
				CCBTN.BTNFun(5, 3, 6, 80,360,6,true);				
				break;
		}
	}
	
	// ---------------------------------------------------------------------------
	// 按键选择程序
	// ---------------------------------------------------------------------------
	private void BTNSel()
	{							
			CCBTN.BTNRun();
			switch (CCBTN.m_ExecBTN)
			{
				// 帮助
				case 5:
					CCHelp.setEnterMode(8, CCHelp.BTN_START);
					CCPUB.setGameMode(11);break;
				// 菜单
				case 6:CCPUB.setGameMode(3);break;
				// 声音
				case 7:CCPUB.setSoundStatus();break;
				// 音乐
				case 8:CCPUB.setMusicStatus();break;				
				case 100:// 游戏暂停
					if (CCGlobal.g_CurState==6) CCPUB.setGameState(9);
					break;
				case 101:
					if (CCGlobal.g_CurState==10) CCPUB.setGameState(6);
					CCPUB.setGameState(6);
					break;	

				case 102:
					// Clears the saved classic progress, then restarts with a full reset in state
					// 1.
					CCSave.ClassicDisContinue();
					CCPUB.setGameState(1);
					break;
				
				case 105://进入下一场景				
					CCGlobal.g_GameStage++;
					// The stage is compared after the increment: if getWorldLevelMax returns 5,
					// going from stage 3 to 4 matches 5-1 and switches to mode 10.
					if (CCGlobal.g_GameStage==CCSave.getWorldLevelMax(CCGlobal.g_SelWord)-1)
						CCPUB.setGameMode(10);
					else 
						CCPUB.setGameState(1);
					break;

				case 201:						
					CCPUB.Rate();
					// The rating choice is saved to storage right away, then the result screen is
					// shown again.
					CCSave.UpDataRateFlag(CCSave.RATE_RATE);
					CCSave.UpdataData();
					CCPUB.setGameState(10);
					break;
				case 202:
					// "Later" is saved the same way and also returns to the result screen.
					CCSave.UpDataRateFlag(CCSave.RATE_LATER);
					CCSave.UpdataData();
					CCPUB.setGameState(10);
					break;
			}
		// Clearing the pressed code makes each press act in one frame only.
		CCBTN.m_ExecBTN=-1;
	}			
}

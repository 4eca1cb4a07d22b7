/*
 * Runs one play scene that combines the jewel board with a mine map. Touch input arrives through
 * onTouchEvent and is stored via CCTouch under this object's lock; each onUpdate frame reads it
 * under the same lock and steps a state machine held in CCGlobal.g_CurState. It then draws the
 * maps, info and progress bar and applies button and back-key choices. A mode change is requested
 * by making g_NexMode differ from g_CurMode, and Exit switches only after a fade to black. Init
 * prepares a new entry, and Resume re-enters without resetting the state.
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

public class CCRun_Mine implements CCObject{
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			// This lock pairs with the one around CCTouch.ReadTouch in Main, so a touch is never
			// stored while a frame is reading touches.
			synchronized (this) {
				CCTouch.TouchDown_W(sx, sy);
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(sx, sy);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(sx, sy);
			}
			
		}
		return false;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;
		case KeyEvent.KEYCODE_POWER:
			return false;
		// Only the back key is consumed here; it is just flagged, and KeyBackFun acts on it inside
		// Main.
		case KeyEvent.KEYCODE_BACK:
			CCTouch.KeyBack(true);
			return true;
		case KeyEvent.KEYCODE_HOME:
			return false;
		case KeyEvent.KEYCODE_MENU:
			return false;
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		return false;
	}
	
	@Override
	public void onUpdate(float deltatime) {
		Main();
	}
	
	/**
	 * Returns true when the scene fades in and false when it hands off to mode 11. State 1 is set
	 * before either, so the first frame this scene runs resets the round.
	 */
	public boolean Init(){
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		CCMedia.PlayGameMusic();
		boolean Result = true;
		if (CCGlobal.g_IsHelp) {
			ViewOpen();
		} else {
			// first entry shows the help scene instead
			CCGlobal.g_IsHelp = true;
			CCHelp.setEnterMode(6, CCHelp.BTN_START);
			CCGameRenderer.cMain.setMode(11);
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Unlike Init, this leaves g_CurState alone so an interrupted round continues; only touch and
	 * the pause flags are reset before fading in.
	 */
	public void Resume(){
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCTouch.InitTouch();
		ViewOpen();
	}
	
	private void InitAgain(){
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_CurDepth = 0;
		CCGlobal.g_GameScore = 0;
	}
	
	/**
	 * Runs at the end of every frame. While a mode change is pending, the fade-out starts once,
	 * because g_ViewExec 2 blocks a restart, and the mode switches only after g_IsViewDark reports
	 * the fade finished.
	 */
	private void Exit(){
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
		Gbd.canvas.loadText(Text.SCENE_MINE_SCR, 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f); // 淡入
		CCGlobal.g_ViewExec = 1;
	}
	
	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);// 淡出到黑屏
		CCGlobal.g_ViewExec = 2;
	}
	
	private void Main(){
		synchronized(this){
			CCTouch.ReadTouch();
		}
		
		CCPUB.RunTime();
		// State 1 starts a round and moves to 14, state 2 rebuilds the board and runs at 6, 6
		// steps the jewel, score and mine maps, 9 is the pause screen, 10 is results and 13 is the
		// rate prompt.
		switch (CCGlobal.g_CurState) {
		case 1:
			CCGameRenderer.cAdView.setAdClose();
			CCNodeObj.InitNode();
			InitAgain();
			CCJewelsMAP.Init();
			CCProgressBar.InitTime();
			CCPUB.setGameState(14);
			break;
		case 2:
			CCGameRenderer.cAdView.setAdClose();
			CCNodeObj.InitNode();
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		case 6:
			CCGameRenderer.cAdView.setAdClose();
			CCJewelsMAP.Main();// 主程序
			CCScrMAP.Main();
			CCMineMAP.Main();
			break;
		case 9:
			
			CCGameRenderer.cAdView.setAdOpen();
			CCProgressBar.setTimePause();
			// A zero delta time keeps timed logic from advancing while paused.
			CCTimer.setDeltaTime(0.0f);
			CCPUB.setPauseSCR();
			break;
		case 10:
			CCGameRenderer.cAdView.setAdClose();
			CCResult.Main();
			break;
		case 13:
			CCRate.RateFun();
			break;
		case 14:
			CCProgressBar.setTimePause();
			break;
		default:
			break;
		}
		
		// These run every frame whatever the state, after the state step, so they show its result.
		CCMineMAP.ShowMineMap();// 场景地图视图
		CCInfo.Main();// 信息视图
		CCProgressBar.Main();// 进度条
		
		BTNMain();// 显示控制
		BTNSel();// 控制选择
		CCAd.Ad();

		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();// 闪屏控制
		CCPUB.showPauseSCR();// 显示暂停状态
		CCNodeObj.ExecNode();
		CCMSG.MsgLoop();
		KeyBackFun();
		SystemResponse();
		Exit();
	}
	
	/**
	 * A system pause becomes pause state 9 only while running. Both flags are cleared every frame,
	 * so each request is handled once.
	 */
	private void SystemResponse() {
		if (CCGlobal.g_isonPause) {
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
		}
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		
	}
	
	/**
	 * Maps back to the button id BTNSel handles for the current state: for example, running state
	 * 6 gives 100, which BTNSel turns into pause state 9.
	 */
	private void KeyBackFun() {
		if (CCTouch.getKeyBack()) {
			switch (CCGlobal.g_CurState) {
			case 6:
				CCBTN.ExecBTN(100);
				break;
			case 9:
				CCBTN.ExecBTN(101);
				break;
			case 10:
				CCBTN.ExecBTN(6);
				break;
			case 11:
				CCBTN.ExecBTN(6);
				break;
			case 13:
				CCBTN.ExecBTN(202);	
				break;
			default:
				break;
			}

		}
	}

	private void BTNMain(){
		if (CCGlobal.g_CurState == 6) {// 运行状态显示暂停按钮
			// The final argument is true only in running state 6, so the pause button shows only
			// then.
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
		} else {// 不显示暂停按钮
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
		}
		switch (CCGlobal.g_CurState) {
		case 9:
			Gbd.canvas.writeSprite(14, 160, 120, 0x06);
			CCBTN.BTNFun(101, 15, 11, 160, 180, 0x06, true);        //btn play   
            CCBTN.BTNFun(102, 16, 11, 160, 245, 0x06, true); //btn again   
            CCBTN.BTNFun(6, 17, 11, 160, 310, 0x06, true);       //btn menu    	
            CCPUB.MusicBTN(240, 375, 0x06, true);
            CCPUB.SoundBTN(160, 375, 0x06, true);
            CCBTN.BTNFun(5, 3, 0x06, 80, 375, 0x06, true);           //help            
            break;
            
		default:
			break;
		}
	}
	private void BTNSel() {
		CCBTN.BTNRun();
		switch (CCBTN.m_ExecBTN) {
		case 5:
			CCHelp.setEnterMode(6, CCHelp.BTN_BACK);
			CCPUB.setGameMode(11);
			break;
		// Play resumes in state 6 whichever state was current.
		case 101:
			if (CCGlobal.g_CurState == 10) {
				CCPUB.setGameState(6);
				
			}
			CCPUB.setGameState(6);

			break;
		case 6:
			CCPUB.setGameMode(3);
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		case 7:
			CCPUB.setSoundStatus();
			break;
		
		case 102:
			CCPUB.setGameState(1);
			break;
		case 100:
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
			break;
		
		// The pre-increment compares the new stage. With a world maximum of 30 the last index is
		// 29, so going from 28 to 29 switches to mode 10, while any lower stage restarts at state
		// 1.
		case 105:
			// last stage of the world leaves the scene
			if (++CCGlobal.g_GameStage == CCSave.getWorldLevelMax(CCGlobal.g_SelWord) - 1) {
				CCPUB.setGameMode(10);
				break;
			}
			CCPUB.setGameState(1);
			break;
		case 201: {
			CCPUB.Rate();// 去评论
			CCSave.UpDataRateFlag(CCSave.RATE_RATE);// //回写状态
			CCSave.UpdataData();
			CCPUB.setGameState(10);// 转向结果目录
		}
			break;
		case 202: {
			CCSave.UpDataRateFlag(CCSave.RATE_LATER);// 回写状态
			CCSave.UpdataData();
			CCPUB.setGameState(10);// 转向结果目录
		}
			break;
		default:
			break;
		}
		// Clearing the id makes each button press act in one frame only.
		CCBTN.m_ExecBTN = -1;
		
	}
}

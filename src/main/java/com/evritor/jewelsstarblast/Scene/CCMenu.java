/*
 * Runs the title menu as a three-state loop: state 32 slides the buttons in, state 33 waits for a
 * choice, and state 34 slides them back out before acting on the stored choice. The Android key
 * and touch callbacks only record input: touches go to CCTouch under a lock on this object, and
 * the back key picks a choice and starts the slide-out. onUpdate calls Main once per frame, which
 * reads touch, advances the state, spawns sparkle effects, places and polls the buttons, and then
 * checks whether a mode change needs a fade-out. Init must run first to reset positions, menu
 * level and state.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.CCHomeAds;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeEff;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCTouch;

public class CCMenu implements CCObject {
	
	/**
	 * Each row is a sparkle spawn area around a jewel in the title art: x, y, and a radius used as
	 * the maximum random offset on both axes.
	 */
	private static final int[][] JewelsPos={ {36,104,16},{74,152,20},{160,168,24},{240,152,20},{284,104,16} };
	
	/**
	 * Frame countdowns until the next jewel sparkle and title sparkle; both start at the Java
	 * default 0, so the first frame spawns one of each at once.
	 */
	private int 	MenuJewelsDly;
	private int 	MenuTitalDly;
	
	/**
	 * The main buttons slide from x -80 to the centre x 160; the mirrored column at 320-x travels
	 * from 400 to 160 at the same time.
	 */
	private final int MENU_BEGX=-80;
	private final int MENU_ENDX=160;
	private final int MENU_SPEED=16;
	
	/**
	 * The small bottom buttons slide from x 400 to 290, while their mirrored twins at 320-x move
	 * from -80 to 30.
	 */
	private final int BTN_BEGX=400;
	private final int BTN_ENDX=290;
	private final int BTN_SPEED=8;
	
	private int 	m_Menu_X;
	private int 	m_BTN_X;
	/**
	 * Choice remembered when the slide-out starts; Scene3 acts on it only after the buttons are
	 * fully off screen.
	 */
	private int 	m_BTNExec;
	/**
	 * 0 shows the main menu; 1 shows the classic sub-menu (continue, new game, back).
	 */
	private int	m_Menu_LV;
	private boolean TouchFlag;
	
	// ---------------------------------------------------------------------------
	// 按键事件
	// ---------------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean reVal = true;
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			// Back on the main menu queues choice 16, which leaves through mode 12; on the
			// sub-menu it queues 14, which returns to the main menu.
			if (m_Menu_LV==0) m_BTNExec=16;
			else m_BTNExec=14;
			CCPUB.setGameState(34);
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
			// ReadTouch in Main locks the same object, so a touch is never written while the frame
			// loop is reading it.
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

	public CCMenu()
	{
		
	}
	
	// ---------------------------------------------------------------------------
	// 游戏开始
	// ---------------------------------------------------------------------------
	public void Init()
    {
		Initialize();
		CCMedia.PlayGameMusic();
		ViewOpen();
    }
	
	// ---------------------------------------------------------------------------
	// 游戏初始化
	// ---------------------------------------------------------------------------
	private void Initialize()
	{
		m_Menu_LV=0;
		
		TouchFlag=false;
		CCGlobal.g_RunTime = 0;
		// Matching the current mode to the next one keeps Exit idle until a new mode is requested.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;		
		m_Menu_X=MENU_BEGX;
		m_BTN_X=BTN_BEGX;
		CCBTN.InitBTN();
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		// Start in the slide-in state; Initialize is also used to restart the menu after the
		// more-games screen.
		CCPUB.setGameState(32);
	}
	
	// ---------------------------------------------------------------------------
	// 场景切换
	// ---------------------------------------------------------------------------
	private void Exit()
	{
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode)
		{
			// The g_ViewExec check starts the fade-out only once instead of restarting it every
			// frame.
			if (CCGlobal.g_ViewExec != 2) ViewDark();
			// The mode switch waits until the fade has reached black.
			if (CCGlobal.g_IsViewDark)	CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
		}
	}
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText(Text.MENU_SCR,0,0);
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
		CCGameRenderer.cAdView.setAdOpen();
		synchronized ( this )
		{
			CCTouch.ReadTouch();
		}
		// Only the state step runs per state; the effects, buttons, ads, media and nodes below run
		// every frame in all three states.
		switch (CCGlobal.g_CurState)
		{
			case 32:
				Scene1();break;
			case 33:
				Scene2();break;
			case 34:
				Scene3();break;				
		}
		CCPUB.RunTime();
		MakeMenuStar();
		BTNMain();
		BTNSel();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		Exit();
	}
	
	// ---------------------------------------------------------------------------
	// 制作动画程序
	// ---------------------------------------------------------------------------
	private void MakeMenuStar()
	{
		// Post-decrement fires when the counter reads 0 and leaves it at -1, so it must be reset
		// right away or it would never fire again.
		if (MenuTitalDly--==0)
		{
			MenuTitalDly=30+CCPUB.Random(30);
			int XVal,YVal;
			// Title sparkles pick at random between a wide band across the top and a narrower band
			// lower down.
			if (CCPUB.Random(2)==1)
			{
				XVal=24+CCPUB.Random(280);
				YVal=30+CCPUB.Random(34);
			}
			else
			{
				XVal=96+CCPUB.Random(128);
				YVal=88+CCPUB.Random(32);
			}
			CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_STAREFF_A, XVal, YVal, 0, 0);
		}
		if (MenuJewelsDly--==0)
		{
			MenuJewelsDly=40+CCPUB.Random(30);
			int Ran=CCPUB.Random(5);
			int Radius=JewelsPos[Ran][2];	
			// For the middle jewel {160,168,24}, x is 160 plus CCPUB.Random(48) minus 24, which
			// centres the spread on the jewel.
			int XVal=JewelsPos[Ran][0]+(CCPUB.Random(Radius*2)-Radius);
			int YVal=JewelsPos[Ran][1]+(CCPUB.Random(Radius*2)-Radius);
			CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_STAREFF_B, XVal, YVal, 0, 0);
		}
	}		

	// ---------------------------------------------------------------------------
	// 开始场景
	// ---------------------------------------------------------------------------
	private void Scene1()
	{
		m_BTN_X+=CCPUB.getOffset(m_BTN_X, BTN_ENDX, CCPUB.getDeltaTime_H(BTN_SPEED));
		m_Menu_X+=CCPUB.getOffset(m_Menu_X, MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED));
		// The slide counts as finished only when the position equals the target exactly, and only
		// then does the menu start waiting.
		if (m_Menu_X==MENU_ENDX) CCPUB.setGameState(33);
	}

	// ---------------------------------------------------------------------------
	// 停留场景
	// ---------------------------------------------------------------------------
	private void Scene2()
	{
	}

	// ---------------------------------------------------------------------------
	// 结束更场景
	// ---------------------------------------------------------------------------
	private void Scene3()
	{
		
		m_BTN_X+=CCPUB.getOffset(m_BTN_X, BTN_BEGX, CCPUB.getDeltaTime_H(BTN_SPEED));
		m_Menu_X+=CCPUB.getOffset(m_Menu_X, MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED));		
		// The stored choice is acted on only once the menu is back at -80.
		if (m_Menu_X==MENU_BEGX)
		{						
			switch (m_BTNExec)
			{
				case 1:CCGlobal.g_PlayMode = 1;
						CCPUB.setGameMode(13);break;
				case 2:CCGlobal.g_PlayMode = 2;
						CCPUB.setGameMode(6);break; 					
				case 3:CCGlobal.g_PlayMode = 3;
						// With no saved classic game, Play starts a fresh classic game directly;
						// otherwise the sub-menu is shown.
						if(CCSave.g_ClassicLevel==0)
						{
							CCPUB.setGameMode(8);							
						}
						else
						{
							// Positions are already back at the start, so state 32 slides the
							// sub-menu in from off screen.
							m_Menu_LV=1;
							CCPUB.setGameState(32);
						}
						break; 
				case 4:CCGameRenderer.moreGames();
						// Initialize resets level, positions and state, so after the more-games
						// screen the main menu slides in again.
						Initialize();break;
				case 5:CCHelp.setEnterMode(3, CCHelp.BTN_BACK); 
						CCPUB.setGameMode(11);break;
				case 13:CCSave.ClassicDisContinue();
						CCPUB.setGameMode(8);break;
				// Returning to level 0 and state 32 slides the main menu back in.
				case 14:m_Menu_LV=0;CCPUB.setGameState(32);break;		
				case 105:CCPUB.setGameMode(8);break;
				case 16:CCPUB.setGameMode(12);break;
			}							
		}		
	}

	// ---------------------------------------------------------------------------
	// 按键检查程序
	// ---------------------------------------------------------------------------
	private void BTNMain()
	{
	TouchFlag=false;
		// Buttons take touches only while the menu sits exactly at its end position, so nothing
		// can be pressed mid-slide.
		if (m_Menu_X==MENU_ENDX) TouchFlag=true;
		if (m_Menu_LV==0)
		{
			CCBTN.BTNFun(1, 0, 11,m_Menu_X, 240,	3,TouchFlag);
			// Alternate buttons use 320-x, so they arrive from opposite sides and meet in the
			// centre.
			CCBTN.BTNFun(2, 1, 11,320-m_Menu_X, 300,	3,TouchFlag);
			CCBTN.BTNFun(3, 654, 11,m_Menu_X, 360,	3,TouchFlag);
			CCBTN.BTNFun(4, 2, 11,320-m_Menu_X, 420,	3,TouchFlag);
		}
		else
		{
			CCBTN.BTNFun(13, 655, 11,m_Menu_X, 260,	3,TouchFlag);
			CCBTN.BTNFun(105, 656, 11,320-m_Menu_X, 325,	3,TouchFlag);
			CCBTN.BTNFun(14, 657, 11,m_Menu_X, 390,	3,TouchFlag);
		}
		int Menu_Y=0;
		if (CCGameRenderer.cAdView.isAdSetoff()) 
		{
			// When the ad check returns true, the bottom row is raised by 48 pixels.
			Menu_Y=-48;
		}
		CCPUB.MusicBTN(m_BTN_X, 400+Menu_Y, 3,TouchFlag);
		CCPUB.SoundBTN(m_BTN_X, 450+Menu_Y,  3,TouchFlag);		
		CCBTN.BTNFun(201, 10, 6,320-m_BTN_X, 400+Menu_Y,  3,TouchFlag);
		CCBTN.BTNFun(5, 3, 6,320-m_BTN_X, 450+Menu_Y,  3,TouchFlag);
	}

	// ---------------------------------------------------------------------------
	// 选择函数
	// ---------------------------------------------------------------------------
	private void BTNSel()
	{
		CCBTN.BTNRun();				
		switch (CCBTN.m_ExecBTN)
		{
			case 1:case 2:case 3:case 4:case 5:case 13:case 14:case 105:
				m_BTNExec=CCBTN.m_ExecBTN;CCPUB.setGameState(34);break;
			case 7:CCPUB.setSoundStatus();break;
			case 8:CCPUB.setMusicStatus();break;
			case 201:CCPUB.Rate();break;
		}
		// Any press hides the home ads.
		if(CCBTN.m_ExecBTN!=-1){
        CCHomeAds.setHomeAdsVisible(false);
		}
		// Clearing the pressed code makes each press act in one frame only.
		CCBTN.m_ExecBTN=-1;
	}
}

/*
 * Shows the logo screen, loads the sprite set and then moves to the menu. Init records the start
 * time and begins a fade-in. Once CCMain's fade listener sets g_IsViewOpen, LoadACT loads the
 * sprites a single time. After that load, and once more than 3000 ms have passed since Init, Exit
 * fades out and switches to mode 3 when the screen is dark. Touches are buffered through CCTouch;
 * keys are not handled.
 */
package com.evritor.jewelsstarblast.Scene;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.CCHomeAds;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCTouch;

public class CCLogo implements CCObject {
	private long m_TimeBeg;
	private long m_TimeEnd;
	private boolean m_isLoadACT;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchDown_W( ix,iy );
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchMove_W( ix,iy );
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchUp_W( ix,iy );
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void Init()
	{
		m_isLoadACT = false;
		InitTime();
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		
		ViewOpen();
	}
	
	private void Exit()
	{
		// Both the sprite load and the minimum display time are required before fading out.
		if (m_isLoadACT && CountTime() )
		{
			if ( CCGlobal.g_ViewExec != 2 )	{ ViewDark(); }
			if ( CCGlobal.g_IsViewDark )
			{
				CCGameRenderer.cMain.setMode( 3 );
			}
		}
	}	
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText( Text.LOGO_SCR,0,0 );
		Gbd.canvas.startAction( CCActionType.FadeInFromBlack, 0, 0.3f );
		CCGlobal.g_ViewExec = 1;	
		// Gbd.app is cast to Activity for the home-ads loader.
		CCHomeAds.loadHomeAds((Activity) Gbd.app);
	}
	private void ViewDark()
	{
		Gbd.canvas.startAction( CCActionType.FadeOutToBlack, 0, 0.3f );
		CCGlobal.g_ViewExec = 2;
	}	

	@Override
	public void onUpdate(float deltatime) {
		Main();
	}	
	
	private void Main()
	{
		synchronized ( this )
		{
			CCTouch.ReadTouch();
		}
		
		CCPUB.RunTime();
		
		LoadACT( );
		Exit();
	}
	
	private void LoadACT( )
	{
		// The flag keeps the sprite load to one call, even though this check repeats every frame.
		if ( CCGlobal.g_IsViewOpen == true && m_isLoadACT == false )
		{
			m_isLoadACT = true;
			CCMain.LoadAct();
		}
	}
	
	private void InitTime() { m_TimeBeg = System.currentTimeMillis(); }
	private boolean CountTime()
	{
		m_TimeEnd = System.currentTimeMillis();
		// Strictly greater, so exactly 3000 ms is not enough.
		return ( m_TimeEnd - m_TimeBeg > 3000 );
	}
}

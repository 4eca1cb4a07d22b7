/*
 * Owns one instance of every scene and routes the game loop and input to whichever is current. The
 * constructor builds the scenes once; init loads saved data and sound, installs the fade listener
 * and enters the logo scene through setMode. setMode calls the chosen scene's Init or Resume and
 * makes it current. onDrawFrame, onUpdate and the key and touch handlers then forward to that
 * scene. The inner listener sets CCGlobal.g_IsViewOpen and g_IsViewDark when fades end, and scenes
 * poll these flags before loading or switching.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.utils.CCTimer;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCRate;

public class CCMain implements CCObject {
	/**
	 * Null until setMode first picks a scene; every forwarder checks it, so input arriving earlier
	 * is ignored.
	 */
	private CCObject mCurRunObj = null;
	private CCLogo           cLogo;    // Logo
	private CCHelp           cHelp;
	private CCMenu           cMenu;
	private CCLevel          cLevel;
	private CCRun_Stage      cRun_Stage;
	private CCRun_Mine       cRun_Mine;
	private CCRun_Classic    cRun_Classic;
	private CCWorld          cWorld;
	private CCInterfaceListerner cListerner;
	
	public CCMain()
	{
		cLogo = new CCLogo();
		cHelp = new CCHelp();
		cMenu = new CCMenu();	
		cLevel = new CCLevel();
		cRun_Stage = new CCRun_Stage();
		cRun_Mine = new CCRun_Mine();
		cRun_Classic = new CCRun_Classic();
		cWorld = new CCWorld();
		
		cListerner = new CCInterfaceListerner();		

		CCNodeObj.MakeNodeObj();
	}
	
	public void init()
	{
		CCSave.LoadData();
		CCMedia.InitSound();
		CCMedia.setMediaState();
		// Installed before setMode( 2 ) so the logo's fade-in, started there, reports its
		// completion to the listener.
		Gbd.canvas.setCompletionListener( cListerner );	
		
		setMode( 2 ); 
		CCGameRenderer.cAdView.setAdVisible( true );
		CCGameRenderer.cAdView.setAdViewLayout( RelativeLayout.ALIGN_PARENT_BOTTOM );
		
		CCRate.Init();
		
		CCGlobal.g_IsHelp = false;
	}
	
	/**
	 * Called from CCLogo once its fade-in has finished.
	 */
	public static void LoadAct()
	{
		Gbd.canvas.loadACTBegin("image/sprite.act");
		  
		// The bound is inclusive, so 53 entries, 0 through 52, are initialised.
		for ( int Index = 0; Index <= 52; ++Index) { Gbd.canvas.initACT( Index ); }
		  
		Gbd.canvas.loadACTEnd();
	}	
	
	/**
	 * Modes 4 and 6 switch only if Init returns true; otherwise the current scene stays active.
	 * Modes 5, 7 and 9 resume without Init.
	 */
	public final void setMode( int ctrl )
	{
		switch ( ctrl )
		{
			case 2: 			// LOGO
				cLogo.Init();
				setObject( cLogo );
				break;
				
			case 3:			// MENU
				cMenu.Init();
				setObject( cMenu );				
				break;
				
			case 11:			// HELP
				cHelp.Init();
				setObject( cHelp );
				break;
				
			case 4:   // RUNNING
				if ( cRun_Stage.Init() )
				{
					setObject( cRun_Stage );
				}
				break;
				
			case 5:  // RUNNING OBTAIN
				cRun_Stage.Resume();
				setObject( cRun_Stage );
				break;
				
			case 6:			// MINE
				if ( cRun_Mine.Init() )
				{
					setObject( cRun_Mine );
				}				
				break;
				
			case 7:			// MINE OBTAIN
				cRun_Mine.Resume();
				setObject( cRun_Mine );
				break;
				
			case 8:			// CLASSIC
				cRun_Classic.Init();
				setObject( cRun_Classic );
				break;
				
			case 9:			// CLASSIC OBTAIN
				cRun_Classic.Resume();
				setObject( cRun_Classic );
				break;

			case 13:			// WORLD
				cWorld.Init();
				setObject( cWorld );
				break;
				
			case 10:			// LEVEL
				cLevel.Init();
				setObject( cLevel );
				break;
				
			case 12:				// EXIT
				// Saved data is written before the app exits.
				CCSave.UpdataData();
				Gbd.app.onExit();
				break;
			default : break;
		}
	}
	
	public final void setObject( CCObject obj )
	{
		mCurRunObj = obj;
	}
	
	public final void onDrawFrame()
	{
		// Delta time comes from CCTimer here rather than from a caller.
		float deltaTime = CCTimer.getDeltaTime();
		if ( mCurRunObj != null )
		{
			mCurRunObj.onUpdate( deltaTime );
		}
	}		

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return ( mCurRunObj != null )  ?  mCurRunObj.onKeyDown( keyCode, event ) : false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return ( mCurRunObj != null ) ?  mCurRunObj.onKeyUp( keyCode, event ) : false;
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ( mCurRunObj != null )
		{
			mCurRunObj.onTouchEvent( event );
		}
		
		// Always returns false, whatever the scene does with the event.
		return false;
	}

	@Override
	public void onUpdate(float deltatime) {
		if ( mCurRunObj != null )
		{
			mCurRunObj.onUpdate( deltatime );
		}		
	}	
	
	private class CCInterfaceListerner implements OnActionCompleted
	{

		@Override
		public void fadeInCompleted() 
		{
			CCGlobal.g_IsViewOpen = true;
			CCGlobal.g_IsViewDark = false;
		}

		@Override
		public void fadeOutCompleted() 
		{
			CCGlobal.g_IsViewDark = true;
			CCGlobal.g_IsViewOpen = false;
			
			// Both text layers are closed after a fade-out, so the next scene's ViewOpen loads its
			// own screen text.
			Gbd.canvas.closeText( 0 );
			Gbd.canvas.closeText( 1 );
		}		
	}
	
	
}

/*
 * Connects the engine's renderer callbacks and the ad library's callbacks to the game. The
 * constructor creates the CCMain scene root and the message manager, seeds the shared random
 * generator and registers this object for ad results. Frame, key and touch events are passed on to
 * CCMain, and touch coordinates are converted to engine screen space first. Pause and resume go to
 * the banner view, set global flags and pause or resume CCTimer. Static fields hold the banner and
 * interstitial objects that the main activity sets, and mClickMoreGames carries state from
 * moreGames to the next onResume.
 */
package com.evritor.jewelsstarblast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.CCAdsCtrl;
import com.MoreGames.API.CCInterstitialAd;
import com.MoreGames.API.CCUserInfo;
import com.MoreGames.API.MoreGames;
import com.google.ads.AdListener;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCDebug;
import com.rabbit.gbd.utils.CCTimer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Scene.CCMain;
import com.evritor.jewelsstarblast.ad.CCAdView;

import javax.microedition.khronos.opengles.GL10;

/**
 * @intro 此类为安卓渲染器 系统调用接口，不可修改类及函数名
 */
public class CCGameRenderer implements CCUserRenderer,CCAdsCtrl{

	public static final String InterstitialAd  = "YOUR_AD_UNIT_ID";
	public static final String AdId = "YOUR_AD_UNIT_ID";
	/**
	 * Static, so game code can reach the scene root through CCGameRenderer.cMain; each new
	 * renderer replaces it.
	 */
	public static CCMain cMain;
	/**
	 * Assigned by the main activity after this renderer is built, so every use here checks for
	 * null first.
	 */
	public static CCInterstitialAd cInterstitialAd = null;
	public static CCAdView cAdView;
	/**
	 * Set by moreGames after the banner is removed; onResume then resumes the banner and clears
	 * the flag.
	 */
	public static boolean mClickMoreGames = false;
	public static C_MessageManager cMSG;
	
	public CCGameRenderer() {
		cMain = new CCMain();
		cMSG = new C_MessageManager();
		//生成随机数种子
		MathUtils.random.setSeed(System.nanoTime());
		// Registers this instance so the banner and interstitial result callbacks at the end of
		// this class are called.
		CCUserInfo.setcAdsCtrlInterface(this);
   }

	
	public void onDrawFrame() {
		
		cMain.onDrawFrame() ;
		
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return cMain.onKeyDown(keyCode, event); 
		
	}

	
	/**
	 * Multiple-key events are not handled and are reported as not consumed.
	 */
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		
		return false;
	}

	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return cMain.onKeyUp(keyCode, event);
	}

	/**
	 * @intro 程序退出 销毁所有资源及操作
	 */
	public void onDestory() {
			
		if(cAdView!=null)
			cAdView.onDestory();
			
	}


	public void onPause() {
		
		if(cAdView != null)
			cAdView.onPause();
			
		CCGlobal.g_isonPause = true;
		
		CCTimer.onPause();
		
	}	

	public void onResume() {

		// The banner is resumed only when returning from the more-games screen, because only
		// moreGames removed it.
		if(mClickMoreGames && cAdView != null)
		{
			cAdView.onResume();
			mClickMoreGames = false;
		}
		
		CCProgressBar.onSysResume();
		CCGlobal.g_isonResume=true;
		CCTimer.onResume();
		try {
			Thread.sleep(6);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
		

	public boolean onTouchEvent(MotionEvent event) {
		
		//torwardByEquip转换					
		int x = Gbd.graphics.convertToScreenX(event.getX());
		int y = Gbd.graphics.convertToScreenY(event.getY());
        event.setLocation(x, y);
        
		return cMain.onTouchEvent(event);
		}


	public void onCreate() {
		
		cMain.init();
		
		CCDebug.SetDebugEn(false);
		
	
	}


	public void onSurfaceChanged(GL10 gl, int width, int height) {
		//在onCreate的时候应该已经处理完成所有的初始化了,所有不应该在这里设置。
	
		
	}
	
	/**
	 * Called from the main activity's onCreate, with the activity as both context and ad listener.
	 */
	public static void initAdView(Activity activity, AdListener listener)
	{
		cAdView = new CCAdView(activity, listener);
	}
	
	public static void moreGames()
	{
		// The work is posted to the application's handler instead of running on the calling
		// thread; if there is no handler, nothing happens.
		Handler handler = Gbd.app.getHandler();
		if(handler!=null)
		{
			handler.post(new Runnable() {
				public void run() {
					Activity activity = (Activity)Gbd.app;
					activity.startActivity(new Intent(activity, MoreGames.class));	
					cAdView.remove();
					mClickMoreGames = true;
				}
			});
		}
	}
	
	public static void showInterstialAdInGame()
	{
		if(cInterstitialAd != null)
		{
			cInterstitialAd.showInterstitialAdInGame();
		}
	}
	
	public static void setInterstitialVisible(boolean interstitial)
	{
		if(cInterstitialAd != null)
		{
			cInterstitialAd.setInterstitialVisible(interstitial);
		}
	}

	@Override
	public void onSuccessReceiveBannerAd(String adNetWork) {
		
	}


	@Override
	public void onFailedToReceiveBannerAd() {
		
	}


	@Override
	public void onSuccessReceiveInterstitialAd(String adNetWork) {
		// On both success and failure the interstitial is initialised again with the same id,
		// which readies the next one.
		if(cInterstitialAd != null)
		{
			cInterstitialAd.init("YOUR_INTERSTITIAL_ID");
		}
	}


	@Override
	public void onFailedToReceiveInterstitialAd() {
		if(cInterstitialAd != null)
		{
			cInterstitialAd.init("YOUR_INTERSTITIAL_ID");
		}
	}
	

}

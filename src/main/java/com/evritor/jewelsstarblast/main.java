/*
 * Android entry point. onCreate builds the renderer, picks a logical resolution from the display
 * height, starts the engine with it, sizes the audio and font caches, and creates the banner view
 * and an interstitial driven by a Timer. Key and touch events are passed straight to the renderer.
 * As the ad listener, it forwards received and failed ads to the banner and the interstitial, and
 * the lifecycle methods forward pause and resume to the interstitial and cancel the timer when the
 * activity ends.
 */
package com.evritor.jewelsstarblast;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.CCInterstitialAd;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.ad.CCAdView;

import java.util.Timer;

public class main extends CCAndroidApplication implements AdListener {
	
	private CCGameRenderer mUserRenderer;

	private Timer timer;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Built first because initialize below needs it, and its constructor creates CCMain and
        // registers the ad callbacks.
        mUserRenderer = new CCGameRenderer();

		DisplayMetrics m = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(m);
		
		  
		// A display 480 px tall or less gets a 320x480 logical screen and sets CCAdView.m_SCR480.
		// An 800 px tall display, for example, takes the else branch with 320x534.
		if(m.heightPixels <=480)
		{	
			CCAdView.m_SCR480 = true;
			
			initialize(this, mUserRenderer, 320, 480, 2, 1024); 
		}else
		{	
			initialize(this, mUserRenderer, 320, 534, 2, 1024);
		}
		
		Gbd.audio.init(CCMedia.MUS_MAX, CCMedia.CNL_MAX, CCMedia.SFX_MAX);
		/**
		 * @info setup font system 
		 */
		Gbd.fontCache.init(2000,4,50);
		
		// The activity is both context and listener, so onReceiveAd and onFailedToReceiveAd below
		// get the banner's events.
		CCGameRenderer.initAdView(this, this);
		
		/**
		 * @info load interstitial
		 */
		timer = new Timer();
		// The same timer is given to the interstitial again in onResume and is cancelled when the
		// activity finishes or is destroyed.
		CCGameRenderer.cInterstitialAd = new CCInterstitialAd(this, this, timer);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUserRenderer.onKeyDown(keyCode, event);
	}

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUserRenderer.onKeyUp(keyCode, event);
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUserRenderer.onTouchEvent(event);
	}

	public void onDismissScreen(Ad ad) {
		
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		if(CCGameRenderer.cInterstitialAd != null)
		{
			CCGameRenderer.cInterstitialAd.onFailedToReceiveAd(ad);
		}
	}

	public void onLeaveApplication(Ad ad) {
		
	}

	public void onPresentScreen(Ad ad) {
		
	}

	public void onReceiveAd(Ad ad) {
		// The banner is told of success first, then the interstitial if it exists.
		CCGameRenderer.cAdView.successRecvAd();
		/**
		 * @info receive interstitial ad
		 */
		if(CCGameRenderer.cInterstitialAd != null)
		{
			CCGameRenderer.cInterstitialAd.onReceiveAd(ad);
		}
	}
	
	protected void onPause() {
		if(CCGameRenderer.cInterstitialAd != null)
		{
			CCGameRenderer.cInterstitialAd.onPause();
		}
		// The timer is cancelled only when the activity is finishing, so ordinary background and
		// foreground cycles keep it.
		if (isFinishing()) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
		
	}
	
	protected void onResume() {
		
		if(CCGameRenderer.cInterstitialAd != null)
		{
			CCGameRenderer.cInterstitialAd.onResume(timer);
		}
		
        super.onResume();
        
       
    }	
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroy without finishing, as for a new configuration, still ends the timer's thread.
		if (timer != null) {
			timer.cancel();
		}
		
	}
}

package com.MoreGames.API;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;

import java.util.Timer;

/**
 * Stand-in for the ads SDK's interstitial. It loads nothing and so never has an ad: show does
 * nothing visible, but how often it was asked to show is kept. Received and failed loads are
 * passed on to the CCUserInfo receiver, which may call init again.
 */
public class CCInterstitialAd {
	private int mShowAsked;

	public CCInterstitialAd(Activity activity, AdListener listener, Timer timer) {
	}

	/**
	 * Nothing is loaded, so nothing reports back and no load loops.
	 */
	public void init(String adUnitId) {
	}

	public void onReceiveAd(Ad ad) {
		if (CCUserInfo.getcAdsCtrlInterface() != null) {
			CCUserInfo.getcAdsCtrlInterface().onSuccessReceiveInterstitialAd("stand-in");
		}
	}

	public void onFailedToReceiveAd(Ad ad) {
		if (CCUserInfo.getcAdsCtrlInterface() != null) {
			CCUserInfo.getcAdsCtrlInterface().onFailedToReceiveInterstitialAd();
		}
	}

	public void onPause() {
	}

	public void onResume(Timer timer) {
	}

	public void showInterstitialAdInGame() {
		mShowAsked++;
	}

	public void setInterstitialVisible(boolean visible) {
	}

	/**
	 * How many times the game asked to show the interstitial.
	 */
	public int getShowAsked() {
		return mShowAsked;
	}
}

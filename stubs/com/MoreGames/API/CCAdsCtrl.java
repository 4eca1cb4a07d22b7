package com.MoreGames.API;

/**
 * Stand-in for the ads SDK's callback interface.
 */
public interface CCAdsCtrl {
	void onSuccessReceiveBannerAd(String adNetWork);

	void onFailedToReceiveBannerAd();

	void onSuccessReceiveInterstitialAd(String adNetWork);

	void onFailedToReceiveInterstitialAd();
}

package com.MoreGames.API;

/**
 * Stand-in for the ads SDK's settings: keeps the receiver of its callbacks.
 */
public class CCUserInfo {
	private static CCAdsCtrl sAdsCtrl;

	public static void setcAdsCtrlInterface(CCAdsCtrl adsCtrl) {
		sAdsCtrl = adsCtrl;
	}

	public static CCAdsCtrl getcAdsCtrlInterface() {
		return sAdsCtrl;
	}
}

package com.MoreGames.API;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's home ads. It has no ads; it keeps whether they were loaded and are
 * meant to show.
 */
public class CCHomeAds {
	private static boolean sLoaded;
	private static boolean sVisible;

	public static void loadHomeAds(Activity activity) {
		sLoaded = true;
	}

	public static void showHomeAdsInGame() {
		sVisible = sLoaded;
	}

	public static void setHomeAdsVisible(boolean visible) {
		sVisible = visible && sLoaded;
	}

	public static boolean isVisible() {
		return sVisible;
	}
}

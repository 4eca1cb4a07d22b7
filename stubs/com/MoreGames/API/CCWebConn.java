package com.MoreGames.API;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics server connection. It sends nothing and keeps the addresses it was
 * given.
 */
public class CCWebConn {
	private static final List<String> sAddresses = new ArrayList<String>();

	public static void connectServer(Activity activity, String address) {
		sAddresses.add(address);
	}

	public static List<String> getAddresses() {
		return sAddresses;
	}
}

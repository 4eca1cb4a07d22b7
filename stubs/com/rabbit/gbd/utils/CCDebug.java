package com.rabbit.gbd.utils;

/**
 * Stand-in for the engine's debug switch.
 */
public class CCDebug {
	public static boolean m_DebugEn;

	public static void SetDebugEn(boolean enable) {
		m_DebugEn = enable;
	}
}

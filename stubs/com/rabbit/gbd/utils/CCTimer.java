package com.rabbit.gbd.utils;

import android.os.SystemClock;

/**
 * Stand-in for the engine's frame clock: the seconds since the previous frame, read from
 * SystemClock.
 */
public class CCTimer {
	private static long m_LastTime = -1;
	private static float m_DeltaTime;

	/**
	 * Called by the frame loop at the start of each frame; returns the measured delta.
	 */
	public static float tick() {
		long now = SystemClock.uptimeMillis();
		m_DeltaTime = (m_LastTime < 0) ? 0 : (now - m_LastTime) / 1000f;
		m_LastTime = now;
		return m_DeltaTime;
	}

	public static float getDeltaTime() {
		return m_DeltaTime;
	}

	/**
	 * Overrides the delta for the rest of the current frame.
	 */
	public static void setDeltaTime(float deltaTime) {
		m_DeltaTime = deltaTime;
	}

	public static void onPause() {
		m_LastTime = -1;
	}

	/**
	 * The next delta counts from here, so the time spent paused is left out.
	 */
	public static void onResume() {
		m_LastTime = SystemClock.uptimeMillis();
	}
}

package com.rabbit.gbd;

import com.rabbit.gbd.application.CCAndroidApplication;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.graphics.g2d.CCFontCache;

/**
 * Stand-in for the game engine's entry point: the engine's services, set by
 * CCAndroidApplication.initialize.
 */
public class Gbd {
	public static CCAndroidApplication app;
	public static CCGraphics graphics;
	public static CCCanvas canvas;
	public static CCAudio audio;
	public static CCFontCache fontCache;
}

package com.rabbit.gbd.graphics.g2d;

/**
 * Stand-in for the engine's font cache. The game draws no text through it, so there is nothing
 * to set up.
 */
public class CCFontCache {
	public void init(int size, int pages, int glyphs) {
	}
}

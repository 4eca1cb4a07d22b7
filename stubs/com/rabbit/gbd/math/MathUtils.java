package com.rabbit.gbd.math;

import java.util.Random;

/**
 * Stand-in for the engine's math helpers: the shared random source.
 */
public class MathUtils {
	public static Random random = new Random();
}

package com.rabbit.gbd.graphics.action;

/**
 * Stand-in for the engine's fade listener: told once when a fade ends.
 */
public interface OnActionCompleted {
	void fadeInCompleted();

	void fadeOutCompleted();
}

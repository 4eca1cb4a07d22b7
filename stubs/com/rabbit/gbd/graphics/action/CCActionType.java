package com.rabbit.gbd.graphics.action;

/**
 * Stand-in for the engine's screen actions: the two fades.
 */
public enum CCActionType {
	FadeInFromBlack,
	FadeOutToBlack
}

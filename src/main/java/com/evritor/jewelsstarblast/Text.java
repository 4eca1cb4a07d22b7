/*
 * File names of the .tex texture sheets for the level screen, logo, menu, the two help pages and
 * the game scenes, kept as constants so that callers name a sheet by field rather than by string
 * literal.
 */
package com.evritor.jewelsstarblast;

public final class Text {	
	public static final String LEVELA_SCR		=	"levela.tex";
	public static final String LOGO_SCR			=	"logo.tex";
	public static final String MENU_SCR			=	"menu.tex";

	public static final String HELP_ARCADE_SCR				=	"help_arcade.tex";	
	public static final String HELP_MINERAL_SCR				=	"help_mineral.tex";
	
	public static final String SCENE_A1_SCR				=	"scene_a1.tex";
	public static final String SCENE_A2_SCR				=	"scene_a2.tex";
	public static final String SCENE_A3_SCR				=	"scene_a3.tex";
	
	public static final String SCENE_C1_SCR				=	"scene_c1.tex";
	
	public static final String SCENE_C3_SCR				=	"scene_c3.tex";
	
	
	public static final String SCENE_B1_SCR				=	"scene_b1.tex";
	public static final String SCENE_B2_SCR				=	"scene_b2.tex";
	public static final String SCENE_B3_SCR				=	"scene_b3.tex";
	public static final String SCENE_B4_SCR				=	"scene_b4.tex";
	
	/**
	 * A4 is listed here, apart from A1 to A3, next to the mine scene sheet.
	 */
	public static final String SCENE_A4_SCR				=	"scene_a4.tex";
	public static final String SCENE_MINE_SCR			=	"scene_mine.tex";
}

/*
 * Holds constant integer lookup tables and no logic. Most are lists of ten consecutive values; the
 * bar tables are value pairs ending in a {65535, 65535} marker, and EVTNULLACT is six rows sharing
 * one zero-filled array.
 */
package com.evritor.jewelsstarblast.Data;

public class CCTBL {

	public static final int TESTNUMTBL[] = {
		242, 243, 244,
		245, 246, 247,
		248, 249, 250, 251,
		252, 253, 254,
		255, 256, 257,
		259
	};
	/**
	 * LevelANumTBL through BonusNumBTBL each list ten consecutive values, so position n holds the
	 * first value plus n.
	 */
	public static final int LevelANumTBL[] = {
		586,
		587,
		588,
		589,
		590,
		591,
		592,
		593,
		594,
		595,
	};		
	public static final int LevelBNumTBL[] = {
		473,
		474,
		475,
		476,
		477,
		478,
		479,
		480,
		481,
		482,
	};	
	public static final int CurScoreTBL[] = {
		// Numbers
		616,
		617,
		618,
		619,
		620,
		621,
		622,
		623,
		624,
		625,
	};
	public static final int BestScoreTBL[] = {
		// Numbers
		606,
		607,
		608,
		609,
		610,
		611,
		612,
		613,
		614,
		615,
	};
	public static final int ClrScoreTBL[] = {
		// Numbers
		596,
		597,
		598,
		599,
		600,
		601,
		602,
		603,
		604,
		605,
	};
	public static final int ComboNumATBL[] = {
		452,
		453,
		454,
		455,
		456,
		457,
		458,
		459,
		460,
		461,
	};
	public static final int ComboNumBTBL[] = {
		462,
		463,
		464,
		465,
		466,
		467,
		468,
		469,
		470,
		471,
	};

	/**
	 * Holds the same ten values as LevelANumTBL; MineTimeTBL likewise repeats ClrScoreTBL.
	 */
	public static final int MineDepthTBL[]    = {
		// Numbers
		586,
		587,
		588,
		589,
		590,
		591,
		592,
		593,
		594,
		595,
	};
	public static final int MineScoreTBL[]    = {
		// Numbers
		636,
		637,
		638,
		639,
		640,
		641,
		642,
		643,
		644,
		645,
	};
	public static final int MineTimeTBL[]     = {
		// Numbers
		596,
		597,
		598,
		599,
		600,
		601,
		602,
		603,
		604,
		605,
	};
	public static final int YourNumBTBL[]     = {
		// Numbers
		626,
		627,
		628,
		629,
		630,
		631,
		632,
		633,
		634,
		635,
	};
	public static final int ClassicNumBTBL[]  = {
		// Numbers
		661,
		662,
		663,
		664,
		665,
		666,
		667,
		668,
		669,
		670,
	};
	public static final int BonusNumBTBL[]  = {
        // Numbers
        678,
        679,
        680,
        681,
        682,
        683,
        684,
        685,
        686,
        687,
    };

	// Each table ends with a {65535, 65535} marker
	public static final int StageBarTBL_L[][] = {
		{283, 8},
		{282, 7},
		{281, 6},
		{280, 5},
		{279, 4},
		{278, 3},
		{277, 2},
		{276, 1},
		{65535, 65535},
	};
	/**
	 * The second column halves from 64 down to 1, powers of two, unlike the 8-to-1 counts in the L
	 * and R tables.
	 */
	public static final int StageBarTBL_M[][] = {
		{275, 64},
		{274, 32},
		{273, 16},
		{272, 8},
		{271, 4},
		{270, 2},
		{269, 1},
		{65535, 65535},
	};
	public static final int StageBarTBL_R[][] = {
		{291, 8},
		{290, 7},
		{289, 6},
		{288, 5},
		{287, 4},
		{286, 3},
		{285, 2},
		{284, 1},
		{65535, 65535},
	};

	public static final int MineBarTBL_L[][] = {
		{545, 10},
		{544, 9},
		{543, 8},
		{542, 7},
		{541, 6},
		{540, 5},
		{539, 4},
		{538, 3},
		{537, 2},
		{536, 1},
		{65535, 65535},
	};
	public static final int MineBarTBL_M[][] = {
		{525, 64},
		{524, 32},
		{523, 16},
		{522, 8},
		{521, 4},
		{520, 2},
		{519, 1},
		{65535, 65535},
	};
	/**
	 * Unlike the other bar tables, its second column starts 8, 8, 8 before counting down to 1.
	 */
	public static final int MineBarTBL_R[][] = {
		{535, 8},
		{534, 8},
		{533, 8},
		{532, 7},
		{531, 6},
		{530, 5},
		{529, 4},
		{528, 3},
		{527, 2},
		{526, 1},
		{65535, 65535},
	};

	/**
	 * Java fills a new int array with zeros, so every entry here is 0.
	 */
	private static final int EVTNULL00ACT[] = new int[60];

	/**
	 * All six rows refer to the same array, so a write through any row shows in every row; final
	 * fixes only the references, not the contents.
	 */
	public static final int EVTNULLACT[][] = {
		EVTNULL00ACT,
		EVTNULL00ACT,
		EVTNULL00ACT,
		EVTNULL00ACT,
		EVTNULL00ACT,
		EVTNULL00ACT,
	};
}

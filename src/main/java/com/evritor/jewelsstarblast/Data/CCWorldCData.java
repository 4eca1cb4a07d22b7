package com.evritor.jewelsstarblast.Data;

/**
 * World C's stage table, [stage][row][col], filled from the stage number.
 */
public class CCWorldCData {
	public static int[][][] WordDataTBL = CCWorldAData.MakeWorld(100, false, true);
}

package com.evritor.jewelsstarblast.Data;

/**
 * World D's stage table, [stage][row][col], filled from the stage number.
 */
public class CCWorldDData {
	public static int[][][] WordDataTBL = CCWorldAData.MakeWorld(51, true, true);
}

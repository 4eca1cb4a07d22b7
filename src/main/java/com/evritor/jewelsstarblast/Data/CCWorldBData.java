package com.evritor.jewelsstarblast.Data;

/**
 * World B's stage table, [stage][row][col], filled from the stage number.
 */
public class CCWorldBData {
	public static int[][][] WordDataTBL = CCWorldAData.MakeWorld(100, true, false);
}

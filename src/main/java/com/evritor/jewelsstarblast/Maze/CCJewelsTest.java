package com.evritor.jewelsstarblast.Maze;

import com.evritor.jewelsstarblast.Function.CCPUB;

/**
 * Picks the jewels of a board's first fill so that it starts with no line of three. Each pick is
 * kept at the row where the jewel will land.
 */
public class CCJewelsTest
{
	private static int[][] TestMaps = new int[CCJewelsMAP.MAP_R][CCJewelsMAP.MAP_C];

	public static void InitJewelsTest()
	{
		for (int row = 0; row < CCJewelsMAP.MAP_R; row++)
		{
			for (int col = 0; col < CCJewelsMAP.MAP_C; col++)
				TestMaps[row][col] = 0;
		}
	}

	/**
	 * A type from T_JEWELBEG to T_JEWELMAX that makes no line with the two jewels to the left or
	 * the two below, or -1 once the first fill is over.
	 */
	public static int MakeJewelsTest(int row, int col)
	{
		if (CCJewelsMAP.m_IsFirstFalled) return -1;

		int Num = CCJewelsMAP.T_JEWELMAX - CCJewelsMAP.T_JEWELBEG + 1;
		int Beg = CCPUB.Random(Num);
		int Type = CCJewelsMAP.T_JEWELBEG;
		for (int i = 0; i < Num; i++)
		{
			Type = CCJewelsMAP.T_JEWELBEG + (Beg + i) % Num;
			if (getTest(row, col - 1) == Type && getTest(row, col - 2) == Type) continue;
			if (getTest(row + 1, col) == Type && getTest(row + 2, col) == Type) continue;
			break;
		}
		TestMaps[row][col] = Type;
		return Type;
	}

	private static int getTest(int row, int col)
	{
		if (row < 0 || row >= CCJewelsMAP.m_Map_R) return -1;
		if (col < 0 || col >= CCJewelsMAP.m_Map_C) return -1;
		return TestMaps[row][col];
	}
}

package cn.obdano.mzgame;

import java.util.ArrayList;

public final class SelectionLists
{
	public static long startTime;
	public static long pauseTime;
	public static long endTime;
	private static boolean firstMode;
	private static boolean secondMode;
	private static boolean thirdMode;
	private static ArrayList firstList = new ArrayList();
	private static ArrayList secondList = new ArrayList();
	private static ArrayList thirdList = new ArrayList();
	
	public static void clearAll()
	{
		firstList.clear();
		secondList.clear();
		thirdList.clear();
	}
	
	// adds to the list selected by the current mode
	public static boolean addItem(StringHolder stringHolder) {
		if (firstMode) {
			return firstList.add(stringHolder);
		}
		if (secondMode) {
			return secondList.add(stringHolder);
		}
		if (thirdMode) {
			return thirdList.add(stringHolder);
		}
		return false;
	}
	
	public static ArrayList getFirstList() {
		return firstList;
	}
	
	public static ArrayList getSecondList() {
		return secondList;
	}
	
	public static ArrayList getThirdList() {
		return thirdList;
	}
	
	public static void useFirstList() {
		firstMode = true;
		secondMode = false;
		thirdMode = false;
	}

	public static void useSecondList() {
		firstMode = false;
		secondMode = true;
		thirdMode = false;
	}

	public static void useThirdList() {
		firstMode = false;
		secondMode = false;
		thirdMode = true;
	}

}

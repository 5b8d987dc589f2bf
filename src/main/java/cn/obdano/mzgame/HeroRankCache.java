/*
 * Holds three static lists of ranking rows shared by the whole app, and a mode that picks which
 * list addItem fills. A caller selects a list with one of the use methods, then adds rows. The
 * getters return the live lists, not copies. The three time fields are public and not touched
 * here.
 */
package cn.obdano.mzgame;

import java.util.ArrayList;

public final class HeroRankCache
{
	public static long firstTime;
	public static long secondTime;
	public static long thirdTime;
	private static boolean firstMode;
	private static boolean secondMode;
	private static boolean thirdMode;
	private static ArrayList<StringHolder> firstList = new ArrayList<StringHolder>();
	private static ArrayList<StringHolder> secondList = new ArrayList<StringHolder>();
	private static ArrayList<StringHolder> thirdList = new ArrayList<StringHolder>();
	
	public static void clearAll()
	{
		// The mode and the time fields are left as they are.
		firstList.clear();
		secondList.clear();
		thirdList.clear();
	}
	
	// adds to the list selected by the current mode
	public static boolean addItem(StringHolder stringHolder) {
		// Until one of the use methods is called, all modes are false, so addItem drops the row
		// and returns false.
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
	
	public static ArrayList<StringHolder> getFirstList() {
		return firstList;
	}
	
	public static ArrayList<StringHolder> getSecondList() {
		return secondList;
	}
	
	public static ArrayList<StringHolder> getThirdList() {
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

package cn.obdano.mzgame;

import java.util.ArrayList;

/**
 * The online-time boards by total, month and week (mode 0, 1, 2): each its rows and when they
 * were requested, for the ten-minute reuse.
 */
public final class OnlineRankCache {

	public static long firstTime;
	public static long secondTime;
	public static long thirdTime;
	private static int mode;
	private static final ArrayList<StringHolder> firstList = new ArrayList<StringHolder>();
	private static final ArrayList<StringHolder> secondList = new ArrayList<StringHolder>();
	private static final ArrayList<StringHolder> thirdList = new ArrayList<StringHolder>();

	public static int getMode() {
		return mode;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	/** The board's Type in the request: the mode. */
	public static int getType() {
		return mode;
	}

	/** Stamps the current board as requested now. */
	public static void updateTime() {
		long now = System.currentTimeMillis();
		if (mode == 0) {
			firstTime = now;
		} else if (mode == 1) {
			secondTime = now;
		} else {
			thirdTime = now;
		}
	}

	public static ArrayList<StringHolder> getList() {
		return mode == 0 ? firstList : mode == 1 ? secondList : thirdList;
	}

	public static boolean addItem(StringHolder item) {
		return getList().add(item);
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

	public static void clearAll() {
		firstList.clear();
		secondList.clear();
		thirdList.clear();
	}
}

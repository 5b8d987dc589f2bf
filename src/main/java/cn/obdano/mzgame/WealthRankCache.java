/*
 * Holds a process-wide static list of StringHolder items and a public timestamp. Callers clear,
 * add to and read the list directly, and getItems returns the live list rather than a copy.
 */
package cn.obdano.mzgame;

import java.util.ArrayList;

public final class WealthRankCache {
    private static ArrayList<StringHolder> items;
    public static long timestamp;

    static {
        items = new ArrayList<StringHolder>();
    }

    public static void clearItems() {
        items.clear();
    }

    public static boolean addItem(StringHolder item) {
        return items.add(item);
    }

    public static ArrayList<StringHolder> getItems() {
        return items;
    }
}

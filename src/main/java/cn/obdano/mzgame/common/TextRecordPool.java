/*
 * Process-wide static list of TextRecord objects shared by all callers. Records keep insertion
 * order and are fetched by index until clear() empties the list.
 */
package cn.obdano.mzgame.common;

import java.util.ArrayList;

public final class TextRecordPool
{

    /**
     * A null argument is replaced by a new empty record, which is stored and returned for the
     * caller to fill in.
     */
    public static TextRecord addRecord(TextRecord record)
    {
        if(record == null)
            record = new TextRecord();
        records.add(record);
        return record;
    }

    public static void clear()
    {
        records.clear();
    }

    /**
     * An index at or past size() returns null. A negative index reaches ArrayList.get, which
     * throws IndexOutOfBoundsException.
     */
    public static TextRecord getRecord(int index)
    {
        if(index < records.size())
            return records.get(index);
        else
            return null;
    }

    public static int size()
    {
        return records.size();
    }

    private static ArrayList<TextRecord> records = new ArrayList<TextRecord>();

}

package cn.obdano.mzgame.common;

import java.util.ArrayList;

public final class TextRecordPool
{

    public static TextRecord addRecord(TextRecord textrecord)
    {
        if(textrecord == null)
            textrecord = new TextRecord();
        records.add(textrecord);
        return textrecord;
    }

    public static void clear()
    {
        records.clear();
    }

    public static TextRecord getRecord(int i)
    {
        if(i < records.size())
            return (TextRecord)records.get(i);
        else
            return null;
    }

    public static int size()
    {
        return records.size();
    }

    private static ArrayList records = new ArrayList();

}

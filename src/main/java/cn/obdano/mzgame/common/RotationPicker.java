package cn.obdano.mzgame.common;

import java.util.ArrayList;

public final class RotationPicker
{

    private static RotationItem itemAt(int index)
    {
        return items.get(index);
    }

    public static boolean addItem(RotationItem item)
    {
        return items.add(item);
    }

    // Returns the item after the matching one (wrapping to the first); once the
    // call count reaches the list size, returns null and resets the count.
    public static RotationItem nextItem(String host, int port)
    {
        RotationItem next = null;
        int size = items.size();
        if(cursor == size)
        {
            cursor = 0;
        } else
        {
            for(int i = 0; i < size; i++)
            {
                RotationItem item = itemAt(i);
                if(item.host.equals(host) && item.port == port)
                    if(i + 1 < size)
                        next = itemAt(i + 1);
                    else
                    if(i + 1 == size)
                        next = itemAt(0);
            }

            cursor = 1 + cursor;
        }
        return next;
    }

    public static ArrayList<RotationItem> items = new ArrayList<RotationItem>();
    private static int cursor;

}

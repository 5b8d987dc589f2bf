package cn.obdano.mzgame.common;

import java.util.ArrayList;

public final class RotationPicker
{

    private static RotationItem itemAt(int i)
    {
        return (RotationItem)items.get(i);
    }

    public static boolean addItem(RotationItem rotationitem)
    {
        return items.add(rotationitem);
    }

    // Returns the item after the matching one (wrapping to the first); once the
    // call count reaches the list size, returns null and resets the count.
    public static RotationItem nextItem(String s, int i)
    {
        RotationItem rotationitem = null;
        int j = items.size();
        if(cursor == j)
        {
            cursor = 0;
        } else
        {
            for(int k = 0; k < j; k++)
            {
                RotationItem rotationitem1 = itemAt(k);
                if(rotationitem1.label.equals(s) && rotationitem1.weight == i)
                    if(k + 1 < j)
                        rotationitem = itemAt(k + 1);
                    else
                    if(k + 1 == j)
                        rotationitem = itemAt(0);
            }

            cursor = 1 + cursor;
        }
        return rotationitem;
    }

    public static ArrayList items = new ArrayList();
    private static int cursor;

}

package cn.obdano.mzgame.common;

public final class TextRecord
{

    public TextRecord()
    {
    }

    public final String getKey()
    {
        return key;
    }

    public final String getLabel()
    {
        return label;
    }

    public final String getPath()
    {
        return path;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final String getValue()
    {
        return value;
    }

    public final void setExtra(String s)
    {
        extra = s;
    }

    public final void setKey(String s)
    {
        key = s;
    }

    public final void setLabel(String s)
    {
        label = s;
    }

    public final void setPath(String s)
    {
        path = s;
    }

    public final void setSummary(String s)
    {
        summary = s;
    }

    public final void setValue(String s)
    {
        value = s;
    }

    private String key;
    private String label;
    private String path;
    private String summary;
    private String value;
    private String extra;
}

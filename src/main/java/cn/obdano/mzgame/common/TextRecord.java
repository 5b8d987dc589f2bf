/*
 * Mutable holder of six strings, all null until set. Five of them have a getter and setter pair,
 * while extra has only a setter, so this class never reads it back. TextRecordPool stores
 * instances of it by index.
 */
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

    public final void setExtra(String extra)
    {
        this.extra = extra;
    }

    public final void setKey(String key)
    {
        this.key = key;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final void setPath(String path)
    {
        this.path = path;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    /**
     * No getter substitutes a default, so unset fields are returned as null.
     */
    private String key;
    private String label;
    private String path;
    private String summary;
    private String value;
    private String extra;
}

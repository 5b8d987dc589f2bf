/*
 * Mutable host and port pair; RotationPicker keeps a list of them.
 */
package cn.obdano.mzgame.common;

public final class RotationItem
{

    public RotationItem()
    {
    }

    public String host;
    public int port;
}

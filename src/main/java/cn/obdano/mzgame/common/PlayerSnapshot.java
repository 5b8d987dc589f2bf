/*
 * Serializable holder for one player's display data: nickname, type codes, user id, seat and table
 * numbers, levels, flags and an avatar URL, with no behavior.
 */
package cn.obdano.mzgame.common;

import java.io.Serializable;

public final class PlayerSnapshot implements Serializable
{

    public PlayerSnapshot()
    {
    }

    public String nickName;
    public short typeCode;
    public short subType;
    public int userId;
    public short seatNo;
    public short tableNo;
    public short level;
    public short vipLevel;
    public short flags;
    public String avatarUrl;
}

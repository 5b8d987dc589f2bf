/*
 * Pairs a MediaPlayer with a separate long position through plain accessors. Nothing here reads
 * the position from the player or applies it to the player.
 */
package cn.obdano.mzgame;

import android.media.MediaPlayer;

public final class MediaPlayerHolder {

    private MediaPlayer player;
    private long position;

    public final MediaPlayer getPlayer() {
        return player;
    }

    public final void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final long getPosition() {
        return this.position;
    }
}

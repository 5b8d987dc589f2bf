/*
 * IdleTimerHandler calls this on its thread each time an IdleTimer fires.
 */
package cn.obdano.mzgame;

public interface TimerCallback {

    void onTimer(IdleTimer timer);
}

/*
 * One-shot task for IdleTimer.scheduleTimeout. It posts the same what 2 as PeriodicTimerTask, so
 * IdleTimerHandler treats both alike.
 */
package cn.obdano.mzgame;

import android.os.Message;

import java.util.TimerTask;

//handler timeout
final class TimeoutTimerTask extends TimerTask {

    final IdleTimer owner;

    TimeoutTimerTask(IdleTimer timer) {
        this.owner = timer;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 2;
        this.owner.handler.sendMessage(message);
    }
}

/*
 * Runs on the Timer thread at every tick and posts what 2 to IdleTimer's handler, which moves the
 * callback onto that handler's thread.
 */
package cn.obdano.mzgame;

import android.os.Message;

import java.util.TimerTask;

final class PeriodicTimerTask extends TimerTask {

    final IdleTimer owner;

    PeriodicTimerTask(IdleTimer timer) {
        this.owner = timer;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 2;
        this.owner.handler.sendMessage(message);
    }
}

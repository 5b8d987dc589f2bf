/*
 * Created in IdleTimer's field initializer, so it runs on the constructing thread's looper. Each
 * what 2 message invokes the owner's callback there.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

final class IdleTimerHandler extends Handler {

    final IdleTimer owner;

    IdleTimerHandler(IdleTimer idleTimer) {
        this.owner = idleTimer;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 2:
                this.owner.callback.onTimer(this.owner);
                break;
        }
        super.handleMessage(msg);
    }
}

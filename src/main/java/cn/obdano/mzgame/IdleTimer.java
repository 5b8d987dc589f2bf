/*
 * Fires a TimerCallback either once after five minutes or repeatedly at a fixed period. TimerTasks
 * run on the Timer thread and post what 2 to the handler, which calls the callback on the
 * handler's thread. The running flag follows schedule, pause and stop.
 */
package cn.obdano.mzgame;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class IdleTimer {

    Handler handler = new IdleTimerHandler(this);
    private TimerTask task;
    private boolean running = false;
    public Timer timer= new Timer();
    TimerCallback callback;

    public IdleTimer(TimerCallback callback) {
        this.callback = callback;
    }

    private void cancelTimer () {
        if (task != null) {
            task.cancel();
            task = null;
        }
        timer.cancel();
        timer = null;
    }

    public final void scheduleTimeout() {
        this.running = true;
        task = new TimeoutTimerTask(this);
        // One-shot delay of 300000 ms, which is five minutes.
        timer.schedule(task, 300000);
    }

    public final void schedulePeriodic(int period) {
        this.running = true;
        task = new PeriodicTimerTask(this);
        // The first tick comes after one period, then one every period ms. For example, 1000 fires
        // at 1 s, 2 s, 3 s.
        timer.schedule(task, period, period);
    }

    public final void pause() {
        cancelTimer();
        this.running = false;

        // Cancelling sets timer to null and a cancelled Timer cannot schedule again, so pause
        // builds a fresh one. After stop, timer stays null, so no schedule, pause or stop call may
        // follow.
        this.timer = new Timer();
    }

    public final void stop() {
        cancelTimer();
        this.running = false;
    }

    public final boolean isRunning() {
        return this.running;
    }
}

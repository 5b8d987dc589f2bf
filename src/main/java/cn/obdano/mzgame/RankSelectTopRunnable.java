/*
 * Scrolls activity.rankList to its first row each time it runs, because position is fixed at 0.
 */
package cn.obdano.mzgame;

final class RankSelectTopRunnable implements Runnable {

    final RankActivity activity;
    private final int position = 0;

    RankSelectTopRunnable(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.rankList.setSelection(this.position);
    }
}

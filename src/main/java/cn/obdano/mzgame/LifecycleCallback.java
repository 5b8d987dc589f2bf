/*
 * Start, stop and destroy hooks; NoOpLifecycleCallback supplies empty bodies.
 */
package cn.obdano.mzgame;

public interface LifecycleCallback {
    void onStart();
    void onStop();
    void onDestroy();
}

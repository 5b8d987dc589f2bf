/*
 * Empty LifecycleCallback; subclass it and override only the hooks you need.
 */
package cn.obdano.mzgame;

public class NoOpLifecycleCallback implements LifecycleCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

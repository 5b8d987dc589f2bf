/*
 * Keeps a list of LifecycleCallback objects and forwards this activity's onStart, onStop and
 * onDestroy to each one. Calls go out after the superclass method and in the order the callbacks
 * were added.
 */
package cn.obdano.mzgame;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends NoSearchActivity {
    private final ArrayList listeners = new ArrayList();

    public MonitoredActivity() {
    }

    /**
     * Duplicates are detected with equals, so registering the same callback twice still notifies
     * it once.
     */
    public final void addListener(LifecycleCallback callback) {
        if(!this.listeners.contains(callback)) {
            this.listeners.add(callback);
        }

    }

    /**
     * Removing a callback that was never added does nothing.
     */
    public final void removeListener(LifecycleCallback callback) {
        this.listeners.remove(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            iterator.next();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ArrayList iterator fails fast, so a callback that adds or removes listeners while
        // being notified causes a ConcurrentModificationException.
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback listener = (LifecycleCallback)iterator.next();
            listener.onDestroy();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback listener = (LifecycleCallback)iterator.next();
            listener.onStart();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            LifecycleCallback listener = (LifecycleCallback)iterator.next();
            listener.onStop();
        }

    }
}

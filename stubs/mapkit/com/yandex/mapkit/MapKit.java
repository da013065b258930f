/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit;

public class MapKit {
    private boolean started;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}

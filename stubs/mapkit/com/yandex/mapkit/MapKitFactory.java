/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit;

import android.content.Context;

public class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /**
     * Refuses to run before setApiKey, as the real library does.
     */
    public static void initialize(Context context) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalStateException("MapKit: setApiKey must be called before initialize");
        }
        if (instance == null) {
            instance = new MapKit();
        }
    }

    public static MapKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MapKit: initialize has not been called");
        }
        return instance;
    }
}

/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit.geometry;

public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

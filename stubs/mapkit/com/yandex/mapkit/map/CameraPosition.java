/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public class CameraPosition {
    private final Point target;
    private final float zoom;

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
    }

    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}

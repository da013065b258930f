/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapObjectCollection {
    private final List<Point> placemarks = new ArrayList<>();

    public void addPlacemark(Point point) {
        placemarks.add(point);
    }

    public List<Point> getPlacemarkPoints() {
        return placemarks;
    }
}

/*
 * Stand-in for Yandex MapKit, which no registry here serves (a map renderer with native code): only
 * the members this app calls, plus getters that read back what it was told. Nothing is drawn.
 */
package com.yandex.mapkit;

public class Animation {
    public enum Type { SMOOTH }

    /**
     * Nothing is drawn, so the animation has nothing to animate.
     */
    public Animation(Type type, float duration) {
    }
}

// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public final class Easing {

    private Easing() {
    }

    /** The named easing options; each maps an input fraction 0..1 to an eased fraction. */
    public enum EasingOption {
        Linear,
        EaseInQuad;

        public float getInterpolation(float input) {
            return this == EaseInQuad ? input * input : input;
        }
    }
}

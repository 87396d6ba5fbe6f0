// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.components;

/** A chart component (description, legend) that can be switched on or off. */
public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

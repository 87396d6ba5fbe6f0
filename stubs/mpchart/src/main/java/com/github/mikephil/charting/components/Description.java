// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's description component. */
public class Description extends ComponentBase {
}

// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.data;

/** The data shown by a pie chart: one data set. */
public class PieData {

    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}

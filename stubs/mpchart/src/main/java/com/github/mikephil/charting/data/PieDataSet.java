// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The entries of a pie chart with their colours (used in turn, slice by slice). */
public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of slice index; grey when no colours are set. */
    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF9E9E9E : colors.get(index % colors.size());
    }
}

package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for the chart library's PieDataSet (old API): the slices' values and their colours.
 */
public class PieDataSet {

    private final ArrayList<Entry> yVals;
    private final String label;
    private ArrayList<Integer> colors = new ArrayList<Integer>();
    private int b;

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    /** Kept under the one-letter name the caller uses; the value is stored, not interpreted. */
    public void b(int value) {
        b = value;
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    /** The colour of slice i; colours repeat when there are fewer colours than slices. */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF888888 : colors.get(i % colors.size());
    }
}

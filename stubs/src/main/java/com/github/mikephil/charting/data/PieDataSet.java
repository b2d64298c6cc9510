package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for the chart library's PieDataSet (old API): the slices' values and their colours.
 */
public class PieDataSet {

    private final ArrayList<Entry> yVals;
    private ArrayList<Integer> colors = new ArrayList<Integer>();

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    /** Kept under the one-letter name the caller uses; the value is not interpreted. */
    public void b(int value) {
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    /** The colour of slice i; colours repeat when there are fewer colours than slices. */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF888888 : colors.get(i % colors.size());
    }
}

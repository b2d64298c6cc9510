package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's Legend (old API, in utils). The stand-in chart draws no legend;
 * the position is kept as set.
 */
public class Legend {

    public enum LegendPosition {
        NONE
    }

    private LegendPosition position;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}

package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's Legend (old API, in utils). The stand-in chart draws no legend;
 * the position is accepted and ignored.
 */
public class Legend {

    public enum LegendPosition {
        NONE
    }

    public void setPosition(LegendPosition position) {
    }
}

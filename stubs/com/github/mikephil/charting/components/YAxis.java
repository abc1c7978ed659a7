// Stand-in for MPAndroidChart's YAxis: a vertical axis (left or right of the chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean startAtZero;

    /** true keeps 0 inside the axis range, whatever the data. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }
}

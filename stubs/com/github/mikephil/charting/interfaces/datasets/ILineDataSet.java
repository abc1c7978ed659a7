// Stand-in for MPAndroidChart's ILineDataSet: what a LineChart reads from one line's data and style.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    String getLabel();
    int getColor();
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    int getCircleColor();
    int getCircleHoleColor();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    int getValueTextColor();
    IValueFormatter getValueFormatter();
    int getHighLightColor();
}

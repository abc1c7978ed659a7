// Stand-in for MPAndroidChart's LineDataSet: the entries of one line with its colours and sizes (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color, circleHoleColor = Color.WHITE;
    private int valueTextColor = Color.BLACK, highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 1f, circleRadius = 4f, valueTextSize = 9f;
    private boolean drawCircles = true, drawValues = true;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public float getCircleRadius() { return circleRadius; }
    @Override public int getCircleColor() { return circleColor; }
    @Override public int getCircleHoleColor() { return circleHoleColor; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public float getValueTextSize() { return valueTextSize; }
    @Override public int getValueTextColor() { return valueTextColor; }
    /**
     * Returns null until a formatter is set, whereas MPAndroidChart's data sets hand back a
     * default formatter in that case.
     */
    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }
    @Override public int getHighLightColor() { return highLightColor; }

    public void setColor(int color) { this.color = color; }
    /**
     * Stores the width as given, while MPAndroidChart clamps it to at most 10 and converts it from
     * dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setCircleSize(float radius) { circleRadius = radius; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setCircleColorHole(int color) { circleHoleColor = color; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
    public void setHighLightColor(int color) { highLightColor = color; }
}

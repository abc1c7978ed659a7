// Stand-in for MPAndroidChart's ViewPortHandler: the chart's content area and its horizontal zoom and pan.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float scaleX = 1f, transX;

    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
        clamp();
    }

    public RectF getContentRect() {
        return content;
    }

    /** Pixel x of a position given as a fraction (0..1) of the unzoomed x range. */
    public float toPixelX(float fraction) {
        return content.left + transX + fraction * content.width() * scaleX;
    }

    /** Zooms x by factor (1x to 20x) about the pixel x focus. */
    public void zoom(float factor, float focusX) {
        float scale = Math.max(1f, Math.min(20f, scaleX * factor));
        transX = focusX - content.left - (focusX - content.left - transX) * scale / scaleX;
        scaleX = scale;
        clamp();
    }

    public void translate(float dx) {
        transX += dx;
        clamp();
    }

    private void clamp() {
        transX = Math.min(0f, Math.max(content.width() * (1f - scaleX), transX));
    }
}

// Stand-in for MPAndroidChart's LineChart (3.0.x API): keeps its LineData and draws axes, grid, lines, circles and values on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");
    private final float dp = getResources().getDisplayMetrics().density;
    private final ScaleGestureDetector scaleDetector;
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground, touchEnabled = true, dragEnabled = true, scaleEnabled = true, moved;
    private float phaseX = 1f, lastX, xMin, xMax, yMin, yMax;
    private ILineDataSet highlightSet;
    private Entry highlight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch zooms only along x, around the focus point. In the library a pinch
                // scales x and y unless y scaling is turned off.
                viewPort.zoom(detector.getScaleFactor(), detector.getFocusX());
                moved = true;
                invalidate();
                return true;
            }
        });
    }

    /**
     * The bounds of the data are worked out again in every onDraw, so entries changed after
     * setData show on the next invalidate. The library's LineChart takes its bounds when
     * notifyDataSetChanged runs, which setData calls.
     */
    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    /** Reveals the lines from left to right over the duration; 0 or less draws them at once. */
    public void animateX(int durationMillis) {
        phaseX = 1f;
        if (durationMillis > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
            animator.addUpdateListener(a -> {
                phaseX = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    private float toX(float x) {
        return viewPort.toPixelX(xMax == xMin ? 0.5f : (x - xMin) / (xMax - xMin));
    }

    private float toY(float y) {
        RectF rc = viewPort.getContentRect();
        return rc.bottom - (y - yMin) / (yMax - yMin) * rc.height();
    }

    /** 1, 2 or 5 times a power of ten, at least raw (raw > 0). */
    private static float niceStep(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        return (float) ((r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * magnitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<ILineDataSet> sets = data == null ? null : data.getDataSets();
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (sets != null) for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * dp);
        float textHeight = paint.getFontSpacing(), pad = 10 * dp;
        if (xMin > xMax) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        // Only the left axis's startAtZero is read, and both axes share one range and one step. In
        // the library each YAxis keeps its own range and settings.
        if (axisLeft.isStartAtZero()) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        if (yMax == yMin) yMax = yMin + 1f;
        float yStep = niceStep((yMax - yMin) / 5f);
        // The ends are rounded out to whole steps instead of getting the library's default extra
        // space above and below the data. For example, data from 3 to 47 gives niceStep(44 / 5 =
        // 8.8) = 10 and a range of 0 to 50.
        yMin = (float) Math.floor(yMin / yStep) * yStep;
        yMax = (float) Math.ceil(yMax / yStep) * yStep;

        float yLabelWidth = Math.max(paint.measureText(axisLeft.getFormattedLabel(yMin)), paint.measureText(axisLeft.getFormattedLabel(yMax))) + 4 * dp;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = pad + (axisLeft.isEnabled() ? yLabelWidth : 0), right = pad + (axisRight.isEnabled() ? yLabelWidth : 0);
        float top = pad + (xAxis.isEnabled() && !xBottom ? textHeight : 0);
        float bottom = pad + (xAxis.isEnabled() && xBottom ? textHeight : 0) + (legend.isEnabled() ? textHeight : 0);
        viewPort.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
        RectF rc = viewPort.getContentRect();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(rc, paint);
        }
        drawYAxis(canvas, axisLeft, rc.left, -4 * dp, Paint.Align.RIGHT, yStep, textHeight);
        drawYAxis(canvas, axisRight, rc.right, 4 * dp, Paint.Align.LEFT, yStep, textHeight);
        if (xAxis.isEnabled()) drawXAxis(canvas, xBottom, textHeight);

        float xLimit = xMin + phaseX * (xMax - xMin);
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount() && set.getEntryForIndex(i).getX() <= xLimit; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) line.moveTo(toX(e.getX()), toY(e.getY()));
                else line.lineTo(toX(e.getX()), toY(e.getY()));
            }
            canvas.save();
            canvas.clipRect(rc);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            drawPoints(canvas, set, s, xLimit, rc);
        }
        if (highlight != null) {
            paint.setStrokeWidth(dp);
            paint.setColor(highlightSet.getHighLightColor());
            float hx = toX(highlight.getX()), hy = toY(highlight.getY());
            canvas.drawLine(hx, rc.top, hx, rc.bottom, paint);
            canvas.drawLine(rc.left, hy, rc.right, hy, paint);
        }
        drawLegendAndDescription(canvas, sets, textHeight);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, float labelOffset, Paint.Align align, float step, float textHeight) {
        if (!axis.isEnabled()) return;
        RectF rc = viewPort.getContentRect();
        paint.setTextAlign(align);
        paint.setStrokeWidth(dp);
        for (int k = 0; yMin + k * step <= yMax + step / 1000f; k++) {
            float value = yMin + k * step, y = toY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(rc.left, y, rc.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(value), x + labelOffset, y + textHeight / 3f, paint);
        }
        paint.setColor(axis.getAxisLineColor());
        canvas.drawLine(x, rc.top, x, rc.bottom, paint);
    }

    /** Labels sit on multiples of the step: the granularity, widened until the labels fit the zoomed width. */
    private void drawXAxis(Canvas canvas, boolean bottom, float textHeight) {
        RectF rc = viewPort.getContentRect();
        float range = xMax - xMin, step = 1f;
        if (range > 0) {
            float labelWidth = paint.measureText(xAxis.getFormattedLabel(xMin)) + 8 * dp;
            float fitting = Math.max(1f, (float) Math.floor((toX(xMax) - toX(xMin)) / labelWidth));
            step = Math.max(xAxis.getGranularity(), niceStep(range / fitting));
        }
        float first = range > 0 ? (float) Math.ceil(xMin / step) * step : xMin;
        float axisY = bottom ? rc.bottom : rc.top, labelY = bottom ? rc.bottom + textHeight : rc.top - 4 * dp;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp);
        for (int k = 0; first + k * step <= xMax + step / 1000f; k++) {
            float value = first + k * step, x = toX(value);
            if (x < rc.left - 1 || x > rc.right + 1) continue;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, rc.top, x, rc.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getFormattedLabel(value), x, labelY, paint);
        }
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(rc.left, axisY, rc.right, axisY, paint);
    }

    private void drawPoints(Canvas canvas, ILineDataSet set, int setIndex, float xLimit, RectF rc) {
        float radius = set.getCircleRadius() * dp;
        IValueFormatter formatter = set.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * dp);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX()), y = toY(e.getY());
            if (e.getX() > xLimit) break;
            if (x < rc.left - 1 || x > rc.right + 1) continue;
            // When circles are on, the hole is always drawn, at half the radius. The library lets
            // setDrawCircleHole turn the hole off.
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, radius / 2f, paint);
            }
            // Values are drawn for every visible point. The library skips them once the entry
            // count reaches its max visible value count, which is 100 by default, scaled by the
            // zoom.
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, setIndex, viewPort) : valueFormat.format(e.getY());
                canvas.drawText(text, x, y - radius - 4 * dp, paint);
            }
        }
        paint.setTextSize(10 * dp);
    }

    private void drawLegendAndDescription(Canvas canvas, List<ILineDataSet> sets, float textHeight) {
        float y = getHeight() - 5 * dp;
        if (legend.isEnabled()) {
            float x = 10 * dp, box = 8 * dp;
            paint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : sets) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, paint);
                x += box + 4 * dp;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + 10 * dp;
            }
        }
        if (description != null && description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(8 * dp);
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), getWidth() - 5 * dp, y - (legend.isEnabled() ? textHeight : 0), paint);
        }
    }

    /** Pinch zooms x, a drag pans it, a tap marks (or unmarks) the nearest point with its highlight colour. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        if (scaleEnabled) scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && event.getPointerCount() == 1 && (moved || Math.abs(event.getX() - lastX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    viewPort.translate(event.getX() - lastX);
                    lastX = event.getX();
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    highlightNearest(event.getX());
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * The nearest point is picked by horizontal pixel distance alone, and the first data set wins
     * ties. The library's highlighter also weighs the vertical distance to the touch when several
     * sets have points near that x.
     */
    private void highlightNearest(float touchX) {
        Entry nearest = null;
        ILineDataSet nearestSet = null;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(toX(e.getX()) - touchX) < Math.abs(toX(nearest.getX()) - touchX)) {
                    nearest = e;
                    nearestSet = set;
                }
            }
        }
        highlight = nearest == highlight ? null : nearest;
        highlightSet = nearestSet;
        invalidate();
    }
}

package com.lanvitor.watch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A battery outline filled to the level (0 to 100): green, or red at 20 or below. */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int percent) {
        level = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), stroke = Math.max(1f, h / 12f), cap = w / 12f;
        paint.setColor(0xFF757575);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, paint);
        paint.setColor(level <= 20 ? 0xFFE53935 : 0xFF43A047);
        float inner = w - cap - 2 * stroke;
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (inner - stroke) * level / 100f, h - stroke * 1.5f, paint);
    }
}

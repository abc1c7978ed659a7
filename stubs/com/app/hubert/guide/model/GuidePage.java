// Stand-in for NewbieGuide's GuidePage: one page of the guide, a shade with highlighted views and hint layouts.
package com.app.hubert.guide.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        return addHighLight(view, shape, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, relativeGuide));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** The page's view for {@code content}, which it is to cover. */
    public View createView(ViewGroup content) {
        Path shade = new Path();
        shade.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        float corner = 8 * content.getResources().getDisplayMetrics().density;
        Overlay overlay = new Overlay(content.getContext(), shade);
        if (layoutRes != 0) overlay.addView(LayoutInflater.from(content.getContext()).inflate(layoutRes, overlay, false));
        for (HighLight h : highLights) {
            RectF r = h.rectIn(content);
            if (h.shape == HighLight.Shape.CIRCLE) {
                shade.addCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2f, Path.Direction.CW);
            } else {
                shade.addRoundRect(r, corner, corner, Path.Direction.CW);
            }
            if (h.relativeGuide != null) h.relativeGuide.addTo(overlay, r, content.getWidth(), content.getHeight());
        }
        return overlay;
    }

    /** Dims everything outside the highlights. */
    @SuppressLint("ViewConstructor")
    private static class Overlay extends FrameLayout {
        private final Path shade;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, Path shade) {
            super(context);
            this.shade = shade;
            paint.setColor(0xB0000000);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(shade, paint);
        }
    }
}

// Stand-in for NewbieGuide's HighLight: a view left uncovered by the guide's shade, with an optional hint beside it.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { CIRCLE, ROUND_RECTANGLE }

    final View view;
    final Shape shape;
    final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.relativeGuide = relativeGuide;
    }

    /** The view's bounds in the coordinates of {@code parent}. */
    RectF rectIn(View parent) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        float left = at[0] - origin[0], top = at[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}

// Stand-in for NewbieGuide's RelativeGuide: a hint layout placed on one side of a highlighted view.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
    private final int layout, gravity, padding;

    /** gravity: Gravity.LEFT, TOP, RIGHT or BOTTOM of the highlight; padding in dp from it. */
    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    void addTo(ViewGroup overlay, RectF target, int width, int height) {
        int gap = (int) (padding * overlay.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case Gravity.LEFT:
                lp.gravity = Gravity.RIGHT;
                lp.rightMargin = (int) (width - target.left) + gap;
                lp.topMargin = (int) target.top;
                break;
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM;
                lp.bottomMargin = (int) (height - target.top) + gap;
                lp.leftMargin = (int) target.left;
                break;
            case Gravity.BOTTOM:
                lp.topMargin = (int) target.bottom + gap;
                lp.leftMargin = (int) target.left;
                break;
            default:
                lp.leftMargin = (int) target.right + gap;
                lp.topMargin = (int) target.top;
        }
        overlay.addView(LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, false), lp);
    }
}

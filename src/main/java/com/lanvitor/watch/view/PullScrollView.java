/*
 * Stretches a header view, given by setHeader, by changing its layout height while the scroll view
 * sits at its top and the finger pulls down. headerHeight keeps the header's first nonzero
 * measured height as its rest size, lastY follows the finger between moves, and release animates
 * the height back to rest. With no header or no layout params, touches go straight to the
 * ScrollView.
 */
package com.lanvitor.watch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** A scroll view whose header grows while it is pulled down at the top and springs back on release. */
public class PullScrollView extends ScrollView {
    private View header;
    private int headerHeight;
    /**
     * -1 means no gesture is being tracked, so a move seen without a down gives dy 0.
     */
    private float lastY = -1;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null && header.getLayoutParams() != null) {
            // Stays 0 until the header has been laid out, and while 0 no stretching happens.
            if (headerHeight == 0) headerHeight = header.getHeight();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = lastY < 0 ? 0 : ev.getY() - lastY;
                    lastY = ev.getY();
                    int h = header.getLayoutParams().height;
                    // Runs when at the top and pulling down, or when already stretched so an
                    // upward move shrinks the header.
                    if (getScrollY() == 0 && headerHeight > 0 && (dy > 0 || h > headerHeight)) {
                        // Half the finger's travel, clamped to between rest and twice rest; rest
                        // 200, height 200 and dy 30 give 215.
                        setHeaderHeight(Math.max(headerHeight, Math.min(headerHeight * 2, h + (int) (dy / 2))));
                        // Consuming the move keeps the ScrollView from scrolling while the header
                        // changes size.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (headerHeight > 0 && header.getLayoutParams().height > headerHeight) {
                        // Animates from the stretched height back to rest over 200 ms, setting the
                        // height on each frame.
                        ValueAnimator back = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight).setDuration(200);
                        back.addUpdateListener(a -> setHeaderHeight((int) a.getAnimatedValue()));
                        back.start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}

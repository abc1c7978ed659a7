// Stand-in for the lcrapiddeveloplibrary SpringView (pull to refresh / load more), written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;

/**
 * Holds one content child. Pulling it down from its top calls onRefresh; pulling it up from its
 * bottom calls onLoadmore once a footer is set. The content stays moved until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int slop;
    private final int threshold;
    private OnFreshListener listener;
    private View header;
    private View footer;
    private float downY;
    private boolean dragging;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** FOLLOW is the only type: the header and footer move with the content. */
    public void setType(Type type) {
    }

    public void setHeader(DefaultHeader header) {
        this.header = place(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = place(this.footer, footer, Gravity.BOTTOM);
    }

    /** Opens the header and calls onRefresh, as a full pull would. */
    public void callFresh() {
        busy = true;
        settle(header, threshold);
        listener.onRefresh();
    }

    /** Closes the header or footer after a refresh or load. */
    public void onFinishFreshAndLoad() {
        busy = false;
        dragging = false;
        move(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return listener != null;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(dy);
                if (dragging) {
                    move(dy > 0 || footer != null ? dy / 2 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                float offset = content().getTranslationY();
                if (offset >= threshold) {
                    callFresh();
                } else if (offset <= -threshold) {
                    busy = true;
                    settle(footer, -threshold);
                    listener.onLoadmore();
                } else {
                    move(0);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startsDrag(float dy) {
        View content = content();
        if (listener == null || busy || content == null) {
            return false;
        }
        return dy > slop && !content.canScrollVertically(-1)
                || dy < -slop && footer != null && !content.canScrollVertically(1);
    }

    private View place(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void settle(View edge, int fallback) {
        int size = edge == null || edge.getHeight() == 0 ? Math.abs(fallback) : edge.getHeight();
        move(fallback > 0 ? size : -size);
    }

    private void move(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }
}

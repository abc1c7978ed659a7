/*
 * Wraps one lazily built, non-cancelable Dialog holding a spinner and a text line, driven through
 * a main-looper Handler. show puts up the spinner with optional white text, while success and
 * failed put up a marked message without the spinner and post the end task after SHOW_MS. Every
 * display first cancels a pending end task, so only the latest result times out. The listener is
 * cleared on each show or result, so it must be set after calling success or failed, which return
 * this for chaining; the end task then hides the dialog and calls it once.
 */
package com.lanvitor.watch.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog. success and failed replace the spinner with a tick or cross and the message, hide it
 * after SHOW_MS and then call the OnAnimationEndListener set for that message.
 */
public class ProgressView {
    public static final long SHOW_MS = 1500;
    private final Context context;
    /**
     * Bound to the main looper so the delayed end task touches the dialog on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar bar;
    private TextView text;
    private OnAnimationEndListener listener;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            hide();
            // The listener is taken and cleared before the call, so it fires only once and a
            // listener set inside the callback is kept.
            OnAnimationEndListener l = listener;
            listener = null;
            if (l != null) l.onAnimationEnd();
        }
    };

    public ProgressView(Context context) {
        this.context = context;
    }

    private void build() {
        // Built only once; later calls reuse the same dialog, bar and text views.
        if (dialog != null) return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Padding of 16 dp in pixels; at density 2 this is 32 px, giving a 16 px corner radius and
        // 16 px above the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        bar = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(bar);
        box.addView(text);
        dialog.setContentView(box);
        // Swaps the window's own background for an empty drawable so only the rounded box shows.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
    }

    private void display(boolean spin, String message, int color) {
        // Without this, an end task still pending from an earlier result would close or report
        // over the new display.
        handler.removeCallbacks(end);
        build();
        bar.setVisibility(spin ? View.VISIBLE : View.GONE);
        text.setText(message);
        text.setTextColor(color);
        // A null or empty message hides the text, so a plain show is the spinner alone.
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) dialog.show();
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        // Clears any listener left from a result so it cannot fire for this display.
        listener = null;
        display(true, message, Color.WHITE);
    }

    /**
     * Does not cancel a pending end task, which will still run and call its listener.
     */
    public void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public ProgressView success(int resId) {
        return success(context.getString(resId));
    }

    public ProgressView success(String message) {
        // A null message still yields the mark and a space, so the text line stays visible.
        return result("\u2714 " + (message == null ? "" : message), 0xFF81C784);
    }

    public ProgressView failed(int resId) {
        return failed(context.getString(resId));
    }

    public ProgressView failed(String message) {
        return result("\u2716 " + (message == null ? "" : message), 0xFFFF8A80);
    }

    private ProgressView result(String message, int color) {
        // Cleared here, so a listener set before this call is dropped; set it on the returned
        // object.
        listener = null;
        display(false, message, color);
        handler.postDelayed(end, SHOW_MS);
        return this;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}

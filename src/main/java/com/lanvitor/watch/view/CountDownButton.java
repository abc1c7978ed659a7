package com.lanvitor.watch.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A "get verification code" button. While count-down is enabled, a click starts a SECONDS count-down shown in
 * the text, during which the button takes no clicks; the caller's own click listener still runs. At the end the
 * button takes clicks again and OnCountDownTimerListener fires (the caller resets the text).
 */
public class CountDownButton extends AppCompatButton {
    public static final int SECONDS = 60;
    private boolean enableCountDown = true;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableCountDown && timer == null) startCountDown();
                l.onClick(v);
            }
        });
    }

    private void startCountDown() {
        setClickable(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setClickable(true);
                if (listener != null) listener.onCountDownTimer();
            }
        }.start();
    }

    public void setEnableCountDown(boolean enable) {
        enableCountDown = enable;
    }

    /** Stops a running count-down without calling the listener; the button takes clicks again. */
    public void removeCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setClickable(true);
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public interface OnCountDownTimerListener {
        void onCountDownTimer();
    }
}

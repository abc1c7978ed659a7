package com.lanvitor.watch.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvitor.watch.R;

/** A link in a text: drawn in the primary colour without underline; a tap runs the given listener. */
public class UrlSpan extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;

    public UrlSpan(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}

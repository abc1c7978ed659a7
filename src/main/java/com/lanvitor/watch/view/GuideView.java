package com.lanvitor.watch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A first-use hint overlay (the app shows its hints with NewbieGuide; nothing sets this up). */
public class GuideView extends FrameLayout {
    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

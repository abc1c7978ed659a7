// Stand-in for the lcrapiddeveloplibrary ProgressActivity (content/loading/empty/error states), written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Its XML children are the content. A loading, empty or error state hides them and shows one
 * centred column (spinner or icon, title, text and, for errors, a button); showContent restores them.
 */
public class ProgressActivity extends RelativeLayout {
    private final LinearLayout state;
    private final ProgressBar loading;
    private final ImageView icon;
    private final TextView title;
    private final TextView content;
    private final Button button;
    private final Map<View, Integer> hidden = new HashMap<>();

    public ProgressActivity(Context context) {
        this(context, null);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new LinearLayout(context);
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        state.setVisibility(GONE);
        loading = new ProgressBar(context);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setVisibility(GONE);
        for (View v : new View[]{loading, icon, title, content, button}) {
            state.addView(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        addView(state, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showContent() {
        state.setVisibility(GONE);
        for (Map.Entry<View, Integer> entry : hidden.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hidden.clear();
    }

    public void showLoading() {
        showState(true, null, null, null, null, null);
    }

    public void showEmpty(Drawable emptyIcon, String emptyTitle, String emptyContent) {
        showState(false, emptyIcon, emptyTitle, emptyContent, null, null);
    }

    public void showError(Drawable errorIcon, String errorTitle, String errorContent, String buttonText, OnClickListener onRetry) {
        showState(false, errorIcon, errorTitle, errorContent, buttonText, onRetry);
    }

    /** The error state's button (the same view before and after showError). */
    public View getErrorStateButton() {
        return button;
    }

    private void showState(boolean isLoading, Drawable image, String titleText, String contentText, String buttonText, OnClickListener onClick) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != state && !hidden.containsKey(child)) {
                hidden.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        loading.setVisibility(isLoading ? VISIBLE : GONE);
        icon.setImageDrawable(image);
        icon.setVisibility(image == null ? GONE : VISIBLE);
        show(title, titleText);
        show(content, contentText);
        show(button, buttonText);
        button.setOnClickListener(onClick);
        state.setVisibility(VISIBLE);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}

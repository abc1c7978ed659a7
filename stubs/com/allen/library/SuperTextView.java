// Stand-in for SuperTextView (com.allen.library): a row with left, left-top, left-bottom and right texts, left and right icons and an optional switch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class SuperTextView extends RelativeLayout {
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    private final ImageView leftIcon, rightIcon;
    private final TextView leftTopText, leftText, leftBottomText, rightText;
    private SwitchCompat switchBtn;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        LinearLayout right = row(ALIGN_PARENT_RIGHT, 0);
        right.setId(View.generateViewId());
        LinearLayout left = row(ALIGN_PARENT_LEFT, right.getId());
        leftIcon = icon(left);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        left.addView(texts);
        // Text sizes and colours are fixed here, and there is no centre text. The library's
        // SuperTextView also takes these from attributes such as sLeftTextColor and sLeftTextSize,
        // which this stub ignores.
        leftTopText = text(texts, 15, 0xFF333333);
        leftText = text(texts, 15, 0xFF333333);
        leftBottomText = text(texts, 13, 0xFF999999);
        rightText = text(right, 14, 0xFF999999);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        if (a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1) {
            switchBtn = new SwitchCompat(context);
            right.addView(switchBtn);
        }
        rightIcon = icon(right);
        setLeftTopString(a.getString(R.styleable.SuperTextView_sLeftTopTextString));
        setLeftString(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString));
        leftIcon.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sLeftIconRes));
        rightIcon.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        a.recycle();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A horizontal group centred vertically, on the given side; the left group stops at the right one. */
    private LinearLayout row(int side, int leftOfId) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(side);
        lp.addRule(CENTER_VERTICAL);
        if (leftOfId != 0) lp.addRule(LEFT_OF, leftOfId);
        row.setPadding(dp(10), 0, dp(10), 0);
        addView(row, lp);
        return row;
    }

    private ImageView icon(LinearLayout parent) {
        ImageView icon = new ImageView(getContext());
        icon.setAdjustViewBounds(true);
        icon.setMaxWidth(dp(40));
        icon.setMaxHeight(dp(40));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(5), 0, dp(5), 0);
        parent.addView(icon, lp);
        return icon;
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        parent.addView(text);
        return text;
    }

    /** An empty text takes no room in the row. */
    private static void show(TextView view, CharSequence value) {
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public SuperTextView setLeftString(String value) {
        show(leftText, value);
        return this;
    }

    public SuperTextView setLeftTopString(String value) {
        show(leftTopText, value);
        return this;
    }

    public SuperTextView setLeftBottomString(String value) {
        show(leftBottomText, value);
        return this;
    }

    public SuperTextView setRightString(String value) {
        show(rightText, value);
        return this;
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    /** Needs sRightViewType="switchBtn". A change of state reaches the switch listener, as a tap does. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchBtn.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        switchBtn.setOnCheckedChangeListener(listener == null ? null : listener::onCheckedChanged);
        return this;
    }
}

// Stand-in for BottomNavigationViewEx: material's BottomNavigationView with switches for label animation and shifting.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false gives the selected label the unselected label's text appearance, so selecting scales nothing. */
    public void enableAnimation(boolean enable) {
        if (enable) return;
        int appearance = getItemTextAppearanceInactive();
        if (appearance == 0) appearance = com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption;
        setItemTextAppearanceInactive(appearance);
        setItemTextAppearanceActive(appearance);
    }

    /** false shows every label and keeps the items in place; true lets the labels shift as material does. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(enable);
    }

    public int getItemCount() {
        return getMenu().size();
    }
}

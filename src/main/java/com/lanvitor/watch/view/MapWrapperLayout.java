/*
 * A RelativeLayout adding nothing beyond its two standard constructors, so it can be built from
 * code or inflated from XML.
 */
package com.lanvitor.watch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The layout that holds the map fragment. */
public class MapWrapperLayout extends RelativeLayout {
    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

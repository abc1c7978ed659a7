// Stand-in for the lcrapiddeveloplibrary pull-to-refresh header, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.widget.ProgressBar;

/** A spinner that SpringView shows above its content while it is pulled down or refreshing. */
public class DefaultHeader extends ProgressBar {
    public DefaultHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}

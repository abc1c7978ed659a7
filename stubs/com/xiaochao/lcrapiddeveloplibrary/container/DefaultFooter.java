// Stand-in for the lcrapiddeveloplibrary load-more footer, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.widget.ProgressBar;

/** A spinner that SpringView shows below its content while it is pulled up or loading more. */
public class DefaultFooter extends ProgressBar {
    public DefaultFooter(Context context) {
        super(context);
        setIndeterminate(true);
    }
}

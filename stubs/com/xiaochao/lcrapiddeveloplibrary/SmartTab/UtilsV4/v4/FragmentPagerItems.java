// Stand-in for the lcrapiddeveloplibrary SmartTab page list, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import android.content.Context;

import java.util.ArrayList;

/** The pages in tab order. */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    public FragmentPagerItems(Context context) {
    }
}

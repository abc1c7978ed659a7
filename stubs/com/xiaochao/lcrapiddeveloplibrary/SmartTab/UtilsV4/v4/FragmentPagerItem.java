// Stand-in for the lcrapiddeveloplibrary SmartTab page item, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import androidx.fragment.app.Fragment;

/** A page: its tab title and the fragment class made for it. */
public class FragmentPagerItem {
    final CharSequence title;
    final Class<? extends Fragment> clazz;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz) {
        this.title = title;
        this.clazz = clazz;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz);
    }
}

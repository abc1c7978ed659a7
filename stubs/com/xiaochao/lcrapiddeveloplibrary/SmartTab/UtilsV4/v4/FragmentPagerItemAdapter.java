// Stand-in for the lcrapiddeveloplibrary SmartTab fragment pager adapter, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Makes each page's fragment from its class when the ViewPager first needs it. */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.fm = fm;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        Class<? extends Fragment> clazz = pages.get(position).clazz;
        return fm.getFragmentFactory().instantiate(clazz.getClassLoader(), clazz.getName());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}

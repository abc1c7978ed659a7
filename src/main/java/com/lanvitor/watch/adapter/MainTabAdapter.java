/*
 * Feeds a view pager one page per fragment in the supplied list, in list order; the caller keeps
 * ownership of the list.
 */
package com.lanvitor.watch.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    List<Fragment> mContentList;
    public MainTabAdapter(FragmentManager fm, List<Fragment> mContentList) {
        super(fm);
        this.mContentList = mContentList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        if (mContentList != null) {
            return mContentList.size();
        }

        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mContentList.get(position);
    }
}

/*
 * Hosts the two ways of adding a device as swipeable tabs: ScanFragment and InputFragment, each
 * titled from a string resource. The tab strip is inflated into the bound tab container at
 * runtime. A SmartTabLayout is then linked to the bound ViewPager, whose adapter builds the two
 * fragment pages.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.ui.fragment.InputFragment;
import com.lanvitor.watch.ui.fragment.ScanFragment;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class AddDviceActivity extends XActivity {

    @BindView(R.id.tab)
    ViewGroup tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerItems pages;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dvice;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The tab layout is inflated with attachToRoot false and added by hand. The SmartTabLayout
        // with id viewpagertab lives in that inflated layout, so the findViewById below only works
        // after this line.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.tab_top_layout, tab, false));
        SmartTabLayout viewPagerTab = (SmartTabLayout) this.findViewById(R.id.viewpagertab);

        pages = new FragmentPagerItems(this);
        // The order of adding sets the page order: index 0 is scan and index 1 is manual input, so
        // scanning is the page shown first.
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Scan), ScanFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.AddDeviceVC_Input), InputFragment.class));


        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        // The tab strip is linked after the adapter is set, because it reads its tab titles from
        // the pager's adapter.
        viewPagerTab.setViewPager(viewpager);

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_AddDevice);
    }

}

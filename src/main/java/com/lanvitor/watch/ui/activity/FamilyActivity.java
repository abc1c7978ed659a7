/*
 * Shows the family list of the current watch by placing FamilyFragment in the family_fl container.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;

import com.lanvitor.watch.R;
import com.lanvitor.watch.ui.fragment.FamilyFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Hosts FamilyFragment: the people sharing the current watch.
 */
public class FamilyActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.family_fl, new FamilyFragment()).commit();
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HomeVC_Family);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Hosts two tabs, a message list and a notification list, in a ViewPager kept in step with a
 * two-button RadioGroup. init fills contentList in index order, and initData sets the adapter and
 * checks the button for the remembered tab. The radio listener and onPageSelected drive each
 * other: a radio check moves the pager, and a page selection checks the matching button and loads
 * that tab's data. The static fragmentFlag records the chosen tab, and getData uses it to refresh
 * that tab or switch to it.
 */
package com.lanvitor.watch.ui.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.MainTabAdapter;
import com.lanvitor.watch.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;

/**
 * 消息页：消息与通知两个标签页
 */
public class MessageFragment extends XFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.message_radio_btn)
    RadioButton messageRadioBtn;
    @BindView(R.id.notification_radio_btn)
    RadioButton notificationRadioBtn;
    @BindView(R.id.message_radio_group)
    RadioGroup messageRadioGroup;
    @BindView(R.id.viewPager)
    ChildViewPager viewPager;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    ArrayList<Fragment> contentList = new ArrayList<>();
    private MainTabAdapter adapter;
    public static final int FRAGMENT_INFO = 0;
    public static final int FRAGMENT_NOTIFICATION = 1;
    /**
     * Static, so the chosen tab outlives this instance and is shared by every instance; initData
     * reads it to pick the starting button.
     */
    private static int fragmentFlag = 0;
    public static final String EXCEPTION = "exception";//异常
    public static final int EXCEPTION_ALL = 1;//全部异常
    public static final int EXCEPTION_DEVICE = 2;//设备id

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected boolean setStateBarHeight() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void init() {
        // Cleared so that running init again does not add a second pair of pages.
        contentList.clear();
        // Position 0 must stay InfoFragment and position 1 NotificationFragment, because the
        // constants 0 and 1 serve both as pager indices and as the indices cast to those types in
        // getData and onPageSelected.
        contentList.add(new InfoFragment());
        contentList.add(new NotificationFragment());
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(this);
        messageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.message_radio_btn: //消息
                        fragmentFlag = FRAGMENT_INFO;
                        // With smoothScroll false the page switches without animation. The page
                        // change then reaches onPageSelected, which loads the data.
                        viewPager.setCurrentItem(FRAGMENT_INFO, false);
                        break;
                    case R.id.notification_radio_btn: //通知
                        fragmentFlag = FRAGMENT_NOTIFICATION;
                        viewPager.setCurrentItem(FRAGMENT_NOTIFICATION, false);
                        break;
                }
            }
        });
    }

    public void setFragmentFlag(int flag) {
        try {
            fragmentFlag = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        try {
            switch (fragmentFlag) {
                case FRAGMENT_INFO:
                    // When the button is already checked, no check event or page change will
                    // follow, so the data is loaded here directly. Otherwise, checking it fires
                    // the radio listener, which moves the pager and lets onPageSelected load.
                    if (messageRadioBtn.isChecked()) {
                        ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData(1);
                        ((InfoFragment) contentList.get(FRAGMENT_INFO)).listener();
                    } else {
                        messageRadioBtn.setChecked(true);
                    }
                    break;
                case FRAGMENT_NOTIFICATION:
                    if (notificationRadioBtn.isChecked()) {
                        ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).getData();
                        ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).listener();
                    } else {
                        notificationRadioBtn.setChecked(true);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, for example from a call made before the views are bound, is printed
            // and not passed on.
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter is built once and reused when initData runs again for a new view.
        if (adapter == null) {
            adapter = new MainTabAdapter(getChildFragmentManager(), contentList);
        }
        viewPager.setAdapter(adapter);
        if (fragmentFlag == FRAGMENT_INFO) {
            messageRadioGroup.check(R.id.message_radio_btn);
        } else {
            messageRadioGroup.check(R.id.notification_radio_btn);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case FRAGMENT_INFO:
                // Checking the button for a swiped-to page fires the radio listener, which updates
                // fragmentFlag. Its setCurrentItem targets the page already shown.
                messageRadioBtn.setChecked(true);
                ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData(1);
                ((InfoFragment) contentList.get(FRAGMENT_INFO)).listener();
                break;
            case FRAGMENT_NOTIFICATION:
                notificationRadioBtn.setChecked(true);
                ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).getData();
                ((NotificationFragment) contentList.get(FRAGMENT_NOTIFICATION)).listener();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}

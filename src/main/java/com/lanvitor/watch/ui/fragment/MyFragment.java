/*
 * Shows the user's profile page: avatar, name and chosen map provider, all read from SharedPref,
 * plus rows that open other screens. setData reloads these three values. It runs in initData and
 * again on every ModifyHeadEvent from the bus, until onDestroyView ends that subscription. The map
 * row opens a picker over mapList, and the chosen index is stored as MapType, 0 for the first
 * entry and 1 for the second.
 */
package com.lanvitor.watch.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.event.ModifyHeadEvent;
import com.lanvitor.watch.ui.activity.AboutActivity;
import com.lanvitor.watch.ui.activity.ChangePasswordActivity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.lanvitor.watch.ui.activity.NotifyCenterActivity;
import com.lanvitor.watch.ui.activity.PersonalInfoActivity;
import com.lanvitor.watch.view.MyPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人信息设置
 */
public class MyFragment extends XFragment {


    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.switch_map_stv)
    SuperTextView switch_map_stv;
    private SharedPref sp;
    private MyPickerView singlePicker;
    /**
     * Holds the two map names in index order; an index into this list is what gets saved as
     * MapType.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    private int mapType;
    private Subscription modifyHeadSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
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
        // Cleared first so a repeated init does not list the maps twice.
        mapList.clear();
        mapList.add(getString(R.string.DeviceLocationVC_IosAMaps));
        mapList.add(getString(R.string.DeviceLocationVC_GoogleMaps));
        sp = SharedPref.getInstance(context);
        mapType = sp.getInt("MapType", 0);
        // mapType indexes mapList directly, so only 0 and 1 are valid stored values here.
        switch_map_stv.setRightString(mapList.get(mapType));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setData();
        // Every ModifyHeadEvent re-reads the name, avatar and map choice from SharedPref, until the
        // view is destroyed.
        modifyHeadSubscription = BusProvider.getBus().toObservable(ModifyHeadEvent.class).subscribe(new Action1<ModifyHeadEvent>() {
            @Override
            public void call(ModifyHeadEvent modifyHeadEvent) {
                setData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // initData subscribes again each time a view is made. Ending the subscription here stops
        // setData from running against the destroyed views and keeps subscriptions from piling up.
        modifyHeadSubscription.unsubscribe();
        super.onDestroyView();
    }

    public void setData() {
        sp = SharedPref.getInstance(App.getContext());
        mapType = sp.getInt("MapType", 0);
        // Unlike init, any nonzero MapType shows the Google Maps label here, e.g. 1 and 5 both do.
        if (mapType == 0) {
            switch_map_stv.setRightString(getString(R.string.DeviceLocationVC_IosAMaps));
        } else {
            switch_map_stv.setRightString(getString(R.string.DeviceLocationVC_GoogleMaps));
        }
        String head = sp.getString("UserHeadImage", "");
        // A failed avatar load shows head_default_icon, and the cast expects the host context to
        // be an Activity.
        Glide.with((Activity) context).load(head).error(R.mipmap.head_default_icon).into(headerImg);
        name_tv.setText(sp.getString("UserName", ""));
        LogUtils.e("UserHeadImage", "My:" + head);
    }

    @OnClick({R.id.about_stv, R.id.header_img, R.id.notification_stv, R.id.change_pwd_stv,
            R.id.update_stv, R.id.help_feedback_stv, R.id.switch_map_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img://修改个人信息
                Router.newIntent(context).to(PersonalInfoActivity.class).launch();
                break;
            case R.id.change_pwd_stv://修改密码
                Router.newIntent(context).to(ChangePasswordActivity.class).launch();
                break;
            case R.id.about_stv://关于
                Router.newIntent(context).to(AboutActivity.class).launch();
                break;
            case R.id.notification_stv://通知
                Router.newIntent(context).to(NotifyCenterActivity.class).launch();
                break;
            // The cast fails unless the fragment sits in MainActivity.
            case R.id.update_stv://升级
                ((MainActivity) context).checkVersion(true);
                break;
            case R.id.switch_map_stv://地图切换
                // A new picker is built on each tap, non-cyclic over the two entries and
                // preselected at the current mapType.
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.MyInfoVC_SwitchMap));
                singlePicker.setPicker(mapList);
                singlePicker.setCyclic(false);
                singlePicker.setSelectOptions(mapType);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is the chosen index, e.g. 1 sets the label to mapList.get(1)
                        // and saves MapType 1, which setData and init read back later.
                        switch_map_stv.setRightString(mapList.get(options1));
                        mapType = options1;
                        sp.putInt("MapType", mapType);
                    }
                });
                singlePicker.show();
                break;
            case R.id.help_feedback_stv://帮助与反馈
                break;

        }

    }
}

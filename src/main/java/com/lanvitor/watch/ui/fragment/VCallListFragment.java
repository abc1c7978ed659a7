/*
 * Lists the user's devices with pull-to-refresh and starts a video call to a device when its row
 * is tapped. DeviceListUtil, built in init with progressActivity, loads the list. Its
 * OnDeviceListListener callback refills deviceList in place and refreshes mAdapter. Each row shows
 * the nickname or serial number, an avatar and a call button that is visible only when
 * ryVCallSupport allows it. A tap first asks for the audio, camera and storage permissions and
 * only then calls through RongCallKit.
 */
package com.lanvitor.watch.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allen.library.CircleImageView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.present.VCallListPresent;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public class VCallListFragment extends XFragment<VCallListPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    private DeviceListUtil deviceListUtil;
    /**
     * Shared by reference with mAdapter; the listener clears and refills it rather than replacing
     * it.
     */
    private final List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();
    private BaseQuickAdapter<DeviceListModel.ItemsBean, BaseViewHolder> mAdapter;
    /**
     * An empty result ends the refresh and removes the earlier rows.
     */
    private DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> list) {
            if (list.size() > 0) {
                progressActivity.showContent();
                springView.onFinishFreshAndLoad();
                deviceList.clear();
                deviceList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                springView.onFinishFreshAndLoad();
                deviceList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void init() {
        super.init();
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
    }

    @Override
    public void initView() {
        super.initView();
        //初始化刷新view
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<DeviceListModel.ItemsBean, BaseViewHolder>(R.layout.item_vcall, deviceList) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceListModel.ItemsBean item) {
                // Falls back to the serial number when NickName is null or empty.
                helper.setText(R.id.label, TextUtils.isEmpty(item.NickName) ? item.SerialNumber : item.NickName);
                // Needs context to be an Activity for the cast; the default head icon shows while
                // loading and when the avatar fails to load.
                Glide.with((Activity) context).load(item.Avatar)
                        .placeholder(R.mipmap.head_default_icon)
                        .error(R.mipmap.head_default_icon)
                        .into((CircleImageView) helper.getView(R.id.circle_img));
                // Matches the tap handler, which checks ryVCallSupport again before calling.
                helper.setVisible(R.id.button, item.ryVCallSupport());
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a stale position after the list has been refilled.
                if (position >= 0 && position < deviceList.size()) {
                    final DeviceListModel.ItemsBean device = deviceList.get(position);
                    // RxPermissions emits a single true only when all four permissions are
                    // granted.
                    getRxPermissions().request(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // Devices without support, or with an empty getRyClientId
                                        // value, start no call; only the first case is logged.
                                        if (device.ryVCallSupport()) {
                                            String tag = device.getRyClientId();
                                            if (!TextUtils.isEmpty(tag)) {
                                                // Starts a one-to-one video call to the device's
                                                // client id.
                                                RongCallKit.startSingleCall(context, tag, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                            }
                                        } else {
                                            // Unsupported devices and denied permissions are only
                                            // logged; the user sees no message.
                                            Timber.i("----------不支持视频通话");
                                        }
                                    } else {
                                        Timber.i("-----权限不够");
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fetchDeviceList();
    }

    /**
     * Used by both the first load and pull-to-refresh; results arrive through
     * onDeviceListListener, which is attached to the object that personDeviceList returns.
     */
    private void fetchDeviceList() {
        deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    public VCallListPresent newP() {
        return new VCallListPresent();
    }

    @Override
    public void onRefresh() {
        fetchDeviceList();
    }

    /**
     * No paging: load-more does nothing.
     */
    @Override
    public void onLoadmore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vcall_list;
    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }
}

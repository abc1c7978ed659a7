/*
 * Shows a list of devices with pull-to-refresh and opens a chat screen for a tapped device. init
 * builds a DeviceListUtil around the bound ProgressActivity. initView wires the SpringView header,
 * the RecyclerView and its adapter. initData and onRefresh both call fetchDeviceList, and its
 * results land in onDeviceListListener. That listener rewrites deviceList, the same list the
 * adapter draws from, so the rows follow it after notifyDataSetChanged. A tap first asks for
 * storage and microphone permissions and opens a chat screen only once they are granted.
 */
package com.lanvitor.watch.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allen.library.CircleImageView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ChatFragment extends XFragment implements SpringView.OnFreshListener {
    /**
     * Created once in init and reused by every fetch, so the first load and each refresh go
     * through the same helper.
     */
    private DeviceListUtil deviceListUtil;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.springview)
    SpringView springView;

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    @BindView(R.id.title_tv)
    TextView mTvTitle;

    private BaseQuickAdapter<DeviceListModel.ItemsBean, BaseViewHolder> mAdapter;

    /**
     * Final and handed to the adapter in initView, so the adapter and the device listener work on
     * this one list. Updates must clear and refill it rather than replace it.
     */
    private final List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        // The current progressActivity reference is passed in, so the views must already be bound
        // when init runs.
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
    }

    @Override
    public void initView() {
        super.initView();
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        // Pulling down calls onRefresh on this fragment, which fetches the list again.
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Each row is bound through convert, with its item taken from deviceList by position.
        mAdapter = new BaseQuickAdapter<DeviceListModel.ItemsBean, BaseViewHolder>(R.layout.item_vcall, deviceList) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceListModel.ItemsBean item) {
                // A device whose NickName is null or empty is labeled by its SerialNumber instead.
                helper.setText(R.id.label, TextUtils.isEmpty(item.NickName) ? item.SerialNumber : item.NickName);
                // The context is cast to Activity for Glide, so the fragment must have an Activity
                // as its context. A missing or failing Avatar shows the default head icon.
                Glide.with((Activity) ChatFragment.this.context).load(item.Avatar).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into((CircleImageView) helper.getView(R.id.circle_img));
                // The row layout's button is hidden in every row, leaving only the avatar and the
                // label.
                helper.setVisible(R.id.button, false);
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a position outside the current list, such as a stale tap after the list
                // has been emptied.
                if (position >= 0 && position < deviceList.size()) {
                    DeviceListModel.ItemsBean device = deviceList.get(position);
                    // The request emits a single true only when all three permissions are granted.
                    // If any is refused, no screen is opened.
                    getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // WechatType 3 opens the expression screen, every other type
                                        // HomeChatActivity; both get the SerialNumber under the key "imeil".
                                        if(device.WechatType==3){
                                            Router.newIntent(context)
                                                    .to(HomeChatExpressionActivity.class)
                                                    .putInt("HomeChatExpressionActivity", 2)
                                                    .putString("imeil", device.SerialNumber)
                                                    .launch();
                                        }else {
                                            if(device.WechatType==0){
                                                Router.newIntent(context).to(HomeChatActivity.class)
                                                        .putInt("HomeChatActivity", 2)
                                                        .putString("imeil", deviceList.get(position).SerialNumber)
                                                        .launch();
                                            }else {
                                                Router.newIntent(context).to(HomeChatActivity.class)
                                                        .putInt("HomeChatActivity", 2)
                                                        .putString("imeil", deviceList.get(position).SerialNumber)
                                                        .launch();
                                            }

                                        }
                                    }
                                }
                            });
                }
            }
        });
        mTvTitle.setText(R.string.HealthVC_WeChat);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        fetchDeviceList();
    }

    private void fetchDeviceList(){
        // personDeviceList starts the request and returns the helper so the listener can be
        // attached. Results for the first load and for later refreshes all arrive in
        // onDeviceListListener.
        deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the same path as the first load.
        fetchDeviceList();
    }

    /**
     * Left empty, so pulling up loads nothing more and only a refresh changes the list.
     */
    @Override
    public void onLoadmore() {

    }

    private DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> items) {
            // An empty result ends the refresh and empties the list; DeviceListUtil shows the
            // add-device state.
            if(items.size()>0){
                progressActivity.showContent();
                // The refresh animation is ended in both branches, so the header never stays open
                // after a reply.
                springView.onFinishFreshAndLoad();
                // Clearing before addAll replaces the rows instead of appending. A refresh that
                // returns 3 devices after an earlier 5 leaves 3 rows.
                deviceList.clear();
                deviceList.addAll(items);
                // The whole list is rebound because any item may have changed.
                mAdapter.notifyDataSetChanged();
            }else {
                springView.onFinishFreshAndLoad();
                deviceList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vcall_list;
    }

    @Override
    protected boolean setStateBarHeight() {
        return false;
    }

    @Override
    public Object newP() {
        // No presenter is created, so getP() is not used here; data comes from DeviceListUtil
        // instead.
        return null;
    }
}

/*
 * Lists the user's watches and tracks which one the home page should switch to. initData starts
 * the load, and each reload through deviceListUtil fills the adapter and resets current to the
 * entry at deviceListUtil.getPosition(). A tap saves the tapped watch and finishes. Unbinding goes
 * through a confirm dialog, and onActivityResult can open that dialog after an admin handover.
 * finish compares current with startId, the watch that was current on opening, to decide whether
 * to return a result.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.DeviceListAdapter;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * The user's watches. Tapping one makes it the current watch and returns it as "DeviceMode"; a row's
 * unbind action leaves the watch (after handing the admin role over, when chosen); the toolbar adds one.
 */
public class DeviceListActivity extends XActivity {
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private DeviceListAdapter deviceListAdapter;
    /**
     * The watch to report back: set by a tap or by each reload, and null when the list is empty.
     */
    private DeviceListModel.ItemsBean current;
    /**
     * Id of the current watch when the screen opened, or -1 if none was stored.
     */
    private int startId;
    /**
     * True only after a tap, so finish reports the tapped watch even if it was already the current
     * one.
     */
    private boolean picked;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        // Read once here, before any reload can change the stored current watch.
        startId = globalVariablesp.getInt("Id", -1);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new DeviceListAdapter(this, R.layout.item_device_list, null);
        recyclerView.setAdapter(deviceListAdapter);
        deviceListUtil = new DeviceListUtil(this, (ProgressActivity) findViewById(R.id.progress_activity), true);
    }

    @Override
    protected void initListener() {
        deviceListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                current = deviceListAdapter.getData().get(position);
                deviceListUtil.saveDevice(current);
                picked = true;
                finish();
            }
        });
        deviceListUtil.setOnDeviceListListener(new DeviceListUtil.OnDeviceListListener() {
            @Override
            public void deviceList(List<DeviceListModel.ItemsBean> list) {
                // After an unbind reload, this makes current whatever deviceListUtil now points
                // at; finish then reports it when it differs from startId.
                current = list.isEmpty() ? null : list.get(deviceListUtil.getPosition());
                deviceListAdapter.setNewData(list);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil.personDeviceList();
    }

    /** Asks, then removes the user from the watch; the reload moves the current watch off a removed one. */
    public void unBindDialog(int position, final int deviceId, final int userGroupId) {
        new MaterialDialog.Builder(this)
                .content(R.string.DeviceListVC_UnbindTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deviceListUtil.unBindDevice(deviceId, userGroupId, globalVariablesp.getInt("UserId", -1))
                                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                                    @Override
                                    public void UnBindSuccess() {
                                        deviceListUtil.personDeviceList();
                                    }
                                });
                    }
                })
                .show();
    }

    /** ChangeMasterUserActivity (request 0) handed the admin role over: the user may now leave that watch. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks for resultCode 1 exactly, not RESULT_OK, plus the boolean flag in the extras.
        if (requestCode == 0 && resultCode == 1 && data != null && data.getBooleanExtra("changeMasterUserResult", false)) {
            int deviceId = data.getIntExtra("DeviceId", -1);
            List<DeviceListModel.ItemsBean> list = deviceListAdapter.getData();
            // Every row whose Id matches opens a confirm dialog; no match opens none.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Id == deviceId) {
                    unBindDialog(i, deviceId, list.get(i).UserGroupId);
                }
            }
            // Reloads right away, before the dialog is answered; a confirmed unbind reloads again.
            deviceListUtil.personDeviceList();
        }
    }

    /** The home page gets the picked watch, or the new current one when its watch was unbound here. */
    @Override
    public void finish() {
        // Example: opened with watch 7 current, the user unbinds 7 and the reload makes 3 current,
        // so 3 returns without a tap. Backing out with 7 still current returns nothing, and an
        // empty list returns nothing.
        if (current != null && (picked || current.Id != startId)) {
            setResult(RESULT_OK, new Intent().putExtra("DeviceMode", current));
        }
        super.finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Replaces the icon and title of the menu item at index 2 each time the menu is prepared.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon).setTitle(R.string.DeviceListVC_AddDevice);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        startActivity(new Intent(this, AddDviceActivity.class));
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HomeVC_Devices);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}

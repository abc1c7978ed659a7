/*
 * Renders the user's bound devices, showing each device's name, online state, last device time and
 * avatar, plus a marker on the currently selected device. It also handles the unbind control on
 * every row. The selected device is read from the shared preference key Id on every bind, so rows
 * restyle on any redraw after that key changes. Unbinding is handed to the hosting
 * DeviceListActivity. A shared device goes straight to its unBindDialog, while any other device
 * first gets a bottom dialog that offers either unbinding or handing over the master role through
 * ChangeMasterUserActivity. The context must therefore be a DeviceListActivity.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.allen.library.CircleImageView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.ui.activity.ChangeMasterUserActivity;
import com.lanvitor.watch.ui.activity.DeviceListActivity;
import com.lanvitor.watch.utils.DialogUtil;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

/**
 * @Description: 设备列表adapter
 */
public class DeviceListAdapter extends BaseQuickAdapter<DeviceListModel.ItemsBean> {
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private int position = -1;
    private final DialogUtil dialogUtil;


    public DeviceListAdapter(Context context, int layoutResId, List<DeviceListModel.ItemsBean> data) {
        super(layoutResId, data);
        // Preferences read in convert to find the selected device id.
        globalVariablesp = SharedPref.getInstance(context);
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceListModel.ItemsBean item) {
        LogUtils.e(item.NickName);
        // An empty nickname falls back to the serial number.
        if (item.NickName.isEmpty()) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        } else {
            helper.setText(R.id.name_tv, item.NickName);
        }
        // Status 1 and 2 both count as online; any other value shows offline with the grey color
        // and icon.
        if (item.Status == 1 || item.Status == 2) {
            //在线
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Online));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.colorAccent));
            helper.setImageResource(R.id.state_img, R.mipmap.online);
        } else {
            //离线
            helper.setText(R.id.state_tv, mContext.getString(R.string.HealthVC_Outline));
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.color_black_shallow));
            helper.setImageResource(R.id.state_img, R.mipmap.offline);
        }
        // An empty DeviceUtcTime clears the date text, so a recycled row does not keep the
        // previous device's time.
        if (!item.DeviceUtcTime.isEmpty()) {
            helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.DeviceUtcTime));
        } else {
            helper.setText(R.id.date_tv, "");
        }

        Glide.with(mContext).load(item.Avatar).error(R.mipmap.head_default_icon).into((CircleImageView) helper.getView(R.id.circle_img));
        // -1 is the default when no Id has been stored.
        int deviceId = globalVariablesp.getInt("Id", -1);
        Log.i("123","deviceId="+deviceId);
        // Only the row whose Id equals the stored id gets the selected circle and accent color;
        // every other row is explicitly reset to the unselected style.
        if (deviceId == item.Id) {
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_selected);
            helper.setTextColor(R.id.selecte_tv, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setImageResource(R.id.selete_iv, R.mipmap.circle_noseleted);
            helper.setTextColor(R.id.selecte_tv, mContext.getResources().getColor(R.color.color_black_deep));
        }
        helper.setOnClickListener(R.id.unbind_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared devices skip the choice dialog and go directly to the activity's unbind
                // confirmation with the current adapter position.
                if (item.IsShared) {
                    ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                } else {
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_changemaster_view, null, mContext.getString(R.string.DeviceListVC_UnbindSelectTips))
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.dialog_item1:
                                    ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                                    dialogUtil.getDialog().dismiss();
                                    break;
                                case R.id.dialog_item2:
                                    // Handing over the master role is offered only when more than
                                    // one user watches the device. With one user, this option
                                    // falls back to a plain unbind.
                                    if (item.WatchUserCount > 1) {
                                        Intent intent = new Intent(mContext, ChangeMasterUserActivity.class);
                                        // The activity is started for result with request code 0,
                                        // so its outcome is returned to DeviceListActivity.
                                        intent.putExtra("DeviceId", item.Id);
                                        ((DeviceListActivity) mContext).startActivityForResult(intent, 0);
                                    } else {
                                        ((DeviceListActivity) mContext).unBindDialog(helper.getAdapterPosition(), item.Id, item.UserGroupId);
                                    }
                                    dialogUtil.getDialog().dismiss();
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }
}

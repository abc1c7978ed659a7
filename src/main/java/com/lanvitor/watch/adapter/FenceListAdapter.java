package com.lanvitor.watch.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.GeoFenceModel;
import com.lanvitor.watch.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class FenceListAdapter extends BaseQuickAdapter<GeoFenceModel> {
    public FenceListAdapter(int layoutResId, List<GeoFenceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GeoFenceModel item) {
        // Icon names suggest 1 alerts on entering, 2 on leaving, 3 on both; any other value gets
        // the default mark.
        switch (item.AlarmType) {
            case 1:
                holder.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in);
                break;
            case 2:
                holder.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_out);
                break;
            case 3:
                holder.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_in_out);
                break;
            default:
                holder.setImageResource(R.id.GeoFenceMark, R.mipmap.geofence_mark_default);
                break;
        }
        holder.setText(R.id.GeoFenceName, item.FenceName);
        holder.setText(R.id.GeoFenceAddress, item.Address);
        final Switch view = (Switch) holder.getView(R.id.GeoFenceSwitch);
        // The old listener is cleared before setChecked, so binding a reused switch reports no
        // change; the new one is set on every bind so the switch reports this row's FenceId.
        view.setOnCheckedChangeListener(null);
        view.setChecked(item.InUse);
        // mContext must be a FenceListActivity, or a toggle throws ClassCastException.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((FenceListActivity) mContext).geoFenceSwitch(item.FenceId, isChecked);
            }
        });
    }
}

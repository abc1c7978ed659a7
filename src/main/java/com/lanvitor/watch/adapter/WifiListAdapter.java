/*
 * Feeds a list widget with one row per Wi-Fi entry, showing that entry's WifiName. The adapter
 * keeps the caller's list reference rather than a copy, so the row count and the row text follow
 * whatever that list holds each time the widget asks again.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.WifiConnectedModel;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WifiConnectedModel.WIFIItemBean> list;

    public WifiListAdapter(Context mContext, List<WifiConnectedModel.WIFIItemBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.command_wifi_list_item, null);
            MyView holder = new MyView();
            holder.wifi_name_tv = convertView.findViewById(R.id.wifi_name_tv);
            convertView.setTag(holder);
        }
        // A recycled row already carries the holder set when it was first inflated, so the tag
        // lookup avoids calling findViewById again for every row.
        MyView holder = (MyView) convertView.getTag();

        // Set on every call because a recycled row still shows the name of the entry it last
        // displayed.
        holder.wifi_name_tv.setText(list.get(i).WifiName);

        return convertView;
    }


    static class MyView {
        TextView wifi_name_tv;
    }


}

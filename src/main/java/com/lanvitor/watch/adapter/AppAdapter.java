/*
 * Builds each chooser row as a single TextView, with the app's icon on its left and its name as
 * the text, from a list the adapter shows but does not change.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.model.AppInfo;

import java.util.List;

/**
 * Rows of the navigation-app chooser: each app's icon and name.
 */
public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> appInfos;

    public AppAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return appInfos == null ? 0 : appInfos.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced with a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, e.g. 24 px at density 2; the icon is drawn at three times this, 36 dp
        // square.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(pad);
        AppInfo info = getItem(position);
        // setCompoundDrawables draws nothing without bounds, so they are set here; a null icon
        // leaves a text-only row.
        if (info.getAppIcon() != null) info.getAppIcon().setBounds(0, 0, pad * 3, pad * 3);
        row.setCompoundDrawables(info.getAppIcon(), null, null, null);
        row.setText(info.getAppName());
        return row;
    }
}

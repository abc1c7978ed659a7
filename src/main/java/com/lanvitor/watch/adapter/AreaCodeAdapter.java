/*
 * Lists integer area codes, one per row, each shown as its decimal text. Each inflated view keeps
 * a ChildView holder in its tag, so the TextView lookup happens once per inflated view and
 * recycled rows only get new text.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;

import java.util.List;

/**
 * @Description: 区号列表Adapter
 */
public class AreaCodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> list;

    public AreaCodeAdapter(Context mContext, List<Integer> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChildView holder = null;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.areacode_list_item_view, null);
            holder = new ChildView();
            holder.AreaCode_Tv = (TextView) view.findViewById(R.id.AreaCode_Tv);
            view.setTag(holder);
        } else {
            holder = (ChildView) view.getTag();
        }
        // Concatenating with an empty string turns the Integer into text. Passing the int alone to
        // setText would make Android read it as a string resource id.
        holder.AreaCode_Tv.setText("" + list.get(position));
        return view;
    }

    static class ChildView {
        TextView AreaCode_Tv;
    }
}

/*
 * Supplies the cells of the command menu grid. Each cell shows an icon that CaseData picks from
 * the entry's Code, with the entry's Name as its title. Inflated cells keep an ItemView holder in
 * their tag so recycled cells skip the view lookups. updateListView replaces the data and asks the
 * grid to redraw.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.utils.CaseData;

import java.util.List;

/**
 * @Description: 命令菜单适配器
 */
public class CommandGridViewAdapter extends BaseAdapter {
    private Context context;
    private java.util.List<CommandListReturnModel.ItemsBean> list;

    public CommandGridViewAdapter(Context context, List<CommandListReturnModel.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the passed reference rather than a copy, so later edits to that list appear on the
     * next redraw.
     */
    public void updateListView(java.util.List<CommandListReturnModel.ItemsBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The position doubles as the item id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.command_gridview_item_layout, null);
            holder.GridView_ImageView = (ImageView) convertView.findViewById(R.id.GridView_ImageView);
            holder.Title_TextView = (TextView) convertView.findViewById(R.id.Title_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // The icon is a resource id returned by CaseData.returnCommandIconID for the entry's Code.
        holder.GridView_ImageView.setImageResource(new CaseData().returnCommandIconID(list.get(position).Code));
        holder.Title_TextView.setText(list.get(position).Name);
        return convertView;
    }

    static final class ItemView {
        ImageView GridView_ImageView;
        TextView Title_TextView;
    }
}

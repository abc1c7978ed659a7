/*
 * Lists choices with a checkbox on each row, checking the rows whose value equals the selection
 * string given at construction. Views are reused through an ItemView holder in the view's tag, and
 * updateListView replaces the choices but keeps that selection.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.SelectModel;

import java.util.List;

public class SelectListAdapter extends BaseAdapter {
    private Context context;
    private List<SelectModel> list;
    /**
     * Fixed at construction; no method here changes it, so the checked row only moves when a new
     * adapter is made.
     */
    private String select = "";

    public SelectListAdapter(Context context, List<SelectModel> list,
                             String select) {
        this.context = context;
        this.list = list;
        this.select = select;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<SelectModel> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView item;
        if (convertView == null) {
            item = new ItemView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_list_item_layout, null);
            item.Name_TextView = (TextView) convertView
                    .findViewById(R.id.Name_TextView);
            item.Right_CheckBox = (CheckBox) convertView
                    .findViewById(R.id.Right_CheckBox);
            convertView.setTag(item);
        } else {
            item = (ItemView) convertView.getTag();
        }

        item.Name_TextView.setText(list.get(position).Name);

        // Each row compares its own Value, so every row matching select is checked, and unmatched
        // rows are unchecked explicitly for reused views. A null Value throws here.
        if (list.get(position).Value.equals(select)) {
            item.Right_CheckBox.setChecked(true);
        } else {
            item.Right_CheckBox.setChecked(false);
        }
        return convertView;
    }

    final static class ItemView {
        TextView Name_TextView;
        CheckBox Right_CheckBox;
    }

}

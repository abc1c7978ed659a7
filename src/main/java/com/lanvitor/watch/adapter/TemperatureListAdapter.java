/*
 * Lists temperature readings, one row per reading with its time and a text label for its type.
 * Views are reused through an ItemView holder in the view's tag, and updateListView swaps the list
 * and redraws.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.TemperatureModel;
import com.lanvitor.watch.utils.CaseData;

import java.util.List;

public class TemperatureListAdapter extends BaseAdapter {
    private Context context;
    private List<TemperatureModel> list;

    public TemperatureListAdapter(Context context, List<TemperatureModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<TemperatureModel> list) {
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
                    R.layout.temperature_list_item_layout, null);
            item.Time_TextView = (TextView) convertView
                    .findViewById(R.id.Time_TextView);
            item.Type_TextView = (TextView) convertView
                    .findViewById(R.id.Type_TextView);
            convertView.setTag(item);
        } else {
            item = (ItemView) convertView.getTag();
        }

        // Any failure is printed; text already set stays, and fields not yet reached keep the
        // values from the reused view.
        try {
            item.Time_TextView.setText(list.get(position).Time);
            // The numeric Type is turned into a string before lookup, e.g. type 2 is looked up as
            // "2"; CaseData maps it to the label text using the context.
            item.Type_TextView.setText(new CaseData().getTemperatureTypeStr(list.get(position).Type + "", context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    final static class ItemView {
        TextView Time_TextView;
        TextView Type_TextView;
    }

}

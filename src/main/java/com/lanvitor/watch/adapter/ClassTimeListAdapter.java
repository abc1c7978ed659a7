/*
 * Lists time ranges from ClassTimeModel entries. Each row shows StartTime-EndTime and, unless the
 * command code is one of four listed ones, the formatted Weeks value. The command code is fixed at
 * construction, while updateListView swaps in new data and redraws.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ClassTimeModel;
import com.lanvitor.watch.utils.CaseData;

import java.util.List;

/**
 * @Description: 时间段List数据
 */
public class ClassTimeListAdapter extends BaseAdapter {
    private Context context;
    private List<ClassTimeModel> list;
    /**
     * Compared in getView to decide whether the weeks column is shown.
     */
    private String CmdCode = "";

    public ClassTimeListAdapter(Context context, List<ClassTimeModel> list, String CmdCode) {
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
    }

    /**
     * Replaces the list reference; getCount and getView read the new list on the redraw this
     * triggers.
     */
    public void updateListView(List<ClassTimeModel> list) {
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
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.command_class_time_list_item_layout, null);
            holder.Time_TextView = (TextView) convertView.findViewById(R.id.Time_TextView);
            holder.Weeks_TextView = (TextView) convertView.findViewById(R.id.Weeks_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // Start and end are joined with a hyphen, so 08:00 and 09:30 give 08:00-09:30.
        holder.Time_TextView.setText(list.get(position).StartTime + "-" + list.get(position).EndTime);
        // For codes 1107, 9019, 2812 and 9110 the weeks column is hidden. Visibility is set in
        // both branches because a recycled row keeps whatever state the row it last showed had
        // left.
        if (CmdCode.equals("1107") || CmdCode.equals("9019") || CmdCode.equals("2812") || CmdCode.equals("9110")) {
            holder.Weeks_TextView.setVisibility(View.GONE);
        } else {
            holder.Weeks_TextView.setVisibility(View.VISIBLE);
            holder.Weeks_TextView.setText(new CaseData().getWeekStr("" + list.get(position).Weeks, context));
        }
        return convertView;
    }

    static final class ItemView {
        TextView Time_TextView;
        TextView Weeks_TextView;
    }

}

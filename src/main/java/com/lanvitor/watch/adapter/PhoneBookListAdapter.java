/*
 * Shows phone book entries in a list, changing what each row displays according to the command
 * code given at construction. Rows reuse their views through an ItemView holder kept in the view's
 * tag, so every field is reset on each bind.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.PhoneBookModel;

import java.util.List;

public class PhoneBookListAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneBookModel> list;
    /**
     * Command code chosen by the caller; getView compares it with equals, so it must not be null.
     */
    private String CmdCode = "";

    public PhoneBookListAdapter(Context context, List<PhoneBookModel> list,
                                String cmdCode) {
        this.context = context;
        this.list = list;
        this.CmdCode = cmdCode;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<PhoneBookModel> list) {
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
                    R.layout.phone_book_list_item_layout, null);
            item.Name_TextView = (TextView) convertView
                    .findViewById(R.id.Name_TextView);
            item.Number_TextView = (TextView) convertView
                    .findViewById(R.id.Number_TextView);
            item.SOSMark_TextView = (TextView) convertView
                    .findViewById(R.id.SOSMark_TextView);
            convertView.setTag(item);
        } else {
            item = (ItemView) convertView.getTag();
        }

        // For code 0081 every row shows the same fixed label in place of the entry's name.
        if (CmdCode.equals("0081")) {
            item.Name_TextView.setText(context
                    .getString(R.string.TRCMD_Command_WhiteListNumber));
        } else {
            item.Name_TextView.setText(list.get(position).Name);
        }

        // Code 0304 appends the short number in parentheses, e.g. Number 123 and ShortNumber 9
        // give "123(9)".
        if (CmdCode.equals("0304")) {
            item.Number_TextView.setText(list.get(position).Number + "("
                    + list.get(position).ShortNumber + ")");
        } else {
            item.Number_TextView.setText(list.get(position).Number);
        }

        // The SOS mark only appears for codes 0142 and 9016 and only when SosFlag is 1; every
        // other case hides it so a reused view does not keep an old mark.
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            if (list.get(position).SosFlag == 1) {
                item.SOSMark_TextView.setVisibility(View.VISIBLE);
            } else {
                item.SOSMark_TextView.setVisibility(View.GONE);
            }
        } else {
            item.SOSMark_TextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    final static class ItemView {
        TextView Name_TextView;
        TextView Number_TextView;
        TextView SOSMark_TextView;
    }

}

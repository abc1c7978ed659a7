/*
 * Shows a device's alarm entries in a list and lets the user switch each one on or off, sending
 * the whole list back to the device after every toggle. getView fills each recycled row from the
 * shared list, and CmdCode decides whether the name column and the switch appear and how the name
 * is built. A switch change records the row in selectorPosition, writes IsEnable into that entry,
 * then calls setAlarmWatch. setAlarmWatch serializes the entire list with Gson and sends it under
 * CmdCode. If the reply is a failure state, that same row's IsEnable is flipped back and the list
 * is redrawn, so selectorPosition must still name the toggled row when the reply arrives.
 */
package com.lanvitor.watch.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.AlarmWatchesModel;
import com.lanvitor.watch.utils.CaseData;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * @Description: 事件闹钟列表
 */
public class AlarmWatchListAdapter extends BaseAdapter {
    private Context context;
    private List<AlarmWatchesModel> list;
    /**
     * Gate for the switch listener: false while getView sets the checked state in code, so that
     * restoring a row's stored state is not taken as a user toggle that resends the list.
     */
    private Boolean isChange = true;
    private ProgressDialog progressDialog;
    /**
     * Row the user last toggled, -1 before any toggle. The failure path in setAlarmWatch reads it,
     * so a second toggle before the first reply moves the rollback to the newer row.
     */
    private int selectorPosition = -1;
    /**
     * Used both to choose how each row is drawn in getView and as the command code sent by
     * setAlarmWatch.
     */
    private String CmdCode = "";
    private final DeviceListUtil deviceListUtil;

    public AlarmWatchListAdapter(Context context, List<AlarmWatchesModel> list, String CmdCode) {
        this.context = context;
        this.list = list;
        this.CmdCode = CmdCode;
        this.deviceListUtil = new DeviceListUtil(context);
    }

    /**
     * Stores the new list reference; later toggles mutate and send this list.
     */
    public void updateListView(List<AlarmWatchesModel> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemView holder;
        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_watch_list_item_layout, null);
            holder.Time_TextView = (TextView) convertView.findViewById(R.id.Time_TextView);
            holder.Name_TextView = (TextView) convertView.findViewById(R.id.Name_TextView);
            holder.Switch_CheckBox = (Switch) convertView.findViewById(R.id.Switch_CheckBox);
            holder.Week_TextView = (TextView) convertView.findViewById(R.id.Week_TextView);

            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        try {
            holder.Time_TextView.setText(list.get(position).Time);
            // Weeks is passed to CaseData.getWeekStr as a string, built by concatenating it with
            // an empty string.
            holder.Week_TextView.setText(new CaseData().getWeekStr("" + list.get(position).Weeks, context));

            // Codes 0116 and 0057 hide the name column. Codes 0146 and 0302 show the entry's own
            // Name. Any other code shows the label CaseData derives from Type. Both visible cases
            // append a comma.
            if (CmdCode.equals("0116") || CmdCode.equals("0057")) {
                holder.Name_TextView.setVisibility(View.GONE);
            } else {
                holder.Name_TextView.setVisibility(View.VISIBLE);
                if (CmdCode.equals("0146") || CmdCode.equals("0302")) {
                    holder.Name_TextView.setText(list.get(position).Name  + ",");
                } else {
                    holder.Name_TextView.setText(new CaseData().getAlarmTypeStr("" + list.get(position).Type, context)   + ",");
                }

            }
            // Code 0302 rows get no switch, so their entries cannot be toggled or resent from this
            // adapter.
            if (CmdCode.equals("0302")) {
                holder.Switch_CheckBox.setVisibility(View.GONE);
            } else {
                if (list.get(position).IsEnable == 1) {
                    // A recycled row still carries the listener of the row it last showed. If
                    // isChange were left true, setChecked would fire that stale listener and
                    // resend the list for the wrong position.
                    isChange = false;
                    holder.Switch_CheckBox.setChecked(true);
                    isChange = true;
                } else {
                    isChange = false;
                    holder.Switch_CheckBox.setChecked(false);
                    isChange = true;
                }
                // A new listener is attached on every bind so that its captured position matches
                // the row now shown.
                holder.Switch_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChange) {
                            selectorPosition = position;
                            if (isChecked) {
                                list.get(selectorPosition).IsEnable = 1;
                            } else {
                                list.get(selectorPosition).IsEnable = 0;
                            }
                            setAlarmWatch();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static final class ItemView {
        TextView Time_TextView;
        TextView Name_TextView;
        TextView Week_TextView;
        Switch Switch_CheckBox;
    }

    /**
     * Sends the full list, not only the toggled entry. States 0 and 1803 keep the change. Any
     * other state inverts IsEnable at selectorPosition; for example, a switch just turned on (1)
     * goes back to 0, and notifyDataSetChanged redraws the switch under the isChange guard.
     */
    public void setAlarmWatch() {
        Gson gson = new Gson();
        //把对象转换为json
        String json = gson.toJson(list);
        deviceListUtil.sendCommand(CmdCode, json).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                if (state == 0 || state == 1803) {
                    // 无需回滚
                } else {
                    if (list.get(selectorPosition).IsEnable == 1) {
                        list.get(selectorPosition).IsEnable = 0;
                    } else {
                        list.get(selectorPosition).IsEnable = 1;
                    }
                    notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }
}

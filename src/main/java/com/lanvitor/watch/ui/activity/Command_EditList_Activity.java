package com.lanvitor.watch.ui.activity;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list command screens (alarms, phone book, body-temperature times, Wi-Fi): the list, and a form below
 * it that adds an item (toolbar add) or edits the tapped one. Save and Delete send the whole list as JSON, and the
 * shown list changes only when the watch service takes it.
 */
public abstract class Command_EditList_Activity<M> extends XActivity {
    protected DeviceListUtil deviceListUtil;
    protected String CmdCode = "";
    protected final List<M> itemList = new ArrayList<>();
    protected int SelectPosition = -1;//-1: add
    private BaseAdapter adapter;
    private Button Delete_Button;
    private TextView State_TextView;

    /** Fills the form with the item at position, or empties it to add one (-1). */
    protected abstract void fill(int position);

    /** The item the form describes, or null once the user has been told what is wrong. */
    protected abstract M item();

    /** False shows the list alone, without the form. */
    protected boolean editable() {
        return true;
    }

    /** The text State_TextView shows for the reply's state. */
    protected int stateText(int state) {
        return DeviceListUtil.stateText(state);
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    /** Shows itemList through adapter (built on it) and wires the form, whose own views are found first. */
    protected void initList(BaseAdapter adapter) {
        this.adapter = adapter;
        Delete_Button = findViewById(R.id.Delete_Button);
        State_TextView = findViewById(R.id.State_TextView);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        if (!editable()) {
            findViewById(R.id.Edit_LinearLayout).setVisibility(View.GONE);
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit(i);
            }
        });
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                M item = item();
                if (item == null) {
                    return;
                }
                List<M> sendList = new ArrayList<>(itemList);
                if (SelectPosition < 0) {
                    sendList.add(item);
                } else {
                    sendList.set(SelectPosition, item);
                }
                send(sendList);
            }
        });
        Delete_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<M> sendList = new ArrayList<>(itemList);
                sendList.remove(SelectPosition);
                send(sendList);
            }
        });
        edit(-1);
    }

    private void edit(int position) {
        SelectPosition = position;
        fill(position);
        Delete_Button.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
    }

    private void send(final List<M> sendList) {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(stateText(state));
                if (DeviceListUtil.taken(state)) {
                    // The adapter keeps this list instance, so it is refilled in place.
                    itemList.clear();
                    itemList.addAll(sendList);
                    adapter.notifyDataSetChanged();
                    edit(-1);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (editable()) {
            menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        edit(-1);
    }
}

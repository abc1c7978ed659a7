package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.WifiListAdapter;
import com.lanvitor.watch.model.WifiConnectedModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi networks of the watch (4018). CmdValue is a JSON list of WifiConnectedModel.WIFIItemBean (WifiName, Ssid,
 * Mac, Password, IsCurrentLink); anything else shows an empty list. The form adds a network (toolbar add) or edits the
 * tapped one: a name, and a password empty (open network) or of 8 to 63 characters. Save and Delete send the whole
 * list as JSON and the list changes only when the watch service takes it.
 */
public class Command_WIFI_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private final List<WifiConnectedModel.WIFIItemBean> wifiList = new ArrayList<>();
    private WifiListAdapter wifiListAdapter;
    private int SelectPosition = -1;//-1: add
    private EditText WifiName_EditText, Password_EditText;
    private Button Delete_Button;
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        String CmdValue = getIntent().getStringExtra("CmdValue");
        if (CmdValue != null && !CmdValue.equals("")) {
            try {
                List<WifiConnectedModel.WIFIItemBean> list = new Gson().fromJson(CmdValue, new TypeToken<List<WifiConnectedModel.WIFIItemBean>>() {
                }.getType());
                if (list != null) {
                    wifiList.addAll(list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        WifiName_EditText = findViewById(R.id.WifiName_EditText);
        Password_EditText = findViewById(R.id.Password_EditText);
        Delete_Button = findViewById(R.id.Delete_Button);
        State_TextView = findViewById(R.id.State_TextView);
        wifiListAdapter = new WifiListAdapter(context, wifiList);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(wifiListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit(i);
            }
        });
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        Delete_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<WifiConnectedModel.WIFIItemBean> sendList = new ArrayList<>(wifiList);
                sendList.remove(SelectPosition);
                send(sendList);
            }
        });
        edit(-1);
    }

    /** Fills the form with the network at position, or empties it to add one (-1). */
    private void edit(int position) {
        SelectPosition = position;
        WifiName_EditText.setText(position < 0 ? "" : wifiList.get(position).WifiName);
        Password_EditText.setText(position < 0 ? "" : wifiList.get(position).Password);
        Delete_Button.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
    }

    private void save() {
        String name = WifiName_EditText.getText().toString().trim();
        String password = Password_EditText.getText().toString();
        if (name.equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return;
        }
        if (password.length() > 0 && (password.length() < 8 || password.length() > 63)) {
            getvDelegate().toastShort(getString(R.string.TRCMD_Wifi_PasswordError));
            return;
        }
        WifiConnectedModel.WIFIItemBean wifiItem = new WifiConnectedModel.WIFIItemBean();
        if (SelectPosition >= 0) {
            wifiItem.Mac = wifiList.get(SelectPosition).Mac;
            wifiItem.IsCurrentLink = wifiList.get(SelectPosition).IsCurrentLink;
        }
        wifiItem.WifiName = name;
        wifiItem.Ssid = name;
        wifiItem.Password = password;
        List<WifiConnectedModel.WIFIItemBean> sendList = new ArrayList<>(wifiList);
        if (SelectPosition < 0) {
            sendList.add(wifiItem);
        } else {
            sendList.set(SelectPosition, wifiItem);
        }
        send(sendList);
    }

    private void send(final List<WifiConnectedModel.WIFIItemBean> sendList) {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(state == 0 ? R.string.TRCMD_SendState_Sent
                        : state == 1803 ? R.string.TRCMD_SendState_Queued
                        : state == Constant.State_6000 ? R.string.TRCMD_Wifi_InUse : R.string.TRCMD_SendState_Failed);
                if (state == 0 || state == 1803) {
                    // The adapter keeps this list instance, so it is refilled in place.
                    wifiList.clear();
                    wifiList.addAll(sendList);
                    wifiListAdapter.notifyDataSetChanged();
                    edit(-1);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        edit(-1);
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_wifi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.WifiListAdapter;
import com.lanvitor.watch.model.WifiConnectedModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Wi-Fi networks of the watch (4018). CmdValue is a JSON list of WifiConnectedModel.WIFIItemBean (WifiName, Ssid,
 * Mac, Password, IsCurrentLink); anything else shows an empty list. The form adds a network (toolbar add) or edits the
 * tapped one: a name, and a password empty (open network) or of 8 to 63 characters. Save and Delete send the whole
 * list as JSON and the list changes only when the watch service takes it.
 */
public class Command_WIFI_Activity extends Command_EditList_Activity<WifiConnectedModel.WIFIItemBean> {
    private EditText WifiName_EditText, Password_EditText;

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        String CmdValue = getIntent().getStringExtra("CmdValue");
        if (CmdValue != null && !CmdValue.equals("")) {
            try {
                List<WifiConnectedModel.WIFIItemBean> list = new Gson().fromJson(CmdValue, new TypeToken<List<WifiConnectedModel.WIFIItemBean>>() {
                }.getType());
                if (list != null) {
                    itemList.addAll(list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        WifiName_EditText = findViewById(R.id.WifiName_EditText);
        Password_EditText = findViewById(R.id.Password_EditText);
        initList(new WifiListAdapter(context, itemList));
    }

    @Override
    protected void fill(int position) {
        WifiName_EditText.setText(position < 0 ? "" : itemList.get(position).WifiName);
        Password_EditText.setText(position < 0 ? "" : itemList.get(position).Password);
    }

    @Override
    protected WifiConnectedModel.WIFIItemBean item() {
        String name = WifiName_EditText.getText().toString().trim();
        String password = Password_EditText.getText().toString();
        if (name.equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return null;
        }
        if (password.length() > 0 && (password.length() < 8 || password.length() > 63)) {
            getvDelegate().toastShort(getString(R.string.TRCMD_Wifi_PasswordError));
            return null;
        }
        WifiConnectedModel.WIFIItemBean wifiItem = new WifiConnectedModel.WIFIItemBean();
        if (SelectPosition >= 0) {
            wifiItem.Mac = itemList.get(SelectPosition).Mac;
            wifiItem.IsCurrentLink = itemList.get(SelectPosition).IsCurrentLink;
        }
        wifiItem.WifiName = name;
        wifiItem.Ssid = name;
        wifiItem.Password = password;
        return wifiItem;
    }

    @Override
    protected int stateText(int state) {
        return state == Constant.State_6000 ? R.string.TRCMD_Wifi_InUse : super.stateText(state);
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

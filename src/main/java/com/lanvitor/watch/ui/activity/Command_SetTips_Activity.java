/*
 * Confirms and sends a command that carries no value, then shows the result state under the
 * button. The tip is built from the command name, plus an extra line for three codes. The click
 * handler and the send callback work together through the button's enabled state.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * One-tap command (take photo, locate, shut down, measure, find the watch, reset, reboot...): a tip and a confirm
 * button that sends the command with an empty value. The button stays disabled until the reply, so one tap sends once.
 */
public class Command_SetTips_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private Button Setting_Button;
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        // TRCMD_Tips_Confirm is a format string that takes the command name.
        String tips = getString(R.string.TRCMD_Tips_Confirm, getIntent().getStringExtra("CmdName"));
        // Only 0011, 0048 and 0010 get a second line of tips; every other code shows the
        // confirmation alone.
        if (CmdCode.equals("0011")) {
            tips += "\n" + getString(R.string.TRCMD_Tips_0011);
        } else if (CmdCode.equals("0048")) {
            tips += "\n" + getString(R.string.TRCMD_Tips_0048);
        } else if (CmdCode.equals("0010")) {
            tips += "\n" + getString(R.string.TRCMD_Tips_0010);
        }
        ((TextView) findViewById(R.id.Tips_TextView)).setText(tips);
        State_TextView = findViewById(R.id.State_TextView);
        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SendState enables the button again for any state, taken or not, so the user can
                // retry after a failure.
                Setting_Button.setEnabled(false);
                // These commands carry no value, so an empty string is sent.
                deviceListUtil.sendCommand(CmdCode, "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        Setting_Button.setEnabled(true);
                        // DeviceListUtil.stateText turns the reply state into the shown text,
                        // replacing the previous result.
                        State_TextView.setText(DeviceListUtil.stateText(state));
                    }
                });
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_set_tips;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Sends an on/off setting the moment its switch is toggled and puts the switch back when the send
 * is not taken. The change listener and the send callback share the reverting flag, which tells
 * user toggles apart from the code's own reset.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * An on/off setting (0052 low-battery alarm, 0056 take-off alarm, 0079 step counting, 0087 SMS alerts, 9008):
 * CmdValue "1" is on, anything else off. Each toggle sends "1" or "0" at once and is undone when the send fails.
 */
public class Command_SetSwitch_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private Switch Switch_Switch;
    /**
     * True only while the callback resets the switch. setChecked calls the listener again, and
     * without this flag the reset would send the opposite command.
     */
    private boolean reverting;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Switch_Switch = findViewById(R.id.Switch_Switch);
        Switch_Switch.setText(CmdName);
        // The initial state is set before the listener is attached, so showing CmdValue sends
        // nothing.
        Switch_Switch.setChecked("1".equals(CmdValue));
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                if (reverting) {
                    return;
                }
                // checked is captured so the callback knows which state to undo; for example, a
                // refused "1" turns the switch back off.
                deviceListUtil.sendCommand(CmdCode, checked ? "1" : "0").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        if (!DeviceListUtil.taken(state)) {// not sent: the switch goes back
                            reverting = true;
                            Switch_Switch.setChecked(!checked);
                            reverting = false;
                        }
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
        return R.layout.activity_command_switch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

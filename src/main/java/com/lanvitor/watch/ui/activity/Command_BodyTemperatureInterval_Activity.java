/*
 * Edits a device's body-temperature monitoring setting, which is an on/off flag plus a period, and
 * sends it as one command. The incoming CmdValue prefills the switch and the period field. Tapping
 * the setting button builds a new value in the same comma-separated form and passes it, with
 * CmdCode, to DeviceListUtil.sendCommand.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * 体温监测时间间隔
 */
public class Command_BodyTemperatureInterval_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;//设备列表工具类
    private SharedPref globalVariablesp;

    /**
     * Expected in the form "flag,period"; getData splits it on commas to prefill the two controls.
     */
    private String CmdValue = "";//从列表传递过来的设置值
    private String CmdName = "";//从列表传递过来的功能名
    private String CmdCode = "";//从列表传递过来的指令代码
    private Switch Switch_Switch;//开关
    private EditText Period_EditText;//周期
    private Button Setting_Button;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Switch_Switch = findViewById(R.id.Switch_Switch);
        Period_EditText = findViewById(R.id.Period_EditText);
        Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the period needs a check, because the switch always yields a flag, so an
                // empty period is the one case that is blocked.
                if (Period_EditText.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    String commandValue = "";
                    if(Switch_Switch.isChecked()){
                        commandValue = "1";
                    }else{
                        commandValue = "0";
                    }
                    // The value sent is the flag followed by the period. For example, switch on
                    // and period "30" give "1,30", which is the same form getData parses.
                    commandValue += "," + Period_EditText.getText().toString().trim();
                    deviceListUtil.sendCommand(CmdCode, commandValue);
                }
            }
        });
        getData();
    }

    /**
     * 根据传递过来的参数解析数据
     */
    public void getData() {
        // An empty value leaves both controls at their layout defaults.
        if (!CmdValue.equals("")) {
            String[] valueList = CmdValue.split(",");
            try {
                // Any first field other than "0" turns the switch on. If there is no second field,
                // the index error is caught after the switch has already been set, so the period
                // keeps its layout text.
                if(valueList[0].equals("0")){
                    Switch_Switch.setChecked(false);
                }else{
                    Switch_Switch.setChecked(true);
                }
                Period_EditText.setText(valueList[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_bodytemperature;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Sets the watch's heart-rate measuring interval and on/off switch. The parsed
 * HeartRateIntervalList extra supplies the first entry, which the switch and period box show and
 * edit. On Setting_Button the period is range-checked, written into that entry along with the
 * switch state, and the whole list is sent as JSON.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartRateIntervalModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * Heart-rate measuring (2815). CmdValue is the JSON list [{"TimeInterval" seconds, "Switch" 1 on/0 off}], passed
 * parsed as HeartRateIntervalList (at least one entry); the first entry is edited and the list is sent as JSON.
 */
public class Command_HeartRateInterval_Activity extends XActivity {
    /**
     * Interval bounds in seconds: 60 is one minute and 86400 is one day.
     */
    private static final int MIN = 60, MAX = 86400;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private List<HeartRateIntervalModel> heartRateIntervalList;
    private Switch Switch_Switch;
    private EditText Period_EditText;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The extra must hold at least one entry, because get(0) follows directly.
        heartRateIntervalList = (List<HeartRateIntervalModel>) getIntent().getSerializableExtra("HeartRateIntervalList");
        // The model is the list's own first element, so writing to it changes what the JSON of the
        // whole list contains. Later entries are sent unchanged.
        final HeartRateIntervalModel model = heartRateIntervalList.get(0);
        Switch_Switch = findViewById(R.id.Switch_Switch);
        Period_EditText = findViewById(R.id.Period_EditText);
        // The hint shows the allowed range so the user sees the bounds before number() rejects a
        // value.
        Period_EditText.setHint(getString(R.string.TRCMD_RangeHint, getString(R.string.TRCMD_IntervalSeconds), MIN, MAX));
        Switch_Switch.setChecked(model.Switch == 1);
        Period_EditText.setText(String.valueOf(model.TimeInterval));
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int interval = Command_TimeInterval_Activity.number(Command_HeartRateInterval_Activity.this, Period_EditText, MIN, MAX);
                // A negative result means the box was rejected, and the model is left untouched.
                if (interval >= 0) {
                    model.TimeInterval = interval;
                    model.Switch = Switch_Switch.isChecked() ? 1 : 0;
                    // Sent without a send-state listener, so no delivery state is shown.
                    deviceListUtil.sendCommand(CmdCode, new Gson().toJson(heartRateIntervalList));
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        // Reuses the body-temperature layout, which must provide Switch_Switch, Period_EditText
        // and Setting_Button.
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

/*
 * Edits heart-rate, systolic and diastolic alarm ranges as three start/end pairs held in six text
 * fields, then sends the edited list to the watch. initView copies the list's first entry into the
 * fields. The Setting button checks each field against its pair's limits and checks that each
 * start is below its end. It then writes the six values back into that same entry and sends the
 * whole list as JSON. The entry is edited in place, so any further entries in the list go out
 * unchanged.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartRateSettingModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * Heart-rate and blood-pressure alarm ranges (0314, 9999). CmdValue is the JSON list [{"HeartStart", "HeartEnd",
 * "SystolicStart", "SystolicHeartEnd", "DiastolicStart", "DiastolicEnd"}], passed parsed as HeartRateSettingList
 * (empty after a parse error); the first entry is edited and the list is sent as JSON.
 */
public class Command_HeartRateSetting_Activity extends XActivity {
    /**
     * The allowed range for both heart fields; the blood-pressure limits come from
     * Command_BloodPressure_Activity.
     */
    private static final int HEART_MIN = 30, HEART_MAX = 250;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private List<HeartRateSettingModel> heartRateSettingList;
    /**
     * The list's first entry: the fields are read from it and the Setting button writes into it,
     * so the sent JSON carries the edit.
     */
    private HeartRateSettingModel model;
    /**
     * Ordered as start/end pairs (heart, systolic, diastolic); the index arithmetic in the click
     * handler depends on this order.
     */
    private EditText[] fields;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        heartRateSettingList = (List<HeartRateSettingModel>) getIntent().getSerializableExtra("HeartRateSettingList");
        // An empty list gets one default entry, so get(0) below and the JSON sent always have an
        // item to edit.
        if (heartRateSettingList.isEmpty()) {
            heartRateSettingList.add(new HeartRateSettingModel());
        }
        model = heartRateSettingList.get(0);
        fields = new EditText[]{findViewById(R.id.HeartStart_EditText), findViewById(R.id.HeartEnd_EditText),
                findViewById(R.id.SystolicStart_EditText), findViewById(R.id.SystolicEnd_EditText),
                findViewById(R.id.DiastolicStart_EditText), findViewById(R.id.DiastolicEnd_EditText)};
        int[] values = {model.HeartStart, model.HeartEnd, model.SystolicStart, model.SystolicHeartEnd, model.DiastolicStart, model.DiastolicEnd};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] min = {HEART_MIN, Command_BloodPressure_Activity.SYSTOLIC_MIN, Command_BloodPressure_Activity.DIASTOLIC_MIN};
                int[] max = {HEART_MAX, Command_BloodPressure_Activity.SYSTOLIC_MAX, Command_BloodPressure_Activity.DIASTOLIC_MAX};
                int[] values = new int[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    // i / 2 maps each field to its pair's limits: fields 0-1 use heart, 2-3
                    // systolic and 4-5 diastolic. For example, field 3 (systolic end) is checked
                    // against SYSTOLIC_MIN..SYSTOLIC_MAX. A negative result is taken as a refused
                    // field and stops the send.
                    values[i] = Command_TimeInterval_Activity.number(Command_HeartRateSetting_Activity.this, fields[i], min[i / 2], max[i / 2]);
                    if (values[i] < 0) {
                        return;
                    }
                }
                for (int i = 0; i < fields.length; i += 2) {
                    // A start must be strictly below its end, so heart 60 and 60 is refused just
                    // like 80 and 60. Nothing is written to the model until every check passes.
                    if (values[i] >= values[i + 1]) {
                        getvDelegate().toastShort(getString(R.string.TRCMD_Tips_RangeOrder));
                        return;
                    }
                }
                model.HeartStart = values[0];
                model.HeartEnd = values[1];
                model.SystolicStart = values[2];
                model.SystolicHeartEnd = values[3];
                model.DiastolicStart = values[4];
                model.DiastolicEnd = values[5];
                deviceListUtil.sendCommand(CmdCode, new Gson().toJson(heartRateSettingList));
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_heartrate_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Sends a blood-pressure reference reading to the watch. The initial "systolic,diastolic" value
 * from CmdValue is split into two boxes. On Setting_Button, each box is range-checked with
 * Command_TimeInterval_Activity.number() and the reading is sent as "systolic,diastolic".
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Blood-pressure calibration (9014): a reference reading "systolic,diastolic" in mmHg, e.g. "120,80", read from
 * CmdValue and sent in the same form.
 */
public class Command_BloodPressure_Activity extends XActivity {
    /**
     * Bounds in mmHg handed to number() for the systolic and diastolic boxes.
     */
    static final int SYSTOLIC_MIN = 60, SYSTOLIC_MAX = 250, DIASTOLIC_MIN = 30, DIASTOLIC_MAX = 150;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private EditText Systolic_EditText;
    private EditText Diastolic_EditText;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Systolic_EditText = findViewById(R.id.Systolic_EditText);
        Diastolic_EditText = findViewById(R.id.Diastolic_EditText);
        // A value without a comma leaves both boxes empty. For "120,80" they show 120 and 80, and
        // any parts after the second are ignored.
        if (CmdValue != null && CmdValue.contains(",")) {
            String[] valueList = CmdValue.split(",");
            Systolic_EditText.setText(valueList[0].trim());
            Diastolic_EditText.setText(valueList.length > 1 ? valueList[1].trim() : "");
        }
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Command_BloodPressure_Activity activity = Command_BloodPressure_Activity.this;
                // A negative result means the box was rejected, and the click ends without
                // sending. Systolic is checked first.
                int systolic = Command_TimeInterval_Activity.number(activity, Systolic_EditText, SYSTOLIC_MIN, SYSTOLIC_MAX);
                if (systolic < 0) {
                    return;
                }
                int diastolic = Command_TimeInterval_Activity.number(activity, Diastolic_EditText, DIASTOLIC_MIN, DIASTOLIC_MAX);
                if (diastolic < 0) {
                    return;
                }
                // Systolic must be strictly higher: "80,120" and "90,90" only show the tip, while
                // "120,80" is sent as "120,80".
                if (systolic <= diastolic) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Tips_BloodPressure));
                } else {
                    // No send-state listener is attached, so this screen shows no delivery state.
                    deviceListUtil.sendCommand(CmdCode, systolic + "," + diastolic);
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
        return R.layout.activity_command_blood_pressure;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

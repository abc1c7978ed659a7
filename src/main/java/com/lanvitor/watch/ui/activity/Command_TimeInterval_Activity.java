package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Upload interval in seconds (0003, 1012, 0305, 0307, 9115, 9116) or daily step goal (1508): CmdValue is the
 * number, and the number is sent.
 */
public class Command_TimeInterval_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private EditText Value_EditText;
    private int min;
    private int max;

    /** The whole number in the field when it lies in min..max; otherwise tells the user and returns -1. */
    static int number(XActivity activity, EditText field, int min, int max) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            activity.getvDelegate().toastShort(activity.getString(R.string.App_InputFullInfo));
            return -1;
        }
        try {
            int n = Integer.parseInt(text);
            if (n >= min && n <= max) {
                return n;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        activity.getvDelegate().toastShort(activity.getString(R.string.TRCMD_Tips_Range, min, max));
        return -1;
    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        boolean steps = "1508".equals(CmdCode);
        min = steps ? 1 : 10;
        max = steps ? 99999 : 86400;
        TextView Tips_TextView = findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(getString(R.string.TRCMD_RangeHint, getString(steps ? R.string.TRCMD_StepGoal : R.string.TRCMD_IntervalSeconds), min, max));
        Value_EditText = findViewById(R.id.Value_EditText);
        Value_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Value_EditText.setText(CmdValue);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = number(Command_TimeInterval_Activity.this, Value_EditText, min, max);
                if (value >= 0) {
                    deviceListUtil.sendCommand(CmdCode, String.valueOf(value));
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
        return R.layout.activity_command_value;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

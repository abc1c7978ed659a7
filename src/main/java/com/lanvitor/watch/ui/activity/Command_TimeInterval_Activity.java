/*
 * Edits one whole number for a watch command and sends it. initView reads the command code and
 * current value from the intent and picks the range. numberForm fills the hint and the field and
 * wires Save. On Save, number checks the text and either returns it or shows a toast and returns
 * -1, so only values in range reach deviceListUtil.sendCommand.
 */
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
    /**
     * Created in init and captured by the Save listener in initView, so it must exist before
     * initView runs.
     */
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    /** The whole number in the field when it lies in min..max; otherwise tells the user and returns -1. */
    static int number(XActivity activity, EditText field, int min, int max) {
        String text = field.getText().toString().trim();
        // Empty or all-space text gets the fill-in toast rather than the range toast.
        if (text.isEmpty()) {
            activity.getvDelegate().toastShort(activity.getString(R.string.App_InputFullInfo));
            return -1;
        }
        try {
            // Text that is not an integer, or that does not fit in an int such as "9999999999",
            // throws here and falls through to the range toast.
            int n = Integer.parseInt(text);
            // Example for an interval: with 10..86400, "5" and "90000" fail and "600" returns 600.
            if (n >= min && n <= max) {
                return n;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        activity.getvDelegate().toastShort(activity.getString(R.string.TRCMD_Tips_Range, min, max));
        // -1 works as the failure mark because the ranges used here start at 1 or 10.
        return -1;
    }

    /** Shows the range of the number (label: what it counts) and the value; Save sends the number in min..max. */
    static void numberForm(final XActivity activity, final DeviceListUtil deviceListUtil, final String CmdCode, String value,
                           int label, final int min, final int max) {
        TextView Tips_TextView = activity.findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(activity.getString(R.string.TRCMD_RangeHint, activity.getString(label), min, max));
        final EditText Value_EditText = activity.findViewById(R.id.Value_EditText);
        Value_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Value_EditText.setText(value);
        activity.findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = number(activity, Value_EditText, min, max);
                if (n >= 0) {
                    deviceListUtil.sendCommand(CmdCode, String.valueOf(n));
                }
            }
        });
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
        // Code 1508 is the step goal, counted 1..99999; every other code is a time in seconds,
        // 10..86400 (one day).
        boolean steps = "1508".equals(CmdCode);
        numberForm(this, deviceListUtil, CmdCode, CmdValue, steps ? R.string.TRCMD_StepGoal : R.string.TRCMD_IntervalSeconds,
                steps ? 1 : 10, steps ? 99999 : 86400);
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

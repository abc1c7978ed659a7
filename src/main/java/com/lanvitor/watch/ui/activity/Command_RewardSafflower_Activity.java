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
 * Red flowers the child has earned, shown on the watch (0125): CmdValue is the count, and the count is sent.
 */
public class Command_RewardSafflower_Activity extends XActivity {
    private static final int MAX = 99;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private EditText Value_EditText;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        TextView Tips_TextView = findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(getString(R.string.TRCMD_RangeHint, getString(R.string.TRCMD_FlowerCount), 0, MAX));
        Value_EditText = findViewById(R.id.Value_EditText);
        Value_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Value_EditText.setText(CmdValue);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = Command_TimeInterval_Activity.number(Command_RewardSafflower_Activity.this, Value_EditText, 0, MAX);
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

/*
 * Shows and sends a flower count from 0 to 99, using the shared number form of
 * Command_TimeInterval_Activity on the generic value layout.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Red flowers the child has earned, shown on the watch (0125): CmdValue is the count, and the count is sent.
 */
public class Command_RewardSafflower_Activity extends XActivity {
    /**
     * The upper bound given to the form; together with the lower bound of 0 it sets the count
     * range.
     */
    private static final int MAX = 99;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The form gets its label string, the current count from CmdValue and the 0 to MAX range,
        // and sends through deviceListUtil under CmdCode.
        Command_TimeInterval_Activity.numberForm(this, deviceListUtil, CmdCode, CmdValue, R.string.TRCMD_FlowerCount, 0, MAX);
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

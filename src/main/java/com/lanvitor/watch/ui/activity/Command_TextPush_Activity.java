/*
 * Sends free text to the watch by reusing the single-value layout: the tips line is hidden, the
 * input is made multi-line and the button is relabelled to send.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * A text message shown on the watch (1516): CmdValue is the last text pushed, and the typed text is sent.
 */
public class Command_TextPush_Activity extends XActivity {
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
        findViewById(R.id.Tips_TextView).setVisibility(View.GONE);
        Value_EditText = findViewById(R.id.Value_EditText);
        // The multi-line input type together with setSingleLine(false) lets the field wrap and
        // grow over several lines.
        Value_EditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        Value_EditText.setSingleLine(false);
        Value_EditText.setHint(R.string.TRCMD_TextPushHint);
        // The last pushed text is shown, so it can be edited or sent again.
        Value_EditText.setText(CmdValue);
        Button Setting_Button = findViewById(R.id.Setting_Button);
        Setting_Button.setText(R.string.TRCMD_Send);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before both the empty check and the send, so whitespace-only
                // input is refused and surrounding spaces or newlines are not sent.
                String text = Value_EditText.getText().toString().trim();
                if (text.isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    // No send listener is set, so this screen shows no result state after sending.
                    deviceListUtil.sendCommand(CmdCode, text);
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

/*
 * Edits one phone number and sends it in normalised form. phoneNumber is also the number check
 * used by the SOS and phone-book screens in this package.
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

import java.util.regex.Pattern;

/**
 * One phone number of the watch (0009 centre, 9027 city, 0084/9105 dial, 0072 call-back, 6001 SOS, 9107
 * white list, 9108 family): CmdValue is the number, and the number is sent.
 */
public class Command_SetNumber_Activity extends XActivity {
    /**
     * An optional leading "+" followed by 3 to 20 digits and nothing else, since matches() must
     * cover the whole string.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{3,20}");
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private EditText Value_EditText;

    /** The number without spaces and dashes, or null when it is not an optional "+" and 3 to 20 digits. */
    static String phoneNumber(String text) {
        // Only spaces and dashes are dropped: "+86 138-0000-0000" becomes "+8613800000000" and
        // matches, while "(010)1234" keeps its brackets and fails.
        String number = text.replaceAll("[ -]", "");
        return PHONE.matcher(number).matches() ? number : null;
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
        TextView Tips_TextView = findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(CmdName);
        Value_EditText = findViewById(R.id.Value_EditText);
        // The phone keypad is shown, but pasted text can still carry other characters, which
        // phoneNumber rejects.
        Value_EditText.setInputType(InputType.TYPE_CLASS_PHONE);
        Value_EditText.setHint(R.string.UserInfoVC_MachineNumber);
        Value_EditText.setText(CmdValue);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = Value_EditText.getText().toString().trim();
                String number = phoneNumber(text);
                // Empty text also gives null from phoneNumber, so it is tested first to show the
                // fill-in message instead of the phone error.
                if (text.isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else if (number == null) {
                    getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneError));
                } else {
                    // The normalised number is sent, not the typed text, so "138 0000 0000" goes
                    // out as "13800000000".
                    deviceListUtil.sendCommand(CmdCode, number);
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

/*
 * Lets the user enter three APN values and sends them to the watch by SMS. initView copies the
 * command fields from the launching Intent and attaches the click listener to the button. A click
 * with all three fields filled replaces the placeholders in the SMSContent template and hands the
 * message to ToolsClass, addressed to the number stored under "Sim".
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.SOSModel;
import com.lanvitor.watch.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_APN_Activity extends XActivity {

    private EditText NO1_EditText, NO2_EditText, NO3_EditText;
    private Button Setting_Button;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    List<SOSModel> SOSModelList = new ArrayList<>();
    private SharedPref globalVariablesp;

    @Override
    protected String setToolbarTitle() {
        // The toolbar title is the command name that CommandListActivity put in the Intent.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void init() {
        // The preference store is used here only to look up the watch's SIM number when the
        // message is sent.
        globalVariablesp = SharedPref.getInstance(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // These extras come from the item CommandListActivity sent; getStringExtra returns null
        // for any extra that is absent.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");
        NO1_EditText = (EditText) findViewById(R.id.NO1_EditText);
        NO2_EditText = (EditText) findViewById(R.id.NO2_EditText);
        NO3_EditText = (EditText) findViewById(R.id.NO3_EditText);
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(onClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_apn;
    }

    @Override
    public Object newP() {
        // There is no presenter, so this screen makes no calls through getP.
        return null;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.Setting_Button) {
                // All three fields must be non-empty. Otherwise a toast asks for complete input
                // and nothing is sent.
                if (!NO1_EditText.getText().toString().isEmpty()
                        && !NO2_EditText.getText().toString().isEmpty()
                        && !NO3_EditText.getText().toString().isEmpty()) {
                    // Fill the APN placeholders of the SMS template and send it to the watch's SIM
                    String message = SMSContent.replace("apn-name", NO1_EditText.getText().toString());
                    // Each replace changes every copy of its literal placeholder. For example, the
                    // template "apn-name,apnusername,apn-password" with inputs a, b and c becomes
                    // "a,b,c". A placeholder missing from the template leaves the text unchanged.
                    message = message.replace("apnusername", NO2_EditText.getText().toString());
                    message = message.replace("apn-password", NO3_EditText.getText().toString());
                    ToolsClass toolsClass = new ToolsClass();
                    toolsClass.sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), message);
                } else {
                    Toast.makeText(context, getString(R.string.App_InputFullInfo), Toast.LENGTH_LONG).show();
                }
            }

        }
    };
}

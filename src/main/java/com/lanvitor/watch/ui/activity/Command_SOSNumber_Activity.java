/*
 * Edits three SOS phone numbers held in a list of SOSModel and sends the list to the watch.
 * initView makes sure the list has three entries and shows each Number in its field. The Setting
 * button checks every field and stops on the first invalid one. Only then does it write all three
 * numbers into the entries and send the list as JSON.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.SOSModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's three SOS numbers (0001). CmdValue is the JSON list [{"Number"}], which the grid passes parsed and
 * padded as SOSModelList; the whole list is sent back as JSON, a blank number for an empty slot.
 */
public class Command_SOSNumber_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private List<SOSModel> SOSModelList = new ArrayList<>();
    /**
     * Field i edits SOSModelList entry i, with both indexed from 0 to 2.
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
        SOSModelList = (List<SOSModel>) getIntent().getSerializableExtra("SOSModelList");
        // The legacy list screen leaves an empty parsed list unpadded.
        while (SOSModelList.size() < 3) {
            SOSModelList.add(new SOSModel());
        }
        fields = new EditText[]{findViewById(R.id.NO1_EditText), findViewById(R.id.NO2_EditText), findViewById(R.id.NO3_EditText)};
        for (int i = 0; i < fields.length; i++) {
            // Hints are numbered from 1, matching the slot order the user sees.
            fields[i].setHint(getString(R.string.TRCMD_SOSMark) + " " + (i + 1));
            fields[i].setText(SOSModelList.get(i).Number);
        }
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] numbers = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    String text = fields[i].getText().toString().trim();
                    // A blank field stays "" and is accepted as an empty slot. Otherwise
                    // phoneNumber gives the stripped number, or null when the text is invalid; for
                    // example, "12" gives null.
                    numbers[i] = text.isEmpty() ? "" : Command_SetNumber_Activity.phoneNumber(text);
                    if (numbers[i] == null) {
                        getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneError));
                        return;
                    }
                }
                // Entries are written only after all three fields pass, so a refused field leaves
                // the list unchanged and nothing is sent.
                for (int i = 0; i < fields.length; i++) {
                    SOSModelList.get(i).Number = numbers[i];
                }
                // Any entries past the third go out as they came.
                deviceListUtil.sendCommand(CmdCode, new Gson().toJson(SOSModelList));
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_sos_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

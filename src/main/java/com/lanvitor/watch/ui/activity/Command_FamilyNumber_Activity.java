/*
 * Edits the first three family contacts of the watch's phone book. The passed PhoneBookList is
 * padded to three entries so that each name/number box pair has a model. Save rebuilds a new list
 * from the boxes, checks and normalises each number, keeps Relation and Icon from the matching
 * entry, and sends it as JSON with the delivery state shown in State_TextView.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.PhoneBookModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Family numbers (1319): three name and number rows from "PhoneBookList". Save sends the filled rows as a JSON list of
 * PhoneBookModel (entries past the third are kept as they are); a row needs both a name and a valid number, or neither.
 */
public class Command_FamilyNumber_Activity extends XActivity {
    /**
     * Index-aligned with each other and with phoneBookList entries 0 to 2.
     */
    private static final int[] NAME_IDS = {R.id.Name1_EditText, R.id.Name2_EditText, R.id.Name3_EditText};
    private static final int[] NUMBER_IDS = {R.id.Number1_EditText, R.id.Number2_EditText, R.id.Number3_EditText};
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private List<PhoneBookModel> phoneBookList = new ArrayList<>();
    private final EditText[] nameEditTexts = new EditText[3];
    private final EditText[] numberEditTexts = new EditText[3];
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        // The list is used as passed; if the extra is missing, an empty list is padded instead.
        List<PhoneBookModel> list = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        if (list != null) {
            phoneBookList = list;
        }
        // Padding keeps get(i) in range below. For example, one passed entry gets two blank models
        // added; blanks are sent only if their boxes are filled.
        while (phoneBookList.size() < 3) {
            phoneBookList.add(new PhoneBookModel());
        }
        for (int i = 0; i < 3; i++) {
            nameEditTexts[i] = findViewById(NAME_IDS[i]);
            numberEditTexts[i] = findViewById(NUMBER_IDS[i]);
            nameEditTexts[i].setText(phoneBookList.get(i).Name);
            numberEditTexts[i].setText(phoneBookList.get(i).Number);
        }
        State_TextView = findViewById(R.id.State_TextView);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        List<PhoneBookModel> sendList = new ArrayList<>();
        // Walks the whole list, so entries from index 3 on are copied unchanged after the edited
        // rows.
        for (int i = 0; i < phoneBookList.size(); i++) {
            if (i >= 3) {
                sendList.add(phoneBookList.get(i));
                continue;
            }
            String name = nameEditTexts[i].getText().toString().trim();
            String number = numberEditTexts[i].getText().toString().trim();
            // A row left blank in both boxes is dropped. If rows 1 and 3 are filled, two entries
            // are sent and row 3's contact moves to index 1.
            if (name.equals("") && number.equals("")) {
                continue;
            }
            // Half-filled rows stop the save before anything is sent.
            if (name.equals("") || number.equals("")) {
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                return;
            }
            // The normalised number from phoneNumber() is what gets sent; null means the number is
            // rejected.
            number = Command_SetNumber_Activity.phoneNumber(number);
            if (number == null) {
                getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneError));
                return;
            }
            PhoneBookModel phoneBookModel = new PhoneBookModel();
            phoneBookModel.Name = name;
            phoneBookModel.Number = number;
            // Relation and Icon are not editable here, so they come from the entry at the same
            // index.
            phoneBookModel.Relation = phoneBookList.get(i).Relation;
            phoneBookModel.Icon = phoneBookList.get(i).Icon;
            sendList.add(phoneBookModel);
        }
        // phoneBookList is not updated after sending, so a later save still starts from the passed
        // list for entries past the third.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(DeviceListUtil.stateText(state));
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_family_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

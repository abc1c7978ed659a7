package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.PhoneBookListAdapter;
import com.lanvitor.watch.model.PhoneBookModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone book, white list and short numbers (0133, 1106, 1315, 0081, 0304, 0142, 9016), extra "PhoneBookList".
 * The form below the list adds a contact (toolbar add) or edits the tapped one; Save and Delete send the whole
 * list as JSON and the list changes only when the watch service takes it. 0081 has no name, 0304 needs a short
 * number, 0142 and 9016 carry the SOS flag.
 */
public class Command_PhoneBookList_Activity extends XActivity {
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private List<PhoneBookModel> phoneBookList = new ArrayList<>();
    private PhoneBookListAdapter phoneBookListAdapter;
    private int SelectPosition = -1;//-1: add
    private EditText Name_EditText, Number_EditText, ShortNumber_EditText;
    private CheckBox SOS_CheckBox;
    private Button Delete_Button;
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        List<PhoneBookModel> list = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        if (list != null) {
            phoneBookList = list;
        }
        Name_EditText = findViewById(R.id.Name_EditText);
        Number_EditText = findViewById(R.id.Number_EditText);
        ShortNumber_EditText = findViewById(R.id.ShortNumber_EditText);
        SOS_CheckBox = findViewById(R.id.SOS_CheckBox);
        Delete_Button = findViewById(R.id.Delete_Button);
        State_TextView = findViewById(R.id.State_TextView);
        Name_EditText.setVisibility(CmdCode.equals("0081") ? View.GONE : View.VISIBLE);
        ShortNumber_EditText.setVisibility(CmdCode.equals("0304") ? View.VISIBLE : View.GONE);
        SOS_CheckBox.setVisibility(CmdCode.equals("0142") || CmdCode.equals("9016") ? View.VISIBLE : View.GONE);
        phoneBookListAdapter = new PhoneBookListAdapter(context, phoneBookList, CmdCode);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(phoneBookListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit(i);
            }
        });
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        Delete_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PhoneBookModel> sendList = new ArrayList<>(phoneBookList);
                sendList.remove(SelectPosition);
                send(sendList);
            }
        });
        edit(-1);
    }

    /** Fills the form with the contact at position, or empties it to add one (-1). */
    private void edit(int position) {
        SelectPosition = position;
        PhoneBookModel phoneBookModel = position < 0 ? new PhoneBookModel() : phoneBookList.get(position);
        Name_EditText.setText(phoneBookModel.Name);
        Number_EditText.setText(phoneBookModel.Number);
        ShortNumber_EditText.setText(phoneBookModel.ShortNumber);
        SOS_CheckBox.setChecked(phoneBookModel.SosFlag == 1);
        Delete_Button.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
    }

    private void save() {
        String name = Name_EditText.getText().toString().trim();
        String number = Number_EditText.getText().toString().trim();
        String shortNumber = ShortNumber_EditText.getText().toString().trim();
        if ((!CmdCode.equals("0081") && name.equals("")) || number.equals("")
                || (CmdCode.equals("0304") && shortNumber.equals(""))) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return;
        }
        number = Command_SetNumber_Activity.phoneNumber(number);
        if (number == null) {
            getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneError));
            return;
        }
        if (CmdCode.equals("0304") && !shortNumber.matches("[0-9]{1,6}")) {
            getvDelegate().toastShort(getString(R.string.TRCMD_ShortNumberError));
            return;
        }
        // Fields the form does not show keep their values when a contact is edited.
        PhoneBookModel phoneBookModel = new PhoneBookModel();
        if (SelectPosition >= 0) {
            PhoneBookModel old = phoneBookList.get(SelectPosition);
            phoneBookModel.Name = old.Name;
            phoneBookModel.ShortNumber = old.ShortNumber;
            phoneBookModel.SosFlag = old.SosFlag;
            phoneBookModel.Relation = old.Relation;
            phoneBookModel.Icon = old.Icon;
        }
        if (!CmdCode.equals("0081")) {
            phoneBookModel.Name = name;
        }
        phoneBookModel.Number = number;
        if (CmdCode.equals("0304")) {
            phoneBookModel.ShortNumber = shortNumber;
        }
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            phoneBookModel.SosFlag = SOS_CheckBox.isChecked() ? 1 : 0;
        }
        List<PhoneBookModel> sendList = new ArrayList<>(phoneBookList);
        if (SelectPosition < 0) {
            sendList.add(phoneBookModel);
        } else {
            sendList.set(SelectPosition, phoneBookModel);
        }
        send(sendList);
    }

    private void send(final List<PhoneBookModel> sendList) {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(state == 0 ? R.string.TRCMD_SendState_Sent
                        : state == 1803 ? R.string.TRCMD_SendState_Queued : R.string.TRCMD_SendState_Failed);
                if (state == 0 || state == 1803) {
                    phoneBookList = sendList;
                    phoneBookListAdapter.updateListView(phoneBookList);
                    edit(-1);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        edit(-1);
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_phonebook_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

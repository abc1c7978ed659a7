/*
 * Edits a list of contacts for several phone-list commands, with CmdCode deciding which form
 * fields show and which are required. initView loads the passed list into the inherited itemList
 * and shows or hides the name, short-number and SOS controls. fill copies a contact, or a blank
 * one for a negative position, into the form. item validates the form and builds the contact to
 * store, returning null to refuse it. The rules for name, short number and SOS flag are keyed on
 * the same codes in initView and item, so a change to one must be mirrored in the other.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.PhoneBookListAdapter;
import com.lanvitor.watch.model.PhoneBookModel;

import java.util.List;

/**
 * Phone book, white list and short numbers (0133, 1106, 1315, 0081, 0304, 0142, 9016), extra "PhoneBookList".
 * The form below the list adds a contact (toolbar add) or edits the tapped one; Save and Delete send the whole
 * list as JSON and the list changes only when the watch service takes it. 0081 has no name, 0304 needs a short
 * number, 0142 and 9016 carry the SOS flag.
 */
public class Command_PhoneBookList_Activity extends Command_EditList_Activity<PhoneBookModel> {
    private EditText Name_EditText, Number_EditText, ShortNumber_EditText;
    private CheckBox SOS_CheckBox;

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        List<PhoneBookModel> list = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        // Without the extra, the list simply starts empty.
        if (list != null) {
            itemList.addAll(list);
        }
        Name_EditText = findViewById(R.id.Name_EditText);
        Number_EditText = findViewById(R.id.Number_EditText);
        ShortNumber_EditText = findViewById(R.id.ShortNumber_EditText);
        SOS_CheckBox = findViewById(R.id.SOS_CheckBox);
        Name_EditText.setVisibility(CmdCode.equals("0081") ? View.GONE : View.VISIBLE);
        ShortNumber_EditText.setVisibility(CmdCode.equals("0304") ? View.VISIBLE : View.GONE);
        SOS_CheckBox.setVisibility(CmdCode.equals("0142") || CmdCode.equals("9016") ? View.VISIBLE : View.GONE);
        initList(new PhoneBookListAdapter(context, itemList, CmdCode));
    }

    @Override
    protected void fill(int position) {
        // A negative position means a new contact, so the form is cleared to a default model's
        // values.
        PhoneBookModel phoneBookModel = position < 0 ? new PhoneBookModel() : itemList.get(position);
        Name_EditText.setText(phoneBookModel.Name);
        Number_EditText.setText(phoneBookModel.Number);
        ShortNumber_EditText.setText(phoneBookModel.ShortNumber);
        // Only SosFlag 1 counts as checked; any other value unchecks the box.
        SOS_CheckBox.setChecked(phoneBookModel.SosFlag == 1);
    }

    @Override
    protected PhoneBookModel item() {
        String name = Name_EditText.getText().toString().trim();
        String number = Number_EditText.getText().toString().trim();
        String shortNumber = ShortNumber_EditText.getText().toString().trim();
        // Name is required except for 0081, where it is hidden; the number is always required; the
        // short number is required only for 0304.
        if ((!CmdCode.equals("0081") && name.equals("")) || number.equals("")
                || (CmdCode.equals("0304") && shortNumber.equals(""))) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return null;
        }
        // Spaces and dashes are stripped, so "138 0000-0000" is stored as "13800000000"; anything
        // else outside "+" and 3 to 20 digits gives null.
        number = Command_SetNumber_Activity.phoneNumber(number);
        if (number == null) {
            getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneError));
            return null;
        }
        // A short number is 1 to 6 digits: "12" passes, while "1234567" and "12a" fail.
        if (CmdCode.equals("0304") && !shortNumber.matches("[0-9]{1,6}")) {
            getvDelegate().toastShort(getString(R.string.TRCMD_ShortNumberError));
            return null;
        }
        // Fields the form does not show keep their values when a contact is edited.
        PhoneBookModel phoneBookModel = new PhoneBookModel();
        // SelectPosition is the contact being edited; a negative value means a new contact, which
        // starts from defaults.
        if (SelectPosition >= 0) {
            PhoneBookModel old = itemList.get(SelectPosition);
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
        // SosFlag is overwritten only where the checkbox is shown; for other codes it keeps the
        // edited contact's value.
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            phoneBookModel.SosFlag = SOS_CheckBox.isChecked() ? 1 : 0;
        }
        return phoneBookModel;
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

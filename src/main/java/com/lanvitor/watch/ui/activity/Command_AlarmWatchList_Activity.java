/*
 * Edits the watch's alarm and reminder list on top of Command_EditList_Activity, which owns the
 * list, the form wiring and the sending. CmdCode picks the variant: 0146 shows the name box, 9017
 * shows the type radio group, and 0302 hides the form so the list is read-only. The base calls
 * fill() whenever a row is picked or the form is reset, and item() when Save is pressed. The
 * chosen repeat days live in Weeks between fill(), the week picker's result and item().
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.AlarmWatchListAdapter;
import com.lanvitor.watch.model.AlarmWatchesModel;
import com.lanvitor.watch.utils.CaseData;

import java.util.List;

/**
 * Alarm clocks and reminders (9017 medicine/drink/sedentary, 0116, 0057, 0146 smart reminder with its text, 0302
 * read-only), extra "AlarmWatchsList". Row switches send through AlarmWatchListAdapter. The form adds an alarm
 * (toolbar add) or edits the tapped one: time "HH:mm" and at least one weekday (WeekSelectActivity); Save and Delete
 * send the whole list as JSON and the list changes only when the watch service takes it.
 */
public class Command_AlarmWatchList_Activity extends Command_EditList_Activity<AlarmWatchesModel> {
    /**
     * Request code that lets onActivityResult tell the week picker's reply apart from other
     * results.
     */
    private static final int REQUESTWEEK = 100;
    /**
     * Strict 24-hour "HH:mm" with two digits on each side: "07:30" and "23:59" pass, while "7:30"
     * and "24:00" fail.
     */
    private static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";
    /**
     * Repeat days in the form WeekSelectActivity returns. An empty string means no day is picked,
     * and item() refuses that.
     */
    private String Weeks = "";
    private EditText Time_EditText, Name_EditText;
    private RadioGroup Type_RadioGroup;
    private TextView Repeat_TextView;

    @Override
    protected void initView() {
        // Read first, because the visibility checks below and editable(), which initList calls,
        // all compare it.
        CmdCode = getIntent().getStringExtra("CmdCode");
        // A missing extra leaves the list empty. itemList is final and shared with the adapter, so
        // entries are added to it rather than replacing it.
        List<AlarmWatchesModel> list = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchsList");
        if (list != null) {
            itemList.addAll(list);
        }
        Time_EditText = findViewById(R.id.Time_EditText);
        Name_EditText = findViewById(R.id.Name_EditText);
        Type_RadioGroup = findViewById(R.id.Type_RadioGroup);
        Repeat_TextView = findViewById(R.id.Repeat_TextView);
        // Hidden fields are still filled by fill(), but item() reads the name only for 0146 and
        // the type only for 9017.
        Name_EditText.setVisibility(CmdCode.equals("0146") ? View.VISIBLE : View.GONE);
        Type_RadioGroup.setVisibility(CmdCode.equals("9017") ? View.VISIBLE : View.GONE);
        Repeat_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current days so the picker opens with them already selected.
                Intent intent = new Intent(Command_AlarmWatchList_Activity.this, WeekSelectActivity.class);
                intent.putExtra("WeekStr", Weeks);
                startActivityForResult(intent, REQUESTWEEK);
            }
        });
        // Comes after the views are found, because initList ends with edit(-1), which calls fill()
        // and touches them.
        initList(new AlarmWatchListAdapter(context, itemList, CmdCode));
    }

    @Override
    protected boolean editable() {
        // For 0302 the base hides the form and adds neither row taps nor the add icon.
        return !CmdCode.equals("0302");
    }

    @Override
    protected void fill(int position) {
        // Position -1 (add) uses a fresh model, so the form shows that model's defaults.
        AlarmWatchesModel alarmWatchesModel = position < 0 ? new AlarmWatchesModel() : itemList.get(position);
        Time_EditText.setText(alarmWatchesModel.Time);
        Name_EditText.setText(alarmWatchesModel.Name);
        // Type 2 is drinking and 3 is sedentary; any other value, including 1, shows as medicine.
        // This matches the mapping in item().
        Type_RadioGroup.check(alarmWatchesModel.Type == 2 ? R.id.Drinking_RadioButton
                : alarmWatchesModel.Type == 3 ? R.id.Sedentariness_RadioButton : R.id.Medicine_RadioButton);
        // A null Weeks becomes "" so that the empty check in item() works.
        Weeks = alarmWatchesModel.Weeks == null ? "" : alarmWatchesModel.Weeks;
        Repeat_TextView.setText(new CaseData().getWeekStr(Weeks, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code's request is checked. A reply without data leaves Weeks as it was.
        if (requestCode == REQUESTWEEK && data != null) {
            Weeks = data.getStringExtra("WeekStr");
            Repeat_TextView.setText(new CaseData().getWeekStr(Weeks, this));
        }
    }

    @Override
    protected AlarmWatchesModel item() {
        // Trimmed before matching, so " 07:30 " passes.
        String time = Time_EditText.getText().toString().trim();
        String name = Name_EditText.getText().toString().trim();
        if (!time.matches(TIME)) {
            getvDelegate().toastShort(getString(R.string.TRCMD_AlarmTimeError));
            return null;
        }
        // The name is required only for 0146. The time error is reported before this check.
        if (Weeks.equals("") || (CmdCode.equals("0146") && name.equals(""))) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return null;
        }
        AlarmWatchesModel alarmWatchesModel = new AlarmWatchesModel();
        // When editing, fields the form does not show (IsEnable, BellType, and Name or Type for
        // other codes) are carried over from the old entry.
        if (SelectPosition >= 0) {
            AlarmWatchesModel old = itemList.get(SelectPosition);
            alarmWatchesModel.Name = old.Name;
            alarmWatchesModel.Type = old.Type;
            alarmWatchesModel.IsEnable = old.IsEnable;
            alarmWatchesModel.BellType = old.BellType;
        }
        alarmWatchesModel.Time = time;
        alarmWatchesModel.Weeks = Weeks;
        if (CmdCode.equals("0146")) {
            alarmWatchesModel.Name = name;
        }
        if (CmdCode.equals("9017")) {
            int checkedId = Type_RadioGroup.getCheckedRadioButtonId();
            // For example, Drinking checked gives 2, while no checked button (-1) or Medicine
            // gives 1.
            alarmWatchesModel.Type = checkedId == R.id.Drinking_RadioButton ? 2 : checkedId == R.id.Sedentariness_RadioButton ? 3 : 1;
        }
        return alarmWatchesModel;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarm_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

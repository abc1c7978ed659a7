/*
 * Edits the list of temperature-measuring times through the shared list-edit base class. initView
 * loads the passed list into itemList, and fill shows an entry or a blank form. item validates the
 * form and returns the entry to store, or null to refuse it.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.TemperatureListAdapter;
import com.lanvitor.watch.model.TemperatureModel;

import java.util.List;

/**
 * Body-temperature measuring times (9112), extra "TemperatureList": time "HH:mm" and Type 0 every day or 1 once.
 * The form adds a time (toolbar add) or edits the tapped one; Save and Delete send the whole list as JSON and the
 * list changes only when the watch service takes it.
 */
public class Command_TemperatureList_Activity extends Command_EditList_Activity<TemperatureModel> {
    /**
     * A 24-hour time with a two-digit hour and minute: "07:30" and "23:59" pass, while "7:30",
     * "24:00" and "12:60" fail.
     */
    private static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";
    private EditText Time_EditText;
    private RadioGroup Type_RadioGroup;

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        List<TemperatureModel> list = (List<TemperatureModel>) getIntent().getSerializableExtra("TemperatureList");
        // Without the extra, the list starts empty.
        if (list != null) {
            itemList.addAll(list);
        }
        Time_EditText = findViewById(R.id.Time_EditText);
        Type_RadioGroup = findViewById(R.id.Type_RadioGroup);
        initList(new TemperatureListAdapter(context, itemList));
    }

    @Override
    protected void fill(int position) {
        TemperatureModel temperatureModel = position < 0 ? new TemperatureModel() : itemList.get(position);
        Time_EditText.setText(temperatureModel.Time);
        // Any Type other than 1 shows as every day.
        Type_RadioGroup.check(temperatureModel.Type == 1 ? R.id.Once_RadioButton : R.id.EveryDay_RadioButton);
    }

    @Override
    protected TemperatureModel item() {
        String time = Time_EditText.getText().toString().trim();
        if (!time.matches(TIME)) {
            getvDelegate().toastShort(getString(R.string.TRCMD_AlarmTimeError));
            return null;
        }
        // A fresh model is built every time; only Time and Type are set, and nothing is copied
        // from the entry being edited.
        TemperatureModel temperatureModel = new TemperatureModel();
        temperatureModel.Time = time;
        // Type is 1 only when Once is checked; every other case, including no selection, gives 0
        // (every day).
        temperatureModel.Type = Type_RadioGroup.getCheckedRadioButtonId() == R.id.Once_RadioButton ? 1 : 0;
        return temperatureModel;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_temperature_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

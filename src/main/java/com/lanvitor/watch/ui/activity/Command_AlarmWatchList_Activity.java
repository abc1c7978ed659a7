package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.AlarmWatchListAdapter;
import com.lanvitor.watch.model.AlarmWatchesModel;
import com.lanvitor.watch.utils.CaseData;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm clocks and reminders (9017 medicine/drink/sedentary, 0116, 0057, 0146 smart reminder with its text, 0302
 * read-only), extra "AlarmWatchsList". Row switches send through AlarmWatchListAdapter. The form adds an alarm
 * (toolbar add) or edits the tapped one: time "HH:mm" and at least one weekday (WeekSelectActivity); Save and Delete
 * send the whole list as JSON and the list changes only when the watch service takes it.
 */
public class Command_AlarmWatchList_Activity extends XActivity {
    private static final int REQUESTWEEK = 100;
    private static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private List<AlarmWatchesModel> alarmWatchesList = new ArrayList<>();
    private AlarmWatchListAdapter alarmWatchListAdapter;
    private int SelectPosition = -1;//-1: add
    private String Weeks = "";
    private EditText Time_EditText, Name_EditText;
    private RadioGroup Type_RadioGroup;
    private TextView Repeat_TextView, State_TextView;
    private Button Delete_Button;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        List<AlarmWatchesModel> list = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchsList");
        if (list != null) {
            alarmWatchesList = list;
        }
        Time_EditText = findViewById(R.id.Time_EditText);
        Name_EditText = findViewById(R.id.Name_EditText);
        Type_RadioGroup = findViewById(R.id.Type_RadioGroup);
        Repeat_TextView = findViewById(R.id.Repeat_TextView);
        Delete_Button = findViewById(R.id.Delete_Button);
        State_TextView = findViewById(R.id.State_TextView);
        Name_EditText.setVisibility(CmdCode.equals("0146") ? View.VISIBLE : View.GONE);
        Type_RadioGroup.setVisibility(CmdCode.equals("9017") ? View.VISIBLE : View.GONE);
        alarmWatchListAdapter = new AlarmWatchListAdapter(context, alarmWatchesList, CmdCode);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(alarmWatchListAdapter);
        if (CmdCode.equals("0302")) {
            findViewById(R.id.Edit_LinearLayout).setVisibility(View.GONE);
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit(i);
            }
        });
        Repeat_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Command_AlarmWatchList_Activity.this, WeekSelectActivity.class);
                intent.putExtra("WeekStr", Weeks);
                startActivityForResult(intent, REQUESTWEEK);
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
                List<AlarmWatchesModel> sendList = new ArrayList<>(alarmWatchesList);
                sendList.remove(SelectPosition);
                send(sendList);
            }
        });
        edit(-1);
    }

    /** Fills the form with the alarm at position, or empties it to add one (-1). */
    private void edit(int position) {
        SelectPosition = position;
        AlarmWatchesModel alarmWatchesModel = position < 0 ? new AlarmWatchesModel() : alarmWatchesList.get(position);
        Time_EditText.setText(alarmWatchesModel.Time);
        Name_EditText.setText(alarmWatchesModel.Name);
        Type_RadioGroup.check(alarmWatchesModel.Type == 2 ? R.id.Drinking_RadioButton
                : alarmWatchesModel.Type == 3 ? R.id.Sedentariness_RadioButton : R.id.Medicine_RadioButton);
        Weeks = alarmWatchesModel.Weeks == null ? "" : alarmWatchesModel.Weeks;
        Repeat_TextView.setText(new CaseData().getWeekStr(Weeks, this));
        Delete_Button.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTWEEK && data != null) {
            Weeks = data.getStringExtra("WeekStr");
            Repeat_TextView.setText(new CaseData().getWeekStr(Weeks, this));
        }
    }

    private void save() {
        String time = Time_EditText.getText().toString().trim();
        String name = Name_EditText.getText().toString().trim();
        if (!time.matches(TIME)) {
            getvDelegate().toastShort(getString(R.string.TRCMD_AlarmTimeError));
            return;
        }
        if (Weeks.equals("") || (CmdCode.equals("0146") && name.equals(""))) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return;
        }
        AlarmWatchesModel alarmWatchesModel = new AlarmWatchesModel();
        if (SelectPosition >= 0) {
            AlarmWatchesModel old = alarmWatchesList.get(SelectPosition);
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
            alarmWatchesModel.Type = checkedId == R.id.Drinking_RadioButton ? 2 : checkedId == R.id.Sedentariness_RadioButton ? 3 : 1;
        }
        List<AlarmWatchesModel> sendList = new ArrayList<>(alarmWatchesList);
        if (SelectPosition < 0) {
            sendList.add(alarmWatchesModel);
        } else {
            sendList.set(SelectPosition, alarmWatchesModel);
        }
        send(sendList);
    }

    private void send(final List<AlarmWatchesModel> sendList) {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(state == 0 ? R.string.TRCMD_SendState_Sent
                        : state == 1803 ? R.string.TRCMD_SendState_Queued : R.string.TRCMD_SendState_Failed);
                if (state == 0 || state == 1803) {
                    alarmWatchesList = sendList;
                    alarmWatchListAdapter.updateListView(alarmWatchesList);
                    edit(-1);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!CmdCode.equals("0302")) {
            menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        }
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

package com.lanvitor.watch.ui.activity;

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
import com.lanvitor.watch.adapter.TemperatureListAdapter;
import com.lanvitor.watch.model.TemperatureModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body-temperature measuring times (9112), extra "TemperatureList": time "HH:mm" and Type 0 every day or 1 once.
 * The form adds a time (toolbar add) or edits the tapped one; Save and Delete send the whole list as JSON and the
 * list changes only when the watch service takes it.
 */
public class Command_TemperatureList_Activity extends XActivity {
    private static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";
    private DeviceListUtil deviceListUtil;
    private String CmdCode = "";
    private List<TemperatureModel> temperatureList = new ArrayList<>();
    private TemperatureListAdapter temperatureListAdapter;
    private int SelectPosition = -1;//-1: add
    private EditText Time_EditText;
    private RadioGroup Type_RadioGroup;
    private Button Delete_Button;
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        List<TemperatureModel> list = (List<TemperatureModel>) getIntent().getSerializableExtra("TemperatureList");
        if (list != null) {
            temperatureList = list;
        }
        Time_EditText = findViewById(R.id.Time_EditText);
        Type_RadioGroup = findViewById(R.id.Type_RadioGroup);
        Delete_Button = findViewById(R.id.Delete_Button);
        State_TextView = findViewById(R.id.State_TextView);
        temperatureListAdapter = new TemperatureListAdapter(context, temperatureList);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(temperatureListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit(i);
            }
        });
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = Time_EditText.getText().toString().trim();
                if (!time.matches(TIME)) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_AlarmTimeError));
                    return;
                }
                TemperatureModel temperatureModel = new TemperatureModel();
                temperatureModel.Time = time;
                temperatureModel.Type = Type_RadioGroup.getCheckedRadioButtonId() == R.id.Once_RadioButton ? 1 : 0;
                List<TemperatureModel> sendList = new ArrayList<>(temperatureList);
                if (SelectPosition < 0) {
                    sendList.add(temperatureModel);
                } else {
                    sendList.set(SelectPosition, temperatureModel);
                }
                send(sendList);
            }
        });
        Delete_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TemperatureModel> sendList = new ArrayList<>(temperatureList);
                sendList.remove(SelectPosition);
                send(sendList);
            }
        });
        edit(-1);
    }

    /** Fills the form with the time at position, or empties it to add one (-1). */
    private void edit(int position) {
        SelectPosition = position;
        TemperatureModel temperatureModel = position < 0 ? new TemperatureModel() : temperatureList.get(position);
        Time_EditText.setText(temperatureModel.Time);
        Type_RadioGroup.check(temperatureModel.Type == 1 ? R.id.Once_RadioButton : R.id.EveryDay_RadioButton);
        Delete_Button.setVisibility(position < 0 ? View.GONE : View.VISIBLE);
    }

    private void send(final List<TemperatureModel> sendList) {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(sendList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                State_TextView.setText(state == 0 ? R.string.TRCMD_SendState_Sent
                        : state == 1803 ? R.string.TRCMD_SendState_Queued : R.string.TRCMD_SendState_Failed);
                if (state == 0 || state == 1803) {
                    temperatureList = sendList;
                    temperatureListAdapter.updateListView(temperatureList);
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

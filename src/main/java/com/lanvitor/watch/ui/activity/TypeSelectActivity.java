/*
 * Builds the option list for the command in extra "CmdCode" from a string-array resource and
 * passes the current value to the adapter. A tap sends the chosen value through DeviceListUtil,
 * and the send's state is shown in State_TextView. Only when the watch service takes the command
 * does the chosen value become TypeStr, after which the list is rebuilt around it.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.SelectListAdapter;
import com.lanvitor.watch.model.SelectModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single choice of a mode (0120 working mode, 0078 tracking mode, 1116 scenery mode, 9109 call answering).
 * "TypeStr" is the current value; tapping another option sends its value, e.g. "2".
 */
public class TypeSelectActivity extends XActivity {
    private DeviceListUtil deviceListUtil;
    /**
     * A required extra: initView calls equals on it directly.
     */
    private String CmdCode = "";
    /**
     * Stays empty when the extra is absent, so no option value equals it unless that value is
     * itself empty.
     */
    private String TypeStr = "";
    private List<SelectModel> selectList = new ArrayList<>();
    private ListView listView;
    private TextView State_TextView;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        if (getIntent().getStringExtra("TypeStr") != null) {
            TypeStr = getIntent().getStringExtra("TypeStr");
        }
        // Any other code maps to 0, leaving the list empty.
        int optionsId = CmdCode.equals("0120") ? R.array.TRCMD_TypeOptions_0120
                : CmdCode.equals("0078") ? R.array.TRCMD_TypeOptions_0078
                : CmdCode.equals("1116") ? R.array.TRCMD_TypeOptions_1116
                : CmdCode.equals("9109") ? R.array.TRCMD_TypeOptions_9109 : 0;
        if (optionsId != 0) {
            // Each option is "value:name".
            for (String option : getResources().getStringArray(optionsId)) {
                SelectModel selectModel = new SelectModel();
                // Splits at the first colon, so "2:Normal" gives Value "2" and Name "Normal"; any
                // later colon stays in Name.
                selectModel.Value = option.substring(0, option.indexOf(':'));
                selectModel.Name = option.substring(option.indexOf(':') + 1);
                selectList.add(selectModel);
            }
        }
        State_TextView = findViewById(R.id.State_TextView);
        listView = findViewById(R.id.listView);
        listView.setAdapter(new SelectListAdapter(context, selectList, TypeStr));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final String value = selectList.get(i).Value;
                // The current mode needs no command.
                if (value.equals(TypeStr)) {
                    return;
                }
                // The listener is attached after the request starts; the reply is handed back
                // later on the main thread, so the listener is in place by then.
                deviceListUtil.sendCommand(CmdCode, value).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        State_TextView.setText(DeviceListUtil.stateText(state));
                        // Both 0 (sent) and 1803 (queued) count as taken, so a queued command
                        // already updates TypeStr. A value of -1 or any other State only updates
                        // the text.
                        if (DeviceListUtil.taken(state)) {
                            TypeStr = value;
                            // A fresh adapter is built with the new TypeStr instead of updating
                            // the old one.
                            listView.setAdapter(new SelectListAdapter(TypeSelectActivity.this, selectList, TypeStr));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

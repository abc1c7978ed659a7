/*
 * Shows the class-time slots for one command and opens Command_ClassTimeEdit_Activity to change a
 * slot or add one. The list arrives as a serializable intent extra. It goes to the editor together
 * with CmdCode, CmdName, CmdValue, EditType and SelectPosition. After a send in state 0 or 1803,
 * the editor returns the whole schedule as JSON, which replaces the local list and refreshes the
 * adapter.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.ClassTimeListAdapter;
import com.lanvitor.watch.model.ClassTimeModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程闹钟、上课时间段设置 列表
 */
public class Command_ClassTimeList_Activity extends XActivity {

    /**
     * The editor is started with this code for both edits and additions, so one result branch
     * handles both.
     */
    private static final int REQUESTEDIT = 100;
    private DeviceListUtil deviceListUtil;//设备列表工具类
    private SharedPref globalVariablesp;

    private ListView listView;
    private ClassTimeListAdapter classTimeListAdapter;
    private List<ClassTimeModel> classTimeModelList = new ArrayList<>();
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        classTimeModelList = (List<ClassTimeModel>) getIntent().getSerializableExtra("ClassTimeList");
        // The adapter also receives CmdCode. When results arrive, it is refreshed through
        // updateListView rather than rebuilt.
        classTimeListAdapter = new ClassTimeListAdapter(context,classTimeModelList,CmdCode);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(classTimeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent Intent = new Intent();
                Intent.setClass(context, Command_ClassTimeEdit_Activity.class);
                //修改
                Intent.putExtra("EditType", "Edit");
                // The tapped row index becomes SelectPosition, which the editor uses to fetch,
                // replace, delete and restore that slot.
                Intent.putExtra("SelectPosition", i);
                Intent.putExtra("ClassTimeList", (Serializable) classTimeModelList);//多参数传值
                Intent.putExtra("CmdValue", CmdValue);
                Intent.putExtra("CmdName", CmdName);
                Intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(Intent, REQUESTEDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Intent) {
        super.onActivityResult(requestCode, resultCode, Intent);

        if (requestCode == REQUESTEDIT) {
            // The editor sets a result intent only after a send in state 0 or 1803, so any other
            // return keeps the current list.
            if (Intent == null) {
                return;
            }
            CmdValue = Intent.getStringExtra("CmdValue");
            // The parsed JSON replaces the list object, so later taps and additions pass the
            // updated schedule to the editor.
            classTimeModelList = new Gson().fromJson(CmdValue, new TypeToken<List<ClassTimeModel>>() {
            }.getType());

            classTimeListAdapter.updateListView(classTimeModelList);
        }
    }
    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);//显示右边按钮
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Commands 9019 and 9110 allow a single slot; once one exists, the add button only shows a
        // notice.
        if ((CmdCode.equals("9019") || CmdCode.equals("9110")) && classTimeModelList.size() >= 1){
            Toast.makeText(context, R.string.App_Tips_Overflow, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, Command_ClassTimeEdit_Activity.class);
            intent.putExtra("EditType", "Add");
            // Add always targets index 0. The editor inserts the new slot there and removes it
            // from there again if sending fails.
            intent.putExtra("SelectPosition", 0);
            intent.putExtra("ClassTimeList", (Serializable) classTimeModelList);//多参数传值
            intent.putExtra("CmdValue", CmdValue);
            intent.putExtra("CmdName", CmdName);
            intent.putExtra("CmdCode", CmdCode);
            startActivityForResult(intent, REQUESTEDIT);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

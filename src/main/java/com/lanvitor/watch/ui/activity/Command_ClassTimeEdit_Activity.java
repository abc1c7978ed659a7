/*
 * Edits one time slot of a class-time schedule and sends the whole schedule to the device. A slot
 * holds a start, an end, and optionally weekdays and a main switch. initView reads the list, the
 * position and EditType ("Add" or "Edit") from the intent, picks the slot to edit, adapts the rows
 * to CmdCode, and then setView fills the fields. Time pickers and the weekday screen write into
 * selectClassTimeModel. Saving or deleting first changes classTimeModelList, then setAlarmWatch
 * sends it as JSON. A send in state 0 or 1803 returns that JSON to the caller and closes; any
 * other state undoes an add or a delete in the list.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ClassTimeModel;
import com.lanvitor.watch.utils.CaseData;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.ToolsClass;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程闹钟 ,上课时间段设置
 */
public class Command_ClassTimeEdit_Activity extends XActivity {
    /**
     * Request code for WeekSelectActivity; onActivityResult reads the chosen weekdays back under
     * this code.
     */
    private static final int REQUESTWEEK = 100;
    private static final int REQUESTTYPE = 101;
    private DeviceListUtil deviceListUtil;//设备列表工具类
    private SharedPref globalVariablesp;
    private String EditType = "";//新增，修改
    private String CmdValue = "";//从列表传递过来的设置值
    private String CmdName = "";//从列表传递过来的功能名
    private String CmdCode = "";//从列表传递过来的指令代码

    private List<ClassTimeModel> classTimeModelList = new ArrayList<>();
    /**
     * In Edit mode this field is replaced by the list element itself, so changes made here also
     * change that element of classTimeModelList. In Add mode it stays outside the list until
     * saving inserts it.
     */
    private ClassTimeModel selectClassTimeModel = new ClassTimeModel();//将当前选择修改的闹钟模型
    /**
     * Defaults to -1 when the extra is missing. The list screen passes the tapped index for Edit
     * and 0 for Add.
     */
    private int SelectPosition;//修改状态从ListPosition得时候的位置
    private RelativeLayout StartTime_RelativeLayout;//开始时间
    private TextView StartTime_TextView;
    private RelativeLayout EndTime_RelativeLayout;//结束时间
    private TextView EndTime_TextView;
    private RelativeLayout ClassTimeWeek_RelativeLayout;//星期
    private TextView ClassTimeWeek_TextView;
    private RelativeLayout Switch_RelativeLayout;
    private Switch Switch_Switch;
    private RelativeLayout Delete_RelativeLayout;
    /**
     * Hour/Minute and EndHour/EndMinute only seed the time pickers; the text fields and the model
     * hold the formatted "HH:mm" strings.
     */
    private int Hour;
    private int Minute;
    private int EndHour;
    private int EndMinute;
    /**
     * Set to "Delete" or "Save" before sending, so that a failed send knows whether a removed slot
     * must be put back.
     */
    private String clickMark = "";//保存或删除
    /**
     * Tells the shared time-picker callback whether the chosen time is the start or the end.
     */
    private String TimeMark = "";//开始或结束
    private TextView Tips_TextView;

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
        EditType = getIntent().getStringExtra("EditType");
        SelectPosition = getIntent().getIntExtra("SelectPosition", -1);
        classTimeModelList = (List<ClassTimeModel>) getIntent().getSerializableExtra("ClassTimeList");
        if (EditType.equals("Edit")) {
            selectClassTimeModel = classTimeModelList.get(SelectPosition);
        }
        StartTime_RelativeLayout = findViewById(R.id.StartTime_RelativeLayout);
        StartTime_TextView = findViewById(R.id.StartTime_TextView);
        EndTime_RelativeLayout = findViewById(R.id.EndTime_RelativeLayout);
        EndTime_TextView = findViewById(R.id.EndTime_TextView);
        ClassTimeWeek_RelativeLayout = findViewById(R.id.ClassTimeWeek_RelativeLayout);
        Tips_TextView = findViewById(R.id.Tips_TextView);
        ClassTimeWeek_TextView = findViewById(R.id.ClassTimeWeek_TextView);
        Switch_RelativeLayout = findViewById(R.id.Switch_RelativeLayout);
        Switch_Switch = findViewById(R.id.Switch_Switch);
        // Keeps MainSwitch at "1" or "0". This listener is attached before setView runs, so
        // setView's setChecked calls also pass through here.
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectClassTimeModel.MainSwitch = "1";
                } else {
                    selectClassTimeModel.MainSwitch = "0";
                }
            }
        });
        // Only commands 2812 and 9110 show the main switch row.
        if (CmdCode.equals("2812") || CmdCode.equals("9110")) {
            Switch_RelativeLayout.setVisibility(View.VISIBLE);
        }

        if (CmdCode.equals("9019")) {
            Tips_TextView.setText(getString(R.string.TRCMD_Command_9019Tips));
        } else if (CmdCode.equals("2812")) {
            Tips_TextView.setText(getString(R.string.TRCMD_Command_2812Tips));
        } else {
            Tips_TextView.setText(getString(R.string.TRCMD_Command_0117Tips));
        }


        // These four commands hide the weekday row, and onRight2ItemClick skips the weekday check
        // for the same four.
        if (CmdCode.equals("1107") || CmdCode.equals("9019") || CmdCode.equals("2812") || CmdCode.equals("9110")) {
            ClassTimeWeek_RelativeLayout.setVisibility(View.GONE);
        } else {
            ClassTimeWeek_RelativeLayout.setVisibility(View.VISIBLE);
        }
        Delete_RelativeLayout = findViewById(R.id.Delete_RelativeLayout);
        // In Add mode the delete row is left at its layout visibility. In Edit mode, command 9110
        // slots cannot be deleted from this screen.
        if (EditType.equals("Edit")) {
            if (CmdCode.equals("9110")) {
                Delete_RelativeLayout.setVisibility(View.GONE);
            } else {
                Delete_RelativeLayout.setVisibility(View.VISIBLE);
            }

        }
        StartTime_RelativeLayout.setOnClickListener(onClickListener);
        EndTime_RelativeLayout.setOnClickListener(onClickListener);
        ClassTimeWeek_RelativeLayout.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);
        setView();
    }

    public void setView() {
        if (EditType.equals("Edit")) {
            try {
                // Parses "HH:mm"; for example, "08:30" gives Hour 8 and Minute 30. A non-numeric
                // part is caught, and the fields after it stay unset.
                Hour = Integer.valueOf(selectClassTimeModel.StartTime.split(":")[0]);
                Minute = Integer.valueOf(selectClassTimeModel.StartTime.split(":")[1]);
                StartTime_TextView.setText(selectClassTimeModel.StartTime);
                EndHour = Integer.valueOf(selectClassTimeModel.EndTime.split(":")[0]);
                EndMinute = Integer.valueOf(selectClassTimeModel.EndTime.split(":")[1]);
                EndTime_TextView.setText(selectClassTimeModel.EndTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {//默认时间
            // Command 9019 defaults to a start of 20:00 and an end of 10:00, which lie inside the
            // windows onTimeSet checks for it. Other commands default to 07:00 to 16:00.
            if (CmdCode.equals("9019")) {
                StartTime_TextView.setText("20:00");
                EndTime_TextView.setText("10:00");
                selectClassTimeModel.StartTime = "20:00";
                selectClassTimeModel.EndTime = "10:00";
                Hour = 20;
                Minute = 0;
                EndHour = 10;
                EndMinute = 0;
            } else {
                StartTime_TextView.setText("07:00");
                EndTime_TextView.setText("16:00");
                selectClassTimeModel.StartTime = "07:00";
                selectClassTimeModel.EndTime = "16:00";
                Hour = 7;
                Minute = 0;
                EndHour = 16;
                EndMinute = 0;
            }
        }
        ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(selectClassTimeModel.Weeks, context));
        // With no stored MainSwitch, the switch keeps its layout state and the model field stays
        // unset until the user toggles it.
        if (selectClassTimeModel.MainSwitch != null && !selectClassTimeModel.MainSwitch.equals("")) {//上课闹钟的主开关
            try {
                if (selectClassTimeModel.MainSwitch.equals("1")) {
                    Switch_Switch.setChecked(true);
                } else {
                    Switch_Switch.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Intent) {
        super.onActivityResult(requestCode, resultCode, Intent);
        if (requestCode == REQUESTWEEK) {
            // If no result intent comes back, the current weekdays are kept.
            if (Intent == null) {
                return;
            }
            selectClassTimeModel.Weeks = Intent.getStringExtra("WeekStr");
            ClassTimeWeek_TextView.setText(new CaseData().getWeekStr(selectClassTimeModel.Weeks, context));
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent Intent = new Intent();
            switch (view.getId()) {
                case R.id.ClassTimeWeek_RelativeLayout://选择星期
                    Intent.putExtra("WeekStr", selectClassTimeModel.Weeks);
                    Intent.setClass(context, WeekSelectActivity.class);
                    startActivityForResult(Intent, REQUESTWEEK);
                    break;
                case R.id.Delete_RelativeLayout://删除
                    clickMark = "Delete";
                    // Removes by object. In Edit mode selectClassTimeModel is the element taken
                    // from the list, so the slot being edited is the one removed. A delete sends
                    // immediately, without going through the save button.
                    classTimeModelList.remove(selectClassTimeModel);
                    setAlarmWatch();
                    break;
                case R.id.StartTime_RelativeLayout://开始时间
                    TimeMark = "Start";
                    DatePopupWindow(Hour, Minute);
                    break;
                case R.id.EndTime_RelativeLayout://结束时间
                    TimeMark = "End";
                    DatePopupWindow(EndHour, EndMinute);
                    break;
            }
        }
    };

    public void setAlarmWatch() {
        // The caller has already modified the list before this send. On success, the same list is
        // serialized again and handed back as CmdValue.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(classTimeModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                if (state == 0 || state == 1803) {//0，指令发送成功;1803,指令排队中
                    Intent Intent = new Intent();
                    Intent.putExtra("CmdValue", new Gson().toJson(classTimeModelList));
                    setResult(Activity.RESULT_OK, Intent);
                    finish();
                } else {//指令发送失败或者发送超时,还原为之前的数据
                    // Add inserted the slot at index 0, and the list screen passes SelectPosition
                    // 0, so removing that index drops the new slot.
                    if (EditType.equals("Add")) {
                        classTimeModelList.remove(SelectPosition);
                    } else {
                        // A failed delete puts the slot back at its original index, or as the only
                        // item if the list is now empty. The screen stays open so the user can
                        // retry.
                        if (clickMark.equals("Delete")) {//删除
                            if (classTimeModelList.size() == 0) {
                                classTimeModelList.add(selectClassTimeModel);
                            } else {
                                classTimeModelList.add(SelectPosition, selectClassTimeModel);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the third menu item as Save.
        menu.getItem(2).setTitle(R.string.App_Save);//显示右边按钮
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The four commands without a weekday row save without checking Weeks; every other command
        // needs a non-empty weekday string.
        if (CmdCode.equals("1107") || CmdCode.equals("9019") || CmdCode.equals("2812") || CmdCode.equals("9110")) {
            clickMark = "Save";
            if (EditType.equals("Edit")) {
                // Edit replaces the slot in place. Add puts the slot at the front, which is the
                // index the failure path removes.
                classTimeModelList.set(SelectPosition, selectClassTimeModel);
            } else {
                classTimeModelList.add(0, selectClassTimeModel);
            }
            setAlarmWatch();
        } else {
            if (selectClassTimeModel.Weeks.equals("")) {
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            } else {
                clickMark = "Save";
                if (EditType.equals("Edit")) {
                    classTimeModelList.set(SelectPosition, selectClassTimeModel);
                } else {
                    classTimeModelList.add(0, selectClassTimeModel);
                }
                setAlarmWatch();
            }
        }
    }

    /**
     * 选择时间
     */
    public void DatePopupWindow(int hour, int minute) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                String hourStr = "";
                // Zero-pads both parts, so that for example 7 and 5 become "07:05" and every
                // stored time has the form "HH:mm".
                if (hourOfDay < 10) {
                    hourStr = "0" + hourOfDay;
                } else {
                    hourStr = hourOfDay + "";
                }
                String minuteStr = "";
                if (minuteOfHour < 10) {
                    minuteStr = "0" + minuteOfHour;
                } else {
                    minuteStr = minuteOfHour + "";
                }
                try {
                    // For 9019, the start and end are each checked against a fixed window by
                    // STimeCompare. A pick that fails shows the 9019 tip and keeps the old time.
                    if (CmdCode.equals("9019") && TimeMark.equals("Start")) {
                        ToolsClass tc = new ToolsClass();
                        //"20:00", "23:59"
                        if (!ToolsClass.STimeCompare("20:00", hourStr + ":" + minuteStr, "23:59")) {
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_9019Tips));
                            return;
                        }
                    }
                    if (CmdCode.equals("9019") && TimeMark.equals("End")) {
                        ToolsClass tc = new ToolsClass();
                        //"00:00","10:00"
                        if (!ToolsClass.STimeCompare("00:00", hourStr + ":" + minuteStr, "10:00")) {
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_9019Tips));
                            return;
                        }

                    }
                    // For other commands, a start is rejected when TimeCompare is true for it
                    // against the current end, and an end when TimeCompare is true for the current
                    // start against it. This checks the pair from both sides.
                    if (!CmdCode.equals("9019") && TimeMark.equals("Start")) {
                        ToolsClass tc = new ToolsClass();
                        if (tc.TimeCompare(hourStr + ":" + minuteStr, selectClassTimeModel.EndTime)) {
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                            return;
                        }
                    }
                    if (!CmdCode.equals("9019") && TimeMark.equals("End")) {
                        ToolsClass tc = new ToolsClass();
                        if (tc.TimeCompare(selectClassTimeModel.StartTime, hourStr + ":" + minuteStr)) {
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                            return;
                        }
                    }
                    // Only a pick that passed the checks gets here. It updates the picker seed,
                    // the text and the model together.
                    if (TimeMark.equals("Start")) {
                        Hour = hourOfDay;
                        Minute = minuteOfHour;
                        StartTime_TextView.setText(hourStr + ":" + minuteStr);
                        selectClassTimeModel.StartTime = hourStr + ":" + minuteStr;
                    } else {
                        EndHour = hourOfDay;
                        EndMinute = minuteOfHour;
                        EndTime_TextView.setText(hourStr + ":" + minuteStr);
                        selectClassTimeModel.EndTime = hourStr + ":" + minuteStr;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_classtime_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

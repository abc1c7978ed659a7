/*
 * Builds and immediately shows an AlertDialog holding either a DatePicker or a 24-hour TimePicker,
 * chosen by the DATE or TIME type and preset from an initial string. When confirm is pressed, it
 * hands the chosen value as "yyyy-MM-dd" or "HH:mm" text to a registered listener. The instance
 * itself is the picker's change listener, so every change rewrites the shared dateTime field that
 * the confirm handler later reads. The three-argument constructor and showDateTimeDialog both
 * build and show the dialog, while the one-argument constructor only stores the context. Without a
 * registered listener, confirm reports nothing.
 */
package com.lanvitor.watch.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.lanvitor.watch.R;
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择控件 (可选为 日期或者时间)
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    public static final int DATE = 0;
    public static final int TIME = 1;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private FrameLayout dateTimeLayout;
    private AlertDialog alertDialog;
    private int type;
    private Context context;
    private DateTimeSelectListener dateTimeSelectListener;
    /**
     * Holds the value to report. It stays null until the user changes the picker or an initial
     * value parses successfully; while it is null, confirm uses the current-time fallback.
     */
    private String dateTime;
    private String initDateTime;
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat df = null;

    private DateTimePickDialogUtil() {
    }

    public DateTimePickDialogUtil(Context context) {
        this.context = context;
    }

    public DateTimePickDialogUtil(Context context, String initDateTime,int type) {
        this.context = context;
        this.initDateTime = initDateTime;
        this.type = type;

        dateTimePicKDialog();
    }

    /**
     * Clears dateTime so a value left over from an earlier showing on the same instance is not
     * reported again, then rebuilds the dialog. Returns this so the listener can be set on the
     * result.
     */
    public DateTimePickDialogUtil showDateTimeDialog(String initDateTime,int type) {
        this.initDateTime = initDateTime;
        this.type = type;
        this.dateTime = null;

        return dateTimePicKDialog();
    }

    private void init() {

        Calendar calendar = Calendar.getInstance();

        if (initDateTime == null || "".equals(initDateTime)) {
            // With no initial string, text built from the current calendar is stored in
            // initDateTime. It is neither parsed nor copied to dateTime, so the pickers start at
            // the current moment.
            initDateTime = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "- " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        } else {
            if(type == DATE){
                df = dateSdf;
            }else{
                df = timeSdf;
            }
            try {
                // The parse format must match the type. On success, dateTime takes the initial
                // text, so confirming without a change reports it. On a parse failure, the
                // calendar keeps the current time and dateTime is left as it was.
                calendar.setTime(df.parse(initDateTime));
                dateTime = initDateTime;
            } catch (ParseException e) {
                e.printStackTrace();

                LogUtils.e(e.toString()+" dateTime="+dateTime);
            }
        }

        // Needs the picker that dateTimePicKDialog created for the same type, so type must be DATE
        // or TIME. datePicker.init also registers this instance as the date change listener.
        if(type == DATE){
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);
        }else{
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    /***
     * 弹出日期时间选择框方法
     */
    private DateTimePickDialogUtil dateTimePicKDialog() {
        dateTimeLayout = new FrameLayout(context);
        if(this.type == DATE){
            this.datePicker = new DatePicker(context);
            // 86400*1000 is 86,400,000 milliseconds (one day) and fits in an int, so the latest
            // selectable date is one day after now.
            this.datePicker.setMaxDate(new Date().getTime()+86400*1000);
            dateTimeLayout.addView(datePicker);
        }else if(this.type == TIME){
            this.timePicker = new TimePicker(context);
            this.timePicker.setIs24HourView(true);
            this.timePicker.setOnTimeChangedListener(this);
            dateTimeLayout.addView(timePicker);
        }

        init();

        alertDialog = new AlertDialog.Builder(context).setView(dateTimeLayout)
                .setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (dateTimeSelectListener != null) {

                            // When nothing changed and no initial value parsed, the current date
                            // or time is formatted instead, for example "14:07" for a time picker
                            // at that moment.
                            if(dateTime==null){
                                if(type == DATE){
                                    dateTime = dateSdf.format(new Date());
                                }else if(type == TIME){
                                    dateTime = timeSdf.format(new Date());
                                }
                            }

                            dateTimeSelectListener.onDateTimeSelectListener(dateTime,type);
                        }
                    }
                }).setNegativeButton(R.string.App_Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();

        return this;
    }

    /**
     * Puts the chosen hour and minute on a calendar for today only so they can be formatted; hour
     * 7 and minute 5 become "07:05".
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE,minute);

        this.dateTime = timeSdf.format(calendar.getTime());

        LogUtils.e(" dateTime="+dateTime+"  dialog="+alertDialog);

    }

    /**
     * Reads the values back from datePicker instead of using the parameters. DatePicker and
     * Calendar both count months from zero, so month index 0 passes through and formats as "01".
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), // 年
                datePicker.getMonth(), //月
                datePicker.getDayOfMonth(), // 日
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        dateTime = dateSdf.format(calendar.getTime());
    }

    public void setonDateTimeSelectListener(DateTimeSelectListener dateTimeSelectListener) {
        this.dateTimeSelectListener = dateTimeSelectListener;
    }

    public interface DateTimeSelectListener {
        void onDateTimeSelectListener(String date,int type);
    }
}

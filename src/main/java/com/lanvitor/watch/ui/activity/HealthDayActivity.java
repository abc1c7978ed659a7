/*
 * A shared day-by-day frame for the health charts. It keeps the chosen day in currentTime and
 * shows its date and weekday. Every way of changing the day goes through setDay, which shows the
 * progress view and calls the subclass's load. initView runs initContent before the first setDay,
 * so the subclass's views exist by the time load and its reply use them. The subclass's reply
 * handler calls finishLoad, and network failures come to showError; both stop the refresh spinner.
 * The static helpers give every subclass the same chart styling, line styling, index-based x
 * labels and time-of-day cutting.
 */
package com.lanvitor.watch.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Base of the step, sleep, heart-rate and blood-pressure screens: one day ("yyyy-MM-dd") at a time, chosen
 * with the back and next arrows (next stops at today), the calendar in toolbar item 2 or pull-to-refresh.
 */
public abstract class HealthDayActivity<P> extends XActivity<P> implements SpringView.OnFreshListener, View.OnClickListener {
    /**
     * These are the shared line colours; the step, sleep and pressure screens pick one per line.
     */
    protected static final int ORANGE = Color.parseColor("#FE7902"), BLUE = Color.parseColor("#1E88E5");

    protected SharedPref sp;
    protected ProgressView progressView;
    /**
     * This is empty until initView sets today. onClick and the date picker both read it as
     * yyyy-MM-dd, and the picker splits it on "-" into three integers.
     */
    protected String currentTime = "";
    private SpringView refreshLayout;
    private TextView week_TextView;
    private TextView date_textView;

    /** Finds the screen's own views; runs before the first load. */
    protected abstract void initContent();

    /** Requests the readings of the day; the presenter's reply or showError ends the load. */
    protected abstract void load(String day);

    @Override
    public void init() {
        progressView = new ProgressView(this);
        sp = SharedPref.getInstance(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.MyRefreshLayout);
        refreshLayout.setListener(this);
        refreshLayout.setType(SpringView.Type.FOLLOW);
        refreshLayout.setHeader(new DefaultHeader(this));
        week_TextView = findViewById(R.id.Week_TextView);
        date_textView = findViewById(R.id.Date_TextView);
        findViewById(R.id.Back_Image).setOnClickListener(this);
        findViewById(R.id.Next_Image).setOnClickListener(this);
        initContent();
        // The first load is of today's date as returned by ToolsClass.getCurrentTime.
        setDay(ToolsClass.getCurrentTime());
    }

    /**
     * This is the single entry point for changing the day. It stores the day, updates both labels,
     * then loads, so a refresh or an arrow tap always reloads the day that is shown.
     */
    protected void setDay(String day) {
        currentTime = day;
        date_textView.setText(day);
        week_TextView.setText(ToolsClass.getTodayWeekStr(day, this));
        progressView.show();
        load(day);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Back_Image) {
            setDay(ToolsClass.getSpecifiedDayBefore(currentTime));
            return;
        }
        // Any click other than Back_Image is treated as the next arrow. When DateCompare returns
        // true for the next day against today, or either date fails to parse, the day stays
        // unchanged.
        String next = ToolsClass.getSpecifiedDayAfter(currentTime);
        try {
            if (ToolsClass.DateCompare(next, ToolsClass.getCurrentTime())) return;
        } catch (ParseException e) {
            return;
        }
        setDay(next);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Gives the toolbar item at index 2 the white date icon before the menu is shown.
        menu.getItem(2).setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The picker opens on the shown day. DatePickerDialog months are 0-based, hence the minus
        // 1 here and the plus 1 when formatting, so month index 2 comes back as "03".
        String[] d = currentTime.split("-");
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, y, m, day) -> setDay(String.format(Locale.US, "%d-%02d-%02d", y, m + 1, day)),
                Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        // Days after the current moment cannot be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the day already shown.
        setDay(currentTime);
    }

    /**
     * The pull-up gesture has no action here.
     */
    @Override
    public void onLoadmore() {
    }

    public void showError(NetError error) {
        // Stopping the refresh header here, as well as in finishLoad, keeps the spinner from
        // staying up after a failed request.
        refreshLayout.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /** Ends the load: App_NoData when the day has no readings. */
    protected void finishLoad(boolean empty) {
        refreshLayout.onFinishFreshAndLoad();
        if (empty) progressView.failed(R.string.App_NoData);
        else progressView.hide();
    }

    protected static void initChart(LineChart chart) {
        // An empty description and empty no-data text keep the chart blank until data arrives. The
        // empty-day message comes from the progress view instead.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText("");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indexes, which showChart's formatter maps to label
        // strings.
        chart.getXAxis().setGranularity(1f);
        chart.getAxisRight().setEnabled(false);
        // The left axis starts at zero, and the right axis is disabled so values are read on one
        // scale.
        chart.getAxisLeft().setStartAtZero(true);
    }

    protected static LineDataSet line(List<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setLineWidth(1.5f);
        set.setColor(color);
        set.setCircleColor(color);
        set.setValueTextColor(color);
        set.setValueTextSize(10f);
        return set;
    }

    /** Shows the lines, entry x = i labelled labels[i]; a legend only when there are several lines. */
    protected static void showChart(LineChart chart, List<String> labels, LineDataSet... sets) {
        // The formatter rounds the axis value to an index and gives an empty label outside the
        // list. With three labels, value 2.0 shows labels[2] and value 3.0 shows nothing.
        chart.getXAxis().setValueFormatter((value, axis) -> {
            int i = Math.round(value);
            return i < 0 || i >= labels.size() ? "" : labels.get(i);
        });
        chart.getLegend().setEnabled(sets.length > 1);
        // Setting new data each time replaces the previous day's lines, and invalidate redraws the
        // chart at once.
        chart.setData(new LineData(new ArrayList<ILineDataSet>(Arrays.asList(sets))));
        chart.invalidate();
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm..." time. */
    protected static String hm(String time) {
        // For a value shaped like yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm. Null or
        // shorter strings give an empty label.
        return time != null && time.length() >= 16 ? time.substring(11, 16) : "";
    }
}

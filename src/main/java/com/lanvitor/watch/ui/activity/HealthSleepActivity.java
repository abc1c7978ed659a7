/*
 * Fetches the sleep sessions for the chosen day and shows them as deep and light lines plus summed
 * totals. load sends a request spanning 00:00:00 to 23:59:59 of that day for the stored device Id.
 * The reply reaches showDate, which ends the load and sums seconds and wake counts over all
 * sessions in reply order. Seconds are converted to hours only for display.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HealthSleepModel;
import com.lanvitor.watch.model.HealthSleepRequestModel;
import com.lanvitor.watch.present.HealthSleepPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep that ended on the chosen day: deep and light hours of each session in a chart, with the totals
 * (hours) and the times woken.
 */
public class HealthSleepActivity extends HealthDayActivity<HealthSleepPresent> {
    private LineChart mLineChart;
    private TextView sleep_total_tv;
    private TextView sleep_deep_tv;
    private TextView sleep_light_tv;
    private TextView sleep_wake_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_sleep;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HealthVC_Sleep);
    }

    @Override
    public HealthSleepPresent newP() {
        return new HealthSleepPresent();
    }

    @Override
    protected void initContent() {
        mLineChart = findViewById(R.id.chart);
        sleep_total_tv = findViewById(R.id.sleep_total_tv);
        sleep_deep_tv = findViewById(R.id.sleep_deep_tv);
        sleep_light_tv = findViewById(R.id.sleep_light_tv);
        sleep_wake_tv = findViewById(R.id.sleep_wake_tv);
        initChart(mLineChart);
    }

    @Override
    protected void load(String day) {
        HealthSleepRequestModel request = new HealthSleepRequestModel();
        request.Token = sp.getString("Access_Token", "");
        // The device is identified by the stored Id, or -1 when none is saved, while the other
        // health screens send SerialNumber.
        request.DeviceId = sp.getInt("Id", -1);
        request.StartTime = day + " 00:00:00";
        request.EndTime = day + " 23:59:59";
        // The token travels both inside the request and as the call's first argument.
        getP().getHealthSleep(request.Token, request);
    }

    /** Seconds as hours with one decimal, e.g. 36000 gives 10.0. */
    private static float hours(int seconds) {
        // Dividing by 360 gives tenths of an hour, which are rounded and then divided by 10. For
        // example, 5400 seconds gives 15 tenths, so 1.5.
        return Math.round(seconds / 360f) / 10f;
    }

    public void showDate(HealthSleepModel model) {
        List<HealthSleepModel.SleepItemsBean> items = model.SleepItems == null ? new ArrayList<>() : model.SleepItems;
        finishLoad(items.isEmpty());
        ArrayList<Entry> deep = new ArrayList<>();
        ArrayList<Entry> light = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // Totals are kept in whole seconds and converted once, so per-session rounding does not
        // add up in the displayed totals.
        int total = 0, deepSec = 0, lightSec = 0, wake = 0;
        for (HealthSleepModel.SleepItemsBean item : items) {
            total += item.TotalSec;
            deepSec += item.DeepSleepSec;
            lightSec += item.LightSleepSec;
            wake += item.Wake;
            deep.add(new Entry(labels.size(), hours(item.DeepSleepSec)));
            light.add(new Entry(labels.size(), hours(item.LightSleepSec)));
            // Each session is labelled by its start and end times, e.g. 23:10-06:45.
            labels.add(hm(item.StartTime) + "-" + hm(item.EndTime));
        }
        String unit = getString(R.string.App_Hour);
        sleep_total_tv.setText(hours(total) + unit);
        sleep_deep_tv.setText(hours(deepSec) + unit);
        sleep_light_tv.setText(hours(lightSec) + unit);
        // Wake is a count, so it is shown without a unit.
        sleep_wake_tv.setText(String.valueOf(wake));
        showChart(mLineChart, labels, line(deep, getString(R.string.HealthVC_DeepSleep), BLUE),
                line(light, getString(R.string.HealthVC_LightSleep), ORANGE));
    }
}

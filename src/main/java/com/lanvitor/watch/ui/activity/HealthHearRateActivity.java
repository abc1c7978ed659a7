/*
 * Turns one day's heart-rate reply into a single chart line with max, min and average texts. It
 * follows the blood-pressure screen's path: load asks the presenter for TypeId 1 over the chosen
 * day. showDate then ends the load, walks the items oldest first and feeds showChart.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.present.HealthHearRatePresent;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's heart-rate readings (Heartbeat) as a line chart with max, min and average.
 */
public class HealthHearRateActivity extends HealthDayActivity<HealthHearRatePresent> {
    /** Health/GetHealthByType's TypeId for heart rate (3 is temperature, 6 blood oxygen). */
    public static final int TYPE_ID = 1;

    private LineChart mLineChart;
    private TextView max_tv;
    private TextView min_tv;
    private TextView ave_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_temperature;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HealthVC_Heatrate);
    }

    @Override
    public HealthHearRatePresent newP() {
        return new HealthHearRatePresent();
    }

    @Override
    protected void initContent() {
        mLineChart = findViewById(R.id.chart);
        max_tv = findViewById(R.id.temperature_max_tv);
        min_tv = findViewById(R.id.temperature_min_tv);
        ave_tv = findViewById(R.id.temperature_ave_tv);
        initChart(mLineChart);
    }

    @Override
    protected void load(String day) {
        // This uses the same request model as the pressure screen and differs only in TypeId.
        // Setting Start and End both to the day limits the request to that day.
        HeartrateAndBloodRequestModel request = new HeartrateAndBloodRequestModel();
        request.TypeId = TYPE_ID;
        request.Imei = sp.getString("SerialNumber", "");
        request.Start = day;
        request.End = day;
        getP().getHealthByType(sp.getString("Access_Token", ""), request);
    }

    public void showDate(HeartrateAndBloodModel model) {
        List<HeartrateAndBloodModel.ItemsBean> items = model.Items == null ? new ArrayList<>() : model.Items;
        finishLoad(items.isEmpty());
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int max = 0, min = 0, sum = 0;
        // The reply lists the newest reading first: walked backwards, the chart runs in time order.
        for (int i = items.size() - 1; i >= 0; i--) {
            int v = items.get(i).Heartbeat;
            // The first entry seeds max and min. An empty list therefore leaves both at 0, and a
            // day with one reading shows that reading for all three values.
            max = entries.isEmpty() ? v : Math.max(max, v);
            min = entries.isEmpty() ? v : Math.min(min, v);
            sum += v;
            entries.add(new Entry(entries.size(), v));
            labels.add(hm(items.get(i).LastUpdate));
        }
        String unit = " " + getString(R.string.App_HeartrateUnit);
        max_tv.setText(max + unit);
        min_tv.setText(min + unit);
        // The float division and max(1, …) give a rounded average, and 0 on an empty day. For
        // example, 70, 75 and 81 sum to 226, and 226 / 3 ≈ 75.33 is shown as 75.
        ave_tv.setText(Math.round(sum / (float) Math.max(1, items.size())) + unit);
        // The line label reuses the screen title string, and showChart hides the legend because
        // there is only one line.
        showChart(mLineChart, labels, line(entries, getString(R.string.HealthVC_Heatrate), ORANGE));
    }
}

/*
 * Turns one day's blood-pressure reply into two chart lines and three summary texts.
 * HealthDayActivity calls load for the chosen day, and the presenter's reply arrives in showDate.
 * showDate first ends the progress state through finishLoad. It then walks the items once,
 * building systolic and diastolic entries with their time labels and keeping running extremes and
 * sums, and finally hands both lines to showChart.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.present.HealthBloodPressurePrensent;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's blood-pressure readings (Shrink systolic, Diastolic) as two lines, with max, min and average
 * shown as "systolic/diastolic".
 */
public class HealthBloodPressureActivity extends HealthDayActivity<HealthBloodPressurePrensent> {
    /** Health/GetHealthByType's TypeId for blood pressure (3 is temperature, 6 blood oxygen). */
    public static final int TYPE_ID = 2;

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
        return getString(R.string.HealthVC_BloodPressure);
    }

    @Override
    public HealthBloodPressurePrensent newP() {
        return new HealthBloodPressurePrensent();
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
        // Start and End are both the chosen day, so the request covers that single day. The device
        // and token come from the SerialNumber and Access_Token preferences, which default to
        // empty strings.
        HeartrateAndBloodRequestModel request = new HeartrateAndBloodRequestModel();
        request.TypeId = TYPE_ID;
        request.Imei = sp.getString("SerialNumber", "");
        request.Start = day;
        request.End = day;
        getP().getHealthByType(sp.getString("Access_Token", ""), request);
    }

    public void showDate(HeartrateAndBloodModel model) {
        // A missing Items list is treated as empty, so the screen shows App_NoData instead of
        // failing.
        List<HeartrateAndBloodModel.ItemsBean> items = model.Items == null ? new ArrayList<>() : model.Items;
        finishLoad(items.isEmpty());
        ArrayList<Entry> systolic = new ArrayList<>();
        ArrayList<Entry> diastolic = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        float sMax = 0, sMin = 0, sSum = 0, dMax = 0, dMin = 0, dSum = 0;
        // The reply lists the newest reading first: walked backwards, the chart runs in time order.
        for (int i = items.size() - 1; i >= 0; i--) {
            float s = items.get(i).Shrink, d = items.get(i).Diastolic;
            // The first reading seeds all four extremes. Without this, a day whose lowest systolic
            // is 120 would report a minimum of 0 from the initial value.
            boolean first = labels.isEmpty();
            sMax = first ? s : Math.max(sMax, s);
            sMin = first ? s : Math.min(sMin, s);
            dMax = first ? d : Math.max(dMax, d);
            dMin = first ? d : Math.min(dMin, d);
            sSum += s;
            dSum += d;
            // Both lines use the current label count as x, so the systolic and diastolic points of
            // one reading share one x and one time label.
            systolic.add(new Entry(labels.size(), s));
            diastolic.add(new Entry(labels.size(), d));
            labels.add(hm(items.get(i).LastUpdate));
        }
        // Dividing by at least 1 keeps an empty day's average at 0 instead of NaN. For example,
        // systolic 120 and 131 give 251 / 2 = 125.5, which is shown rounded as 126.
        int n = Math.max(1, items.size());
        String unit = " " + getString(R.string.App_BPUnit);
        // Each text reads systolic/diastolic followed by the unit, e.g. 131/85 and then the
        // App_BPUnit string.
        max_tv.setText(Math.round(sMax) + "/" + Math.round(dMax) + unit);
        min_tv.setText(Math.round(sMin) + "/" + Math.round(dMin) + unit);
        ave_tv.setText(Math.round(sSum / n) + "/" + Math.round(dSum / n) + unit);
        showChart(mLineChart, labels, line(systolic, getString(R.string.Health_Systolic), ORANGE),
                line(diastolic, getString(R.string.Health_Diastolic), BLUE));
    }
}

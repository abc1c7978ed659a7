/*
 * Shows the step counts of the chosen day by hour and of that day's month by day. Both come from
 * two separate requests that load sends together. showDayDate fills the day chart and totals and
 * is the only one that ends the load through finishLoad. showMonthDate fills the month chart and
 * totals without touching the progress state. Both use showTotals to append units to the totals,
 * which the reply carries as strings.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HealthDayStepModel;
import com.lanvitor.watch.model.HealthDayStepRequestModel;
import com.lanvitor.watch.model.HealthStepModel;
import com.lanvitor.watch.model.HealthStepRequestModel;
import com.lanvitor.watch.present.HealthStepPresent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Steps of the chosen day by hour and of its month by day, each with its step, distance and calorie totals.
 */
public class HealthStepActivity extends HealthDayActivity<HealthStepPresent> {
    private LineChart dayChart;
    private LineChart monthChart;
    private TextView day_steps_tv;
    private TextView day_distance_tv;
    private TextView day_calorie_tv;
    private TextView month_tv;
    private TextView month_steps_tv;
    private TextView month_distance_tv;
    private TextView month_calorie_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_step;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HealthVC_Step);
    }

    @Override
    public HealthStepPresent newP() {
        return new HealthStepPresent();
    }

    @Override
    protected void initContent() {
        dayChart = findViewById(R.id.chart);
        monthChart = findViewById(R.id.month_chart);
        day_steps_tv = findViewById(R.id.day_steps_tv);
        day_distance_tv = findViewById(R.id.day_distance_tv);
        day_calorie_tv = findViewById(R.id.day_calorie_tv);
        month_tv = findViewById(R.id.month_tv);
        month_steps_tv = findViewById(R.id.month_steps_tv);
        month_distance_tv = findViewById(R.id.month_distance_tv);
        month_calorie_tv = findViewById(R.id.month_calorie_tv);
        initChart(dayChart);
        initChart(monthChart);
    }

    @Override
    protected void load(String day) {
        String token = sp.getString("Access_Token", "");
        HealthDayStepRequestModel dayRequest = new HealthDayStepRequestModel();
        dayRequest.Token = token;
        dayRequest.Imei = sp.getString("SerialNumber", "");
        dayRequest.Date = day;
        getP().getStepsForHour(token, dayRequest);

        // The month's length comes from a cleared Calendar set to the first of that month, so
        // getActualMaximum yields 28 to 31 for that month.
        Calendar month = Calendar.getInstance();
        month.clear();
        // day must be yyyy-MM-dd: characters 0 to 3 are the year and 5 to 6 the month, whose
        // 1-based value is made 0-based for Calendar.
        month.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, 1);
        HealthStepRequestModel monthRequest = new HealthStepRequestModel();
        monthRequest.Token = token;
        monthRequest.Imei = dayRequest.Imei;
        // The first eight characters keep yyyy-MM-, so the range runs from day 01 to the month's
        // last day. A leap-year February, for example, ends at 29.
        monthRequest.StartDate = day.substring(0, 8) + "01";
        monthRequest.EndDate = day.substring(0, 8) + String.format(Locale.US, "%02d", month.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The month heading shows the yyyy-MM part of the day.
        month_tv.setText(getString(R.string.Health_StepsByDay, day.substring(0, 7)));
        getP().getStepsForDay(token, monthRequest);
    }

    /**
     * Each total is shown as the reply's string, a space, and the unit string.
     */
    private void showTotals(TextView steps, TextView distance, TextView calorie, String step, String km, String kcal) {
        steps.setText(step + " " + getString(R.string.App_StepUnit));
        distance.setText(km + " " + getString(R.string.App_DistanceUnit));
        calorie.setText(kcal + " " + getString(R.string.App_CalUnit));
    }

    public void showDayDate(HealthDayStepModel model) {
        List<HealthDayStepModel.ItemsBean> items = model.Items == null ? new ArrayList<>() : model.Items;
        // Only the day reply decides the no-data state; an empty month leaves it unchanged.
        finishLoad(items.isEmpty());
        showTotals(day_steps_tv, day_distance_tv, day_calorie_tv, model.Step, model.Distance, model.Cariello);
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (HealthDayStepModel.ItemsBean item : items) {
            entries.add(new Entry(entries.size(), item.Steps));
            // Hour labels are used as sent, and x is the item's position in the reply.
            labels.add(item.Hour);
        }
        showChart(dayChart, labels, line(entries, getString(R.string.HealthVC_Step), ORANGE));
    }

    public void showMonthDate(HealthStepModel model) {
        List<HealthStepModel.ItemsBean> items = model.Items == null ? new ArrayList<>() : model.Items;
        showTotals(month_steps_tv, month_distance_tv, month_calorie_tv, model.Step, model.Distance, model.Cariello);
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (HealthStepModel.ItemsBean item : items) {
            entries.add(new Entry(entries.size(), item.Steps));
            // Dates of at least ten characters are cut to their day of month, e.g. characters 8 to
            // 9 give 07. Shorter or null dates are kept as they are.
            labels.add(item.Date != null && item.Date.length() >= 10 ? item.Date.substring(8, 10) : item.Date);
        }
        showChart(monthChart, labels, line(entries, getString(R.string.HealthVC_Step), BLUE));
    }
}

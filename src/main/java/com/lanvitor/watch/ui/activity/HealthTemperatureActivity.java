/*
 * Shows one day's temperature readings for a device as a line chart with maximum, minimum and
 * average values. The selected day lives in currentTime as a yyyy-MM-dd string. It is set to today
 * on start and changed by the back and next arrows or the date picker; pull-to-refresh reloads the
 * same day. Each change calls getCharData, which sends the device serial number and access token
 * from shared preferences, with that day as both start and end, to the presenter. A successful
 * response goes to showDate and a failure to showError. getCharData relies on init having created
 * the progress view, preferences and request model.
 */
package com.lanvitor.watch.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.present.HealthTemperaturePresent;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.LogUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the SpringView refresh listener, so a pull on the refresh layout lands in
 * onRefresh.
 */
public class HealthTemperatureActivity extends XActivity<HealthTemperaturePresent> implements SpringView.OnFreshListener {

    private SharedPref globalVariablesp;

    /**
     * Shared by both arrow images. Each branch moves currentTime by one day, updates the date and
     * weekday labels, then reloads the chart for the new day.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Back_Image:
                    // Going back has no lower bound, so the user can step to any earlier day.
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    try {
                        // When ToolsClass.DateCompare returns true for the following day against
                        // the current time, the click is ignored and the date does not change. If
                        // the comparison throws, the stack trace is printed and the date still
                        // advances.
                        if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime()))
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
            }
        }
    };
    private ProgressView progressView;
    private LineChart mLineChart;
    private XAxis xAxis;
    private TextView week_TextView;
    /**
     * Uses the default locale. onRight2ItemClick relies on this pattern when it splits currentTime
     * on "-" into year, month and day.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays empty until initDateTime runs, and getCharData does nothing while it is empty.
     */
    private String currentTime = "";
    private TextView heartrate_max_tv;
    private TextView heartrate_min_tv;
    private TextView heartrate_ave_tv;
    /**
     * Working lists for the chart, reused on every response and cleared at the start of showChart.
     * Index i in each list refers to the same reading.
     */
    private ArrayList<Entry> yValues = new ArrayList<>();
    private ArrayList<String> xValues = new ArrayList<>();
    private ArrayList<Float> XY_Coordinate = new ArrayList<>();
    private TextView date_textView;
    public SpringView mySwipeRefreshLayout;
    private ImageView Back_Image;
    private ImageView Next_Image;

    private HeartrateAndBloodRequestModel healthHeartrateRequestModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_temperature;
    }

    @Override
    public void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        healthHeartrateRequestModel = new HeartrateAndBloodRequestModel();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Temperature);
    }

    @Override
    public HealthTemperaturePresent newP() {
        return new HealthTemperaturePresent();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the toolbar menu has at least three items and replaces the icon of the one at
        // index 2.
        menu.getItem(2).setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Splits the yyyy-MM-dd string into three integers and passes them on. The month is still
        // 1-based here; DatePopupWindow converts it for the dialog.
        String[] dateSplit = currentTime.split("-");
        DatePopupWindow(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]), Integer.parseInt(dateSplit[2]));
    }

    @Override
    public void initView() {
        mySwipeRefreshLayout = (SpringView) findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));

        week_TextView = (TextView) findViewById(R.id.Week_TextView);
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image = (ImageView) findViewById(R.id.Next_Image);

        date_textView = (TextView) findViewById(R.id.Date_TextView);
        //图表
        mLineChart = (LineChart) findViewById(R.id.chart);

        heartrate_max_tv = (TextView) findViewById(R.id.temperature_max_tv);
        heartrate_min_tv = (TextView) findViewById(R.id.temperature_min_tv);
        heartrate_ave_tv = (TextView) findViewById(R.id.temperature_ave_tv);


        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);

        // The date must be set before getCharData, which returns early on an empty date. The chart
        // is configured before any data can arrive.
        initDateTime();
        initBarChar();
        getCharData();
    }

    public void initDateTime() {
        currentTime = String.valueOf(formatter.format(new Date()));
        date_textView.setText(currentTime);
    }

    private void getCharData() {
        if (currentTime.isEmpty())
            return;
        if (currentTime.isEmpty())
            return;
        healthHeartrateRequestModel.TypeId = 3;
        healthHeartrateRequestModel.Imei = globalVariablesp.getString("SerialNumber","");
        // Start and End are the same day, so the request covers only the selected date.
        healthHeartrateRequestModel.Start = currentTime;
        healthHeartrateRequestModel.End = currentTime;
        // Shown until showDate hides it or showError turns it into a failure message.
        progressView.show();
        getP().getHealthByType(globalVariablesp.getString("Access_Token",""), healthHeartrateRequestModel);
    }

    private void initBarChar() {

        Description description = new Description();
        description.setText("");//曲线图右下角字母

        mLineChart.setDescription(description);
        mLineChart.setNoDataText("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setClickable(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);


        xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setGranularity(1f);

        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setDrawGridLines(false);

        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisRight().setAxisLineColor(Color.parseColor("#00000000"));
        mLineChart.getAxisRight().setTextColor(Color.parseColor("#00000000"));//Y轴刻度颜色

        mLineChart.getLegend().setEnabled(false);//右下角标注

        //Y轴
        mLineChart.getAxisLeft().setDrawGridLines(true);//是否绘制方格
        // Keeps the left axis anchored at zero, so temperature lines sit high on the chart rather
        // than filling its height.
        mLineChart.getAxisLeft().setStartAtZero(true);//从0开始
        mLineChart.animateX(0);//动画
    }

    private void showChart(final List<HeartrateAndBloodModel.ItemsBean> items) {


        // Clearing all three lists first keeps one response's points from mixing with the previous
        // day's.
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();

        // Changes the default locale for the whole process, not just this screen. The
        // DecimalFormat built next then uses '.' as its decimal separator, which lets
        // Float.valueOf parse what it produces.
        Locale.setDefault(Locale.US);
        DecimalFormat dFormat = new DecimalFormat("##0.0");

        // Walks the items from last to first, so the list's last item becomes chart index 0. With
        // 3 items, i = 2 goes to index 0 and i = 0 goes to index 2.
        for (int i = items.size() - 1; i >= 0; i--) {
            LogUtils.e(dFormat.format(items.get(i).Temperature) + "," + Float.valueOf(dFormat.format(items.get(i).Temperature)));
            // The insert index always equals the list's current size, so this acts as an append.
            // Each temperature is rounded to one decimal before it is stored, so 36.84 becomes
            // 36.8.
            XY_Coordinate.add(items.size() - i - 1, Float.valueOf(dFormat.format(items.get(i).Temperature)));
            xValues.add(items.size() - i - 1, items.get(i).LastUpdate);
        }

        //设置x轴
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are truncated to an int index. Any index outside the item range gets
                // a blank label.
                int i = (int) value;
                if (i >= items.size() || i < 0) {
                    return "";
                } else {
                    String str = xValues.get(i);
                    // Assumes LastUpdate has at least 16 characters. For a timestamp laid out as
                    // yyyy-MM-dd HH:mm:ss, characters 11 to 15 are the HH:mm part.
                    return "" + str.substring(11, 16);
                }
            }
        };
        xAxis.setValueFormatter(formatter);

        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new Entry(i, XY_Coordinate.get(i)));
            LogUtils.e(XY_Coordinate.get(i) + "," + yValues.get(i).getY());
        }
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setDrawValues(true);//显示曲线图的点的坐标值
        set1.setLineWidth(1.5f);//设置线宽
        set1.setDrawCircles(true);//设置是否画 曲线图的点
        set1.setCircleSize(0.8f);//设置曲线图上点的大小
        set1.setValueTextSize(10f);//设置字体大小
        set1.setValueTextColor(Color.parseColor("#FE7902"));
        set1.setCircleColorHole(Color.parseColor("#FE7902"));//设置里圆圈的颜色
        set1.setCircleColor(Color.parseColor("#FE7902"));
        set1.setColor(Color.parseColor("#FE7902"));
        set1.setHighLightColor(Color.TRANSPARENT);//设置点击某个点时，横竖两条线的颜色

        IValueFormatter dataFormat = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Prints the value with Float.toString, so a point stored as 36.8 is labelled
                // "36.8".
                return value + "";
            }
        };

        set1.setValueFormatter(dataFormat);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData mLineData = new LineData(dataSets);
        mLineChart.setData(mLineData);
        mLineChart.invalidate();
    }

    /**
     * Computes the statistics in one pass. min is seeded from the first reading, while max starts
     * at 0.
     */
    public void showHeartRateData(List<HeartrateAndBloodModel.ItemsBean> datas) {

        float max = 0f, min = 0f, sum = 0f;
        float len = 0;

        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                min = datas.get(i).Temperature;
            }
            sum += datas.get(i).Temperature;
            if (datas.get(i).Temperature > max) {
                max = datas.get(i).Temperature;
            }
            if (datas.get(i).Temperature < min) {
                min = datas.get(i).Temperature;
            }
            len++;
        }
        // An empty list would otherwise divide 0 by 0. With len forced to 1, the average prints as
        // 0.0.
        if (datas.size() == 0)
            len = 1;

        // Max and min are printed unformatted, but the average goes through the one-decimal
        // format. For 36.5, 37.1 and 36.8 this gives max 37.1, min 36.5, sum 110.4 and average
        // 36.8.
        heartrate_max_tv.setText(String.valueOf(max) + getString(R.string.App_TemperatureUnit));
        heartrate_min_tv.setText(String.valueOf(min) + getString(R.string.App_TemperatureUnit));

        DecimalFormat dFormat = new DecimalFormat("##0.0");

        heartrate_ave_tv.setText(dFormat.format(sum / len) + getString(R.string.App_TemperatureUnit));

    }

    /**
     * Expects a 1-based month, and subtracts 1 when it builds the dialog because the picker counts
     * months from 0.
     */
    public void DatePopupWindow(int year, int month, int day) {
        DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int y, // 选择的年
                                  int m,  // 选择的月份
                                  int d  // 选择的几号
            ) {
                // The picker reports 0-based months, so 2 becomes 3 here and is padded to "03".
                // Days are padded the same way, which rebuilds a yyyy-MM-dd string matching the
                // formatter.
                m = m + 1;
                String m_time = m < 10 ? "0" + m : m + "";
                String d_time = d < 10 ? "0" + d : d + "";

                currentTime = y + "-" + m_time + "-" + d_time;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                getCharData();
            }
        }, year, month - 1, day);

        try {
            // Caps the picker at the current time plus 86,400 milliseconds. Any exception from
            // setting the cap or showing the dialog is discarded.
            dpd.getDatePicker().setMaxDate(new Date().getTime() + 24 * 60 * 60);
            dpd.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {
        // Reloads the currently selected day without changing it. The refresh header is closed in
        // showDate or showError.
        getCharData();
    }

    /**
     * Ends the refresh animation and shows the network failure text. The chart keeps whatever it
     * showed before.
     */
    public void showError(NetError error){
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showDate(HeartrateAndBloodModel heartrateAndTemperatureModelList){
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        // A non-empty list is drawn and summarised. An empty one clears the chart, shows the
        // no-data message, and runs the statistics on an empty list so the labels read zero.
        List<HeartrateAndBloodModel.ItemsBean> models = heartrateAndTemperatureModelList.Items;
        if (models.size() != 0) {
            showChart(models);
            showHeartRateData(models);
        } else {
            progressView.failed(R.string.App_NoData);
            List<HeartrateAndBloodModel.ItemsBean> datas = new ArrayList<>();
            mLineChart.setData(new LineData());
            mLineChart.invalidate();
            showHeartRateData(datas);
        }
    }
}

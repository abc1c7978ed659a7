/*
 * Shows one day of a device's blood-oxygen readings as a line chart plus max, min and average
 * figures. The selected day lives in currentTime as a "yyyy-MM-dd" string; the back and next
 * arrows, the date picker and pull-to-refresh each set or reuse it and then call getCharData,
 * which fills the request model and asks the presenter to fetch readings. showDate and showError
 * end each fetch: both stop the refresh spinner, and showDate passes the items to showChart and
 * showHeartRateData or clears the chart when there are none. initView must run before any fetch,
 * since it binds the views and sets the starting day.
 */
package com.lanvitor.watch.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.present.HealthBloodO2Present;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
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
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HealthBloodO2Activity extends XActivity<HealthBloodO2Present> implements SpringView.OnFreshListener {

    public SpringView mySwipeRefreshLayout;

    private LineChart mLineChart;
    private TextView date_textView;
    //ProgressView
    private ProgressView progressView;
    private  TextView week_TextView;
    private ImageView Back_Image;
    private ImageView Next_Image;

    /**
     * Only used to build today's date, but the same pattern is what getCharData sends and what
     * onRight2ItemClick splits on "-".
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Empty until initDateTime runs; getCharData returns early while it is empty, and
     * onRight2ItemClick would fail to parse it.
     */
    private String currentTime="";

    private XAxis xAxis;

    /**
     * yValues, xValues and XY_Coordinate are cleared and rebuilt on each showChart call; index i
     * in each refers to the same reading, drawn at x = i.
     */
    private ArrayList<Entry> yValues = new ArrayList<>();
    private ArrayList<String> xValues = new ArrayList<>();
    private ArrayList<Float> XY_Coordinate =new ArrayList<>();

    /**
     * One instance is reused for every request; getCharData overwrites all four fields before each
     * call.
     */
    private HeartrateAndBloodRequestModel healthHeartrateRequestModel;



    private TextView heartrate_max_tv;
    private TextView heartrate_min_tv;
    private TextView heartrate_ave_tv;



    @Override
    protected String setToolbarTitle() {

        return getResources().getString(R.string.HealthVC_Bloodoxygen);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 is taken as the calendar entry, so the menu must hold at least three items or
        // getItem throws.
        MenuItem item1 = menu.getItem(2); //日历
        item1.setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The "yyyy-MM-dd" string splits into three parts that parse to year, month and day
        // (leading zeros drop), so the picker opens on the day now shown.
        String[] currentArr=currentTime.split("-");
        DatePopupWindow(Integer.parseInt(currentArr[0]),Integer.parseInt(currentArr[1]),Integer.parseInt(currentArr[2]));

    }

    @Override
    public HealthBloodO2Present newP() {
        return new HealthBloodO2Present();
    }



    private SharedPref globalVariablesp;
    @Override
    public void init() {
        progressView= new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        healthHeartrateRequestModel=new HeartrateAndBloodRequestModel();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_temperature ;
    }


    /**
     * One listener serves both arrows by view id; each branch moves currentTime one day, refreshes
     * the date and weekday labels, then refetches.
     */
    private View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Back_Image://-
                    // Going back has no lower limit; any earlier day can be reached.
                    currentTime= ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
                case R.id.Next_Image://+
                    try {
                        // When DateCompare returns true for the next day against the current time
                        // the click does nothing, which keeps navigation from passing today; if
                        // the comparison throws, the trace is printed and the step goes ahead.
                        if (ToolsClass.DateCompare( ToolsClass.getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime())){
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTime= ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
            }
        }
    };


    @Override
    public void initView() {

        mySwipeRefreshLayout = (SpringView) this.findViewById(R.id.MyRefreshLayout);
        // This activity is the refresh listener, so a pull-down calls onRefresh.
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));

        week_TextView=(TextView)this.findViewById(R.id.Week_TextView);
        week_TextView.setText(getString(R.string.App_Today));

        Back_Image = (ImageView) this.findViewById(R.id.Back_Image);
        Next_Image = (ImageView) this.findViewById(R.id.Next_Image);
        date_textView = (TextView) this.findViewById(R.id.Date_TextView);
        mLineChart = (LineChart) this.findViewById(R.id.chart);

        heartrate_max_tv = (TextView)this.findViewById(R.id.temperature_max_tv);
        heartrate_min_tv = (TextView)this.findViewById(R.id.temperature_min_tv);
        heartrate_ave_tv = (TextView)this.findViewById(R.id.temperature_ave_tv);

        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);

        // Order matters: currentTime must be set before getCharData or the fetch is skipped, and
        // initBarChar must store xAxis before any showChart call uses it.
        initDateTime();
        initBarChar();
        getCharData();
    }

    public void initDateTime() {
        currentTime=formatter.format(new Date());
        date_textView.setText(currentTime);
    }

    private void getCharData(){
        if(currentTime.isEmpty() || currentTime.isEmpty())
            return;

        // Start and End both get currentTime, so each request asks for the single selected day.
        healthHeartrateRequestModel.TypeId=6;
        healthHeartrateRequestModel.Imei=globalVariablesp.getString("SerialNumber","");
        healthHeartrateRequestModel.Start = currentTime;
        healthHeartrateRequestModel.End = currentTime;
        // Shown here; showDate hides it, while showError turns it into a failure message.
        progressView.show();
        // Token and serial number come from shared preferences and fall back to an empty string
        // when absent.
        getP().getHealthByType(globalVariablesp.getString("Access_Token",""),healthHeartrateRequestModel);

    }

    private void initBarChar() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description); // 设置描述

        mLineChart.setNoDataText(""); // 如果没有数据的时候，会显示这个，类似listview的emtpyview

        mLineChart.setDrawGridBackground(false); // 是否显示表格颜色

        // enable touch gestures
        mLineChart.setTouchEnabled(true); // 设置是否可以触摸

        mLineChart.setClickable(true);

        // enable scaling and dragging
        mLineChart.setDragEnabled(true);// 是否可以拖拽
        mLineChart.setScaleEnabled(true);// 是否可以缩放

        // Kept in a field so showChart can install its time-label formatter on each redraw.
        xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);//X轴刻度字颜色
        xAxis.setGranularity(1f);


        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisRight().setAxisLineColor(Color.parseColor("#00000000"));
        mLineChart.getAxisRight().setTextColor(Color.parseColor("#00000000"));
        mLineChart.getLegend().setEnabled(false);//左下角
        mLineChart.getAxisLeft().setDrawGridLines(true);
        mLineChart.getAxisLeft().setStartAtZero(true);
        mLineChart.animateX(0);
    }


    /**
     * Fills the chart from the end of the list backwards: for items A, B, C, x = 0 gets C, x = 1
     * gets B and x = 2 gets A, with xValues in that same order.
     */
    private void showChart(List<HeartrateAndBloodModel.ItemsBean> charData) {
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();

        // The text is parsed back below, so it is written with '.' whatever the device's locale.
        DecimalFormat df = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));

        // 倒序填充，保留1位小数
        int positon=0;
        for (int i = charData.size()-1; i >=0 ; i--) {
            LogUtils.e(df.format(charData.get(i).BloodSugar)+","+Float.valueOf(df.format(charData.get(i).BloodSugar)));
            // Each value is rounded to one decimal and parsed back, e.g. 97.46 becomes "97.5" and
            // then 97.5f; the US symbols above keep the parse working under comma-decimal locales.
            XY_Coordinate.add(positon,Float.valueOf(df.format(charData.get(i).BloodSugar)));
            xValues.add(positon,charData.get(i).LastUpdate);
            positon++;

        }
        //设置横坐标的时间点
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                // Labels are characters 11 to 16 of LastUpdate, so every LastUpdate must be at
                // least 16 characters long; indexes outside 0..size-1 get an empty label.
                int index = (int) value; //X轴label可能出现负数，加入index>=0的判断
                return (index < charData.size() && index >= 0) ? xValues.get(index).substring(11,16) : "";
            }
        });

        // The entry's x is its index in XY_Coordinate, matching the xValues index the axis
        // formatter reads.
        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new Entry(i, XY_Coordinate.get(i)));
            LogUtils.e(XY_Coordinate.get(i)+","+yValues.get(i).getY());
        }

        LineDataSet setComp1 = new LineDataSet(yValues, "");
        setComp1.setDrawValues(true);
        setComp1.setLineWidth(1.5f);
        setComp1.setDrawCircles(true);
        setComp1.setCircleSize(0.8f);
        setComp1.setValueTextSize(10f);
        setComp1.setValueTextColor(Color.parseColor("#FE7902"));
        setComp1.setCircleColorHole(Color.parseColor("#FE7902"));
        setComp1.setCircleColor(Color.parseColor("#FE7902"));
        setComp1.setColor(Color.parseColor("#FE7902"));
        setComp1.setHighLightColor(Color.TRANSPARENT);
        setComp1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Point labels print the float as is, e.g. 97.5 shows as "97.5".
                return value+"";
            }
        });

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setComp1);
        LineData lineData = new LineData(dataSets);

        mLineChart.setData(lineData);
        mLineChart.invalidate();




    }




    /**
     * One pass finds sum, max and min; min is seeded from the first item and max starts at 0. For
     * 96, 98 and 97 the labels read 98.0%, 96.0% and 97.0%; an empty list gives 0.0% in all three.
     */
    public void showHeartRateData(List<HeartrateAndBloodModel.ItemsBean> items) {

        float sum=0,max=0,min=0,aveCount=0;
        for (int i = 0; i <items.size() ; i++) {
            if(i==0)  min=items.get(0).BloodSugar;
            sum+=items.get(i).BloodSugar;
            if(items.get(i).BloodSugar>max){
                max= items.get(i).BloodSugar ;
            }
            if(items.get(i).BloodSugar<min){
                min=items.get(i).BloodSugar;
            }
            aveCount++;
        }

        // aveCount ends equal to items.size(); dividing by 1 on an empty list makes the average 0
        // rather than NaN.
        float ave=sum/(items.size()==0?1:aveCount);

        heartrate_max_tv.setText(String.valueOf(max )+"%");
        heartrate_min_tv.setText(String.valueOf(min )+"%");

        // Uses the device locale, so the average may show a comma separator; the text is only
        // displayed, never parsed.
        DecimalFormat df = new DecimalFormat("##0.0");

        heartrate_ave_tv.setText( df.format(ave)+"%");


    }

    public void DatePopupWindow(int year, int month, int day) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based, so one is added back; month and day are
                // zero-padded so currentTime keeps the "yyyy-MM-dd" form. The month - 1 passed
                // below converts the other way.
                i1++;
                String m = i1 < 10 ? "0" + i1 : "" + i1;
                String d = i2 < 10 ? "0" + i2 : "" + i2;
                currentTime = i + "-" + m + "-" + d;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                getCharData();
            }
        }, year, month - 1, day);

        try {
            // Sets the latest selectable date from the current time; any exception here is
            // swallowed, and then no dialog appears.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 24 * 60 * 60);
            datePickerDialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh refetches the day already selected.
        getCharData();
    }

    @Override
    public void onLoadmore() {

    }




    /**
     * Stops the refresh and swaps the progress view for a network-failure message; chart and
     * figures keep their previous content.
     */
    public void showError(NetError error) {
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * Hides progress before stopping the refresh; date.Items must not be null.
     */
    public void showDate(HeartrateAndBloodModel date) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        List<HeartrateAndBloodModel.ItemsBean> datalist = date.Items;
        // No readings: shows the no-data message, replaces the chart with empty LineData, and
        // resets the figures through an empty list.
        if(datalist.size()==0){
            progressView.failed(R.string.App_NoData);
            List<HeartrateAndBloodModel.ItemsBean> list=new ArrayList<>();
            mLineChart.setData(new LineData());
            mLineChart.invalidate();
            showHeartRateData(list);
        }else{
            //填充数据
            showChart(datalist);
            showHeartRateData(datalist);
        }
    }



}

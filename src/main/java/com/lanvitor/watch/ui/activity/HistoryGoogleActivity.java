/*
 * Lets the user pick a start and end time, asks the presenter for the stored device's positions in
 * that range, and draws them on a map. The map arrives asynchronously. initData requests it, and
 * onMapReady stores it, installs this class as its info-window adapter and runs the first search
 * over today. getHistory sends nothing before then. Each reply in showData clears the map and the
 * stops map together, so markers and their items stay matched, then draws the track and marks the
 * stops. getInfoContents looks up tapped markers in stops to build their window text.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HistoryListModel;
import com.lanvitor.watch.model.HistoryRequestModel;
import com.lanvitor.watch.present.HistoryGooglePresent;
import com.lanvitor.watch.utils.DateTimePickDialogUtil;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 历史轨迹: the current watch's track for a time range ("yyyy-MM-dd HH:mm"), drawn as a line with a marker at each stop.
 */
public class HistoryGoogleActivity extends XActivity<HistoryGooglePresent> implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter {

    /**
     * Parses the two fields for the order check; its pattern matches the text that initView
     * writes.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private SharedPref sp;
    private ProgressView progressView;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private CheckBox showLbsCb;
    private CheckBox showWifiCb;
    private GoogleMap googleMap;
    /**
     * Links each drawn stop marker to its reply item for getInfoContents. It is cleared whenever
     * the map is cleared.
     */
    private final Map<Marker, HistoryListModel.ItemsBean> stops = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_google;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.LocationVC_History);
    }

    @Override
    public HistoryGooglePresent newP() {
        return new HistoryGooglePresent();
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
    }

    @Override
    protected void initView() {
        startTimeTv = findViewById(R.id.start_time_tv);
        endTimeTv = findViewById(R.id.end_time_tv);
        showLbsCb = findViewById(R.id.show_lbs_cb);
        showWifiCb = findViewById(R.id.show_wifi_cb);
        // The whole of today.
        String today = ToolsClass.getCurrentTime();
        startTimeTv.setText(today + " 00:00");
        endTimeTv.setText(today + " 23:59");
    }

    @Override
    protected void initListener() {
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both fields, and the tapped view is the field to fill.
                pickTime((TextView) v);
            }
        };
        startTimeTv.setOnClickListener(pick);
        endTimeTv.setOnClickListener(pick);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHistory();
            }
        });
    }

    /**
     * The map is requested here and delivered later to onMapReady; until then googleMap is null.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.history_map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setInfoWindowAdapter(this);
        // The first search runs only once the map exists, using the default range set in initView.
        getHistory();
    }

    /** A date, then a time of day, into the tapped field. */
    private void pickTime(final TextView target) {
        // The field text is split at the space into date and time, and each part is the initial
        // value of its picker.
        final String[] current = target.getText().toString().split(" ");
        new DateTimePickDialogUtil(context).showDateTimeDialog(current[0], DateTimePickDialogUtil.DATE)
                .setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(final String date, int type) {
                        // The time picker opens only after a date is chosen. If the field held no
                        // time part, it starts from an empty value.
                        new DateTimePickDialogUtil(context).showDateTimeDialog(current.length > 1 ? current[1] : "", DateTimePickDialogUtil.TIME)
                                .setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                                    @Override
                                    public void onDateTimeSelectListener(String time, int type) {
                                        // The field is rewritten only from the time picker's
                                        // callback, joining the chosen date and time with a space.
                                        target.setText(date + " " + time);
                                    }
                                });
                    }
                });
    }

    private void getHistory() {
        String start = startTimeTv.getText().toString(), end = endTimeTv.getText().toString();
        try {
            // The start must be strictly earlier than the end, so equal times such as 10:00 to
            // 10:00 are rejected as well.
            if (!format.parse(start).before(format.parse(end))) {
                progressView.failed(R.string.HistoryVC_StartAfterEnd);
                return;
            }
        } catch (ParseException e) {
            // Text that does not parse as yyyy-MM-dd HH:mm gets the same message, and no request
            // is sent.
            progressView.failed(R.string.HistoryVC_StartAfterEnd);
            return;
        }
        // A search before onMapReady stops here without a message, after the time check has
        // passed.
        if (googleMap == null) {
            return;
        }
        HistoryRequestModel requestModel = new HistoryRequestModel();
        requestModel.DeviceId = sp.getInt("Id", -1);
        requestModel.StartTime = start;
        requestModel.EndTime = end;
        // The check boxes become the ShowLbs and ShowWifi flags as 1 or 0, and the device is the
        // stored Id, or -1 if none is saved.
        requestModel.MapType = Constant.MapType;
        requestModel.ShowLbs = showLbsCb.isChecked() ? 1 : 0;
        requestModel.ShowWifi = showWifiCb.isChecked() ? 1 : 0;
        progressView.show();
        getP().getHistory(sp.getString("Access_Token", ""), requestModel);
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /** Replaces the drawn track with the reply's points in order; stops get a marker whose window shows how long. */
    public void showData(HistoryListModel model) {
        // The old track and markers are removed first, so a failed or empty reply leaves an empty
        // map instead of the previous track.
        googleMap.clear();
        stops.clear();
        // A non-zero State is handled the same way as an empty list.
        if (model.State != 0 || model.Items == null || model.Items.isEmpty()) {
            progressView.failed(R.string.App_NoData);
            return;
        }
        progressView.hide();
        List<LatLng> points = new ArrayList<>();
        for (HistoryListModel.ItemsBean item : model.Items) {
            LatLng point = new LatLng(item.Lat, item.Lng);
            points.add(point);
            // Only items flagged IsStop 1 get a marker, but every item adds a point to the line,
            // in reply order.
            if (item.IsStop == 1) {
                stops.put(googleMap.addMarker(new MarkerOptions().position(point)), item);
            }
        }
        googleMap.addPolyline(new PolylineOptions().addAll(points).width(8).color(getResources().getColor(R.color.colorPrimary)));
        // The camera centres on the last point at zoom 16. The list is non-empty here because
        // empty replies returned above.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(points.get(points.size() - 1)).zoom(16).build()));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, and getInfoContents supplies its body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        HistoryListModel.ItemsBean item = stops.get(marker);
        if (item == null) {
            // A marker with no entry in stops gets the default contents.
            return null;
        }
        TextView view = new TextView(context);
        // The window shows the item's time and, on the next line, the HistoryVC_Stop text filled
        // with StopTimeStr, or with an empty string when StopTimeStr is null.
        view.setText(item.Time + "\n" + getString(R.string.HistoryVC_Stop, item.StopTimeStr == null ? "" : item.StopTimeStr));
        return view;
    }
}

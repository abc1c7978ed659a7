/*
 * Creates, edits or deletes one geofence on a Google map. init picks the mode from the intent
 * extra and seeds the centre and radius, and initView fills the form from the fence. A map tap
 * moves the single marker and circle and asks the presenter for the address of that point, which
 * showAddressData then writes into the form. save copies the form into the same fence object and
 * sends it to be created or edited, and confirmDelete sends it for deletion. showResult reports
 * whichever of these ran last and closes with RESULT_OK on success.
 */
package com.lanvitor.watch.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.GeoFenceModel;
import com.lanvitor.watch.model.GeofenceRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.FenceGooglePresent;
import com.lanvitor.watch.utils.DateTimePickDialogUtil;
import com.lanvitor.watch.view.ProgressView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * 添加/编辑电子围栏: the extra EXTRA_FENCE (a GeoFenceModel) edits that fence, without it a new one is made. A map tap
 * sets the centre and looks up its address; on success the result is RESULT_OK and the screen closes.
 */
public class AddFenceGoogleActivity extends XActivity<FenceGooglePresent> implements OnMapReadyCallback {

    public static final String EXTRA_FENCE = "GeoFenceModel";
    /**
     * Values of action, which selects showResult's messages.
     */
    private static final int CREATE = 0, EDIT = 1, DELETE = 2;
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Either the fence passed in or a new empty one; save and delete write into it and send this
     * same object.
     */
    private GeoFenceModel fence;
    private boolean editing;
    // showResult answers create, edit and delete alike, so the action sent last is kept here.
    private int action;
    /**
     * Null until a map tap on a new fence, and save refuses to send without it.
     */
    private LatLng centre;
    /**
     * In metres, as the map circle uses it; the seek bar changes it in steps of 100.
     */
    private int radius;
    private GoogleMap googleMap;
    private Marker marker;
    private Circle circle;
    private TextView addressTv;
    private TextView radiusTv;
    private TextView startTv;
    private TextView endTv;
    private EditText nameEdt;
    private SeekBar radiusSb;
    private RadioGroup alarmTypeRg;
    private CheckBox periodCb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence_google;
    }

    @Override
    protected String setToolbarTitle() {
        // The title depends only on whether the extra is present, the same test init uses to
        // decide editing.
        return getString(getIntent().getSerializableExtra(EXTRA_FENCE) != null ? R.string.SafetyAreaVC_EditTitle : R.string.SafetyAreaVC_AddTitle);
    }

    @Override
    public FenceGooglePresent newP() {
        return new FenceGooglePresent();
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
        fence = (GeoFenceModel) getIntent().getSerializableExtra(EXTRA_FENCE);
        editing = fence != null;
        if (editing) {
            // The fence stores its coordinates as strings, which must parse as numbers here.
            centre = new LatLng(Double.parseDouble(fence.Latitude), Double.parseDouble(fence.Longitude));
        } else {
            fence = new GeoFenceModel();
        }
        // An edit starts from the stored radius.
        radius = fence.Radius;
    }

    @Override
    protected void initView() {
        addressTv = findViewById(R.id.address);
        radiusTv = findViewById(R.id.radius_tv);
        startTv = findViewById(R.id.fence_start_tv);
        endTv = findViewById(R.id.fence_end_tv);
        nameEdt = findViewById(R.id.fence_name_edt);
        radiusSb = findViewById(R.id.radius_sb);
        alarmTypeRg = findViewById(R.id.alarm_type_rg);
        periodCb = findViewById(R.id.period_cb);
        nameEdt.setText(fence.FenceName);
        addressTv.setText(fence.Address);
        // Inverse of the listener's radius = (progress + 1) * 100: 500 m gives progress 4, clamped
        // to the bar's range, so a radius of 0 shows progress 0.
        radiusSb.setProgress(Math.max(0, Math.min(radiusSb.getMax(), radius / 100 - 1)));
        radiusTv.setText(getString(R.string.SafetyAreaVC_Radius, radius));
        // AlarmType 1 and 2 each have their own button; any other value selects the in-and-out
        // button, which save writes back as 3.
        alarmTypeRg.check(fence.AlarmType == 1 ? R.id.alarm_in_rb : fence.AlarmType == 2 ? R.id.alarm_out_rb : R.id.alarm_in_out_rb);
        // A stored start time means the fence has a period, so the box is ticked and both times
        // are shown.
        if (!TextUtils.isEmpty(fence.StartTime)) {
            periodCb.setChecked(true);
            startTv.setText(fence.StartTime);
            endTv.setText(fence.EndTime);
        }
        // Only an existing fence offers delete.
        findViewById(R.id.fence_delete_btn).setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        radiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is 100 m and progress 4 is 500 m; the circle follows live once it
                // exists.
                radius = (progress + 1) * 100;
                radiusTv.setText(getString(R.string.SafetyAreaVC_Radius, radius));
                if (circle != null) {
                    circle.setRadius(radius);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // One listener serves both time fields and both buttons, told apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fence_start_tv:
                    case R.id.fence_end_tv:
                        pickTime((TextView) v);
                        break;
                    case R.id.fence_save_btn:
                        save();
                        break;
                    case R.id.fence_delete_btn:
                        confirmDelete();
                        break;
                }
            }
        };
        startTv.setOnClickListener(onClickListener);
        endTv.setOnClickListener(onClickListener);
        findViewById(R.id.fence_save_btn).setOnClickListener(onClickListener);
        findViewById(R.id.fence_delete_btn).setOnClickListener(onClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fence_map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for setCentre, which can run only after this point.
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setCentre(latLng);
                AddressRequestModel requestModel = new AddressRequestModel();
                requestModel.Lat = latLng.latitude;
                requestModel.Lng = latLng.longitude;
                // The address reply comes later through showAddressData; the marker has already
                // moved without waiting for it.
                getP().address(sp.getString("Access_Token", ""), requestModel);
            }
        });
        // When editing, the stored centre is drawn and the camera moved there at zoom 16 only now,
        // because the map did not exist during init.
        if (centre != null) {
            setCentre(centre);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(centre).zoom(16).build()));
        }
    }

    /** One marker and one circle of the current radius mark the centre. */
    private void setCentre(LatLng latLng) {
        centre = latLng;
        // The first call creates the marker and circle and later calls move them, so there is
        // never more than one of each.
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(latLng));
            circle = googleMap.addCircle(new CircleOptions().center(latLng).radius(radius).strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.colorPrimary)).fillColor(0x331E88E5));
        } else {
            marker.setPosition(latLng);
            circle.setCenter(latLng);
        }
    }

    /**
     * The field's current text seeds the picker; picking a time also ticks the period box, so the
     * time is saved.
     */
    private void pickTime(final TextView target) {
        new DateTimePickDialogUtil(context).showDateTimeDialog(target.getText().toString(), DateTimePickDialogUtil.TIME)
                .setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String time, int type) {
                        target.setText(time);
                        periodCb.setChecked(true);
                    }
                });
    }

    private void save() {
        // Both the name and the centre are required; nothing is sent without them.
        String name = nameEdt.getText().toString().trim();
        if (name.isEmpty()) {
            progressView.failed(R.string.SafetyAreaVC_NameEmpty);
            return;
        }
        if (centre == null) {
            progressView.failed(R.string.SafetyAreaVC_CentreEmpty);
            return;
        }
        fence.FenceName = name;
        fence.Latitude = String.valueOf(centre.latitude);
        fence.Longitude = String.valueOf(centre.longitude);
        fence.Radius = radius;
        int checked = alarmTypeRg.getCheckedRadioButtonId();
        // Inverse of the mapping in initView: in only is 1, out only is 2, both is 3.
        fence.AlarmType = checked == R.id.alarm_in_rb ? 1 : checked == R.id.alarm_out_rb ? 2 : 3;
        fence.Address = addressTv.getText().toString();
        // An unticked box sends empty times even if times were picked.
        fence.StartTime = periodCb.isChecked() ? startTv.getText().toString() : "";
        fence.EndTime = periodCb.isChecked() ? endTv.getText().toString() : "";
        // The device id from preferences, -1 if absent, is stamped on the fence on every save.
        fence.DeviceId = sp.getInt("Id", -1);
        GeofenceRequestModel requestModel = new GeofenceRequestModel();
        requestModel.Item = fence;
        // Set before sending so showResult knows which request it is answering.
        action = editing ? EDIT : CREATE;
        progressView.show();
        if (editing) {
            getP().editGeofence(sp.getString("Access_Token", ""), requestModel);
        } else {
            getP().createGeofence(sp.getString("Access_Token", ""), requestModel);
        }
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this).setMessage(R.string.SafetyAreaVC_DeleteTips)
                .setNegativeButton(R.string.App_Cancel, null)
                .setPositiveButton(R.string.App_Delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set only in the confirm handler, so cancelling the dialog leaves the
                        // last action unchanged.
                        action = DELETE;
                        fence.DeviceId = sp.getInt("Id", -1);
                        progressView.show();
                        getP().deleteGeofence(sp.getString("Access_Token", ""), fence);
                    }
                }).show();
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showAddressData(AddressModel addressModel) {
        addressTv.setText(addressModel.Address);
    }

    /**
     * State 0 is success; otherwise the server's Message is shown if there is one, else a generic
     * failure text chosen by the action.
     */
    public void showResult(StateModel stateModel) {
        if (stateModel.State == 0) {
            setResult(RESULT_OK);
            progressView.success(action == DELETE ? R.string.SafetyAreaVC_DeleteSuccess : R.string.SafetyAreaVC_SaveSuccess)
                    .setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            // The screen closes only after the success animation ends.
                            finish();
                        }
                    });
        } else if (TextUtils.isEmpty(stateModel.Message)) {
            progressView.failed(action == DELETE ? R.string.SafetyAreaVC_DeleteFail : R.string.SafetyAreaVC_CreateGeofence_fail);
        } else {
            progressView.failed(stateModel.Message);
        }
    }
}

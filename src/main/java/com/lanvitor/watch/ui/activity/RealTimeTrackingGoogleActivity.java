/*
 * Shows a tracked device's last reported position on a Google map as an avatar marker with a
 * custom info window, and can switch the view to the phone's own location. Map work starts in
 * initData, which asks for the map, and onMapReady, which sets up the map and requests tracking
 * data through the presenter. The tracking reply passed to showData draws the status icons and the
 * marker. Opening the marker's info window requests an address, and showAddressData writes it back
 * into that window. The fields deviceModel, marker, markerOption, zoomlevel and myLocationLatLng
 * carry state between these callbacks, and RealTimeTrackingService runs only while the activity is
 * resumed.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.RealTimeTrackingService;
import com.lanvitor.watch.adapter.AppAdapter;
import com.lanvitor.watch.event.RealTimeRefresh;
import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.AppInfo;
import com.lanvitor.watch.model.PersonTrackingModel;
import com.lanvitor.watch.model.PersonTrackingRequestModel;
import com.lanvitor.watch.present.RealTimeTrackingGooglePresent;
import com.lanvitor.watch.utils.AppUtils;
import com.lanvitor.watch.utils.CaseData;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.NavigationUtil;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.MapWrapperLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.functions.Action1;

/**
 * 实时定位
 */
public class RealTimeTrackingGoogleActivity extends XActivity<RealTimeTrackingGooglePresent> implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

    /**
     * When checked, the map uses satellite tiles; when unchecked, normal tiles (see initListener).
     */
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;
    /**
     * When checked, the map shows the phone's own location; when unchecked, it returns to the
     * device marker.
     */
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;
    /**
     * setView shows or hides this signal icon and the two below it, based on the device's
     * DeviceParams list.
     */
    @BindView(R.id.signal_iv)
    ImageView signalIv;
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;
    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;
    /**
     * Overlay menu whose visibility follows isAdd.
     */
    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;
    @BindView(R.id.map_relative_layout)
    MapWrapperLayout map_relative_layout;
    /**
     * Null until onMapReady; every map call below depends on it having been set.
     */
    private GoogleMap googleMap;


    /**
     * Inflated once in initView and reused for every info window the map asks for.
     */
    private View infoWindow;
    private View carLocationView;
    /**
     * Captured in render so that the asynchronous address reply can be written into it later; null
     * until the first render.
     */
    private TextView car_address_tv;


    /**
     * The current device marker; addMarkersToMap replaces it after clearing the map.
     */
    private Marker marker;
    /**
     * Null until the first device marker is built; after that it is kept to re-add the marker when
     * leaving my-location mode.
     */
    private MarkerOptions markerOption;
    private LatLng carLatLng;
    private MyLocationListener myLocationListenner;
    /**
     * The phone's position, from the last known fix or from MyLocationListener; null until a fix
     * exists.
     */
    private LatLng myLocationLatLng;

    private AnimatorSet addBillTranslate1;
    private AnimatorSet addBillTranslate2;
    /**
     * True while the overlay menu is open; the fab and pop_rl clicks flip it.
     */
    private boolean isAdd;
    private Window window;
    private WindowManager.LayoutParams params;

    private SupportMapFragment mapFragment;
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private List<AppInfo> appInfos;
    private PersonTrackingModel.ItemsBean deviceModel;
    private PersonTrackingRequestModel personTrackingRequestModel;
    private AddressRequestModel addressRequestModel;
    /**
     * Chosen in initMapParam with the network provider preferred over GPS; can stay null when no
     * provider is enabled.
     */
    private String provider;
    private LocationManager locationManager;
    private AppAdapter appAdapter;
    /**
     * The image drawn inside the marker; showData sets it before each addMarkersToMap.
     */
    private Drawable avatar;
    private int pitchAngle = 0;
    /**
     * -1 means no zoom has been recorded yet, and moveToPoint then uses 17; otherwise it holds the
     * zoom from the last time the camera went idle.
     */
    private float zoomlevel = -1;
    private SharedPref sp;
    /**
     * Started in onResume and stopped in onPause and onDestroy, so the service runs only while the
     * screen is in the foreground.
     */
    private Intent service;

    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking_google;
    }

    @Override
    public void init() {
        // User and device ids come from shared preferences and are -1 when absent; they form the
        // tracking request that onMapReady and refresh events send.
        sp = SharedPref.getInstance(context);
        // The installed apps are scanned here and fed to appAdapter.
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        addressRequestModel = new AddressRequestModel();
        personTrackingRequestModel = new PersonTrackingRequestModel();
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);

        service = new Intent(context, RealTimeTrackingService.class);


        //请求地理位置权限
        getRxPermissions()
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must contain a SupportMapFragment with the id googleMap; getMapAsync later
        // calls onMapReady, and all map setup waits for that call.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is configured before the first tracking request, so its callbacks and info
        // window adapter are in place when the data arrives; a missing token is sent as an empty
        // string.
        this.googleMap = googleMap;
        initMapParam();
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }


    @Override
    protected void initListener() {

        // Refresh events from the bus are bound to the activity lifecycle, so the subscription
        // ends with the activity. A new tracking request is sent only while the phone-location
        // layer is off, so no device update is fetched while the user is viewing their own
        // position.
        BusProvider.getBus().toObservable(RealTimeRefresh.class)
                .compose(this.<RealTimeRefresh>bindToLifecycle())
                .subscribe(new Action1<RealTimeRefresh>() {
                    @Override
                    public void call(RealTimeRefresh refresh) {
                        // The map must be touched on the main thread, and bus events may arrive on
                        // another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!googleMap.isMyLocationEnabled()) {
                                    getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                                }
                            }
                        });
                    }
                });

        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The catch stops a toggle made before onMapReady, while googleMap is still null,
                // from crashing the screen.
                try {
                    if (isChecked) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setMyLocationEnabled may fill myLocationLatLng from the last known fix just
                // before the move; moveToPoint ignores a null point, so without a fix the camera
                // stays where it is.
                if (b) {
                    setMyLocationEnabled(true);
                    moveToPoint(myLocationLatLng);
                } else {
                    // markerOption stays null until the first addMarkersToMap, so nothing is
                    // re-added before tracking data arrives; the marker it replaces is removed.
                    moveToPoint(carLatLng);
                    setMyLocationEnabled(false);
                    if (markerOption != null) {
                        marker.remove();
                        marker = googleMap.addMarker(markerOption);
                        marker.showInfoWindow();
                    }

                }
            }
        });
    }


    /**
     * Sets the first zoom, picks the location provider, hides the built-in controls and installs
     * the map callbacks; it returns at once if the map is missing.
     */
    private void initMapParam() {
        if (googleMap == null) {
            return;
        }
        myLocationListenner = new MyLocationListener();
        //设置googlemap中，视角的缩放比例
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(17);
        // Animates the camera to zoom 17 without changing its target.
        googleMap.animateCamera(zoomTo);
        locationManager = (LocationManager) getSystemService(RealTimeTrackingGoogleActivity.this.LOCATION_SERVICE);
        //查询条件存储在Criteria中
        Criteria criteria = new Criteria();//条件对象
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly set to true, this returns null when nothing suitable is enabled. The
        // checks below override it: if both network and GPS are enabled, network wins.
        provider = locationManager.getBestProvider(criteria, true);

        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;

        }
        // Hides the built-in zoom, compass, my-location and toolbar controls.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);


        // This activity supplies the whole info window view through getInfoWindow.
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnInfoWindowClickListener(this);

        // Records the zoom each time the camera stops, so later moveToPoint calls keep the user's
        // zoom (for example, a pinch to 15 is kept at 15).
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                zoomlevel = googleMap.getCameraPosition().zoom;
            }
        });

        // If tracking data arrived before the map finished loading, the status icons and the
        // marker are drawn again once it has loaded.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (deviceModel != null) {
                    setView();
                    addMarkersToMap();
                }

            }
        });
    }


    //开启地理位置
    private void setMyLocationEnabled(final boolean b) {

        // With fine location granted, the map layer is set to b. When b is true, updates are
        // requested every 3000 ms or every 1 m moved, and myLocationLatLng is seeded from the last
        // known fix; when b is false, the updates are removed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(b);

            }
            // provider can be null when no provider is enabled; then only the map layer is
            // toggled. Turning it off removes the updates.
            if (provider != null && !b) {
                locationManager.removeUpdates(myLocationListenner);
            } else if (provider != null) {
                //每隔3秒获取一次位置信息,距离间隔为1米
                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);

                //获取到locationProvider后可以通过经度，纬度去定位,获取最后定位信息,如果未获取到最新位置信息,则location将会为null
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    myLocationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            }

        } else {
            // Without permission, it asks again. On a grant it re-checks fine location before
            // touching the map, then turns on updates only when b is true.
            getRxPermissions()
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                if (ContextCompat.checkSelfPermission(RealTimeTrackingGoogleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    googleMap.setMyLocationEnabled(b);
                                    if (provider != null && b) {
                                        //每隔3秒获取一次位置信息,距离间隔为1米
                                        locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);
                                        //获取到locationProvider后可以通过经度，纬度去定位,获取最后定位信息,如果未获取到最新位置信息,则location将会为null
                                        Location lastLocation = locationManager.getLastKnownLocation(provider);
                                        if (lastLocation != null) {
                                            myLocationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                        }
                                    }
                                }
                            } else {

                                // When permission is refused, a toast is shown and the location
                                // layer is left unchanged.
                                getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                            }
                        }
                    });
        }
    }


    //打开GPS,区别于开启地理位置
    protected void openGPSSettings() {
        // Uses the same provider preference as initMapParam; when neither provider is enabled, it
        // shows a toast and opens the system location settings with request code 0.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;

        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;

        } else {

            getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);

        }
    }

    //地理位置监听
    public class MyLocationListener implements LocationListener {

        /**
         * Only stores the fix; the camera moves to it on the next moveToPoint(myLocationLatLng),
         * which happens when the location box is checked.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                Log.i("mylocation", "location null");
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Hides all three status icons, then shows those whose codes appear in DeviceParams: 201 shows
     * the battery icon, 202 the signal icon and 203 the satellite icon. For example, "202,201"
     * shows signal and battery and keeps satellite hidden. The icon images are set from Battery,
     * Signal and Satellite whether or not each icon is visible.
     */
    private void setView() {
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);
        if (!"".equals(deviceModel.DeviceParams)) {
            String deviceParams[] = deviceModel.DeviceParams.split(",");
            // Reads at most the first three entries, so in "201,202,203,201" the fourth entry is
            // ignored.
            int length = (deviceParams.length > 3) ? 3 : deviceParams.length;
            for (int i = 0; i < length; i++) {
                switch (Integer.valueOf(deviceParams[i])) {
                    case 201:
                        electricityIv.setVisibility(View.VISIBLE);
                        break;
                    case 202:
                        signalIv.setVisibility(View.VISIBLE);
                        break;
                    case 203:
                        satellite_iv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            electricityIv.setVisibility(View.GONE);
            signalIv.setVisibility(View.GONE);
            satellite_iv.setVisibility(View.GONE);
        }

        int returnBattry = deviceModel.Battery;
        electricityIv.setImageResource(new CaseData().returnBattryIconID(returnBattry));
        int signal = deviceModel.Signal;
        signalIv.setImageResource(new CaseData().returnSinalIconID(signal));
        int satellite = deviceModel.Satellite;
        satellite_iv.setImageResource(new CaseData().returnSatelliteIconID(satellite));
    }

    /**
     * Clears the map (removing the old marker), places a marker built from the avatar at the
     * device's Latitude and Longitude, opens its info window and centres the camera on it.
     */
    private void addMarkersToMap() {
        googleMap.clear();
        double lat = deviceModel.Latitude;
        double lng = deviceModel.Longitude;
        carLatLng = new LatLng(lat, lng);
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        RelativeLayout location_image_RelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        CircleImageView imageView = (CircleImageView) carLocationView.findViewById(R.id.location_image);
        imageView.setImageDrawable(avatar);
        // Status 1 or 2 uses the normal background; any other value, such as 0, uses the offline
        // background.
        if (deviceModel.Status != 1 && deviceModel.Status != 2) {
            location_image_RelativeLayout.setBackgroundResource(R.mipmap.device_location_offline_bg);
        } else {
            location_image_RelativeLayout.setBackgroundResource(R.mipmap.elder_location_big);
        }
        // Marker icons take bitmaps, so the inflated view is rendered into one.
        Bitmap bitmap = ToolsClass.getBitmapFromView(carLocationView);
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(carLatLng).draggable(true);

        marker = googleMap.addMarker(markerOption);
        // Showing the window calls getInfoWindow and render, which in turn request the address.
        marker.showInfoWindow();
        moveToPoint(carLatLng);
    }

    //移动视角,未记录缩放级别时使用17
    private void moveToPoint(LatLng p) {
        // The point is null before any device data or phone fix exists; the camera then stays put.
        if (p == null) {
            return;
        }
        // The sentinel -1 means no zoom has been recorded, so 17 is used; otherwise the last
        // recorded zoom is kept.
        if (zoomlevel == -1) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(p).zoom(17).build();

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(p).zoom(zoomlevel).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }
    }

    @Override
    public RealTimeTrackingGooglePresent newP() {
        return new RealTimeTrackingGooglePresent();
    }

    @Override
    public void initView() {
        // The info window is inflated here once, and then the guide overlay highlighting the fab
        // is shown.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        showGuideView();
    }

    public void showGuideView() {
        // NewbieGuide uses the label to remember that the guide was shown; Constant.AlwaysShow
        // makes it show on every visit.
        NewbieGuide.with(this)
                .setLabel("RealTimeTrackingGoogleActivity")
                .alwaysShow(Constant.AlwaysShow)//总是显示，调试时可以打开
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(fab, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.guideview_tracking_more_en))
                .show();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);//设置toolbar的名称
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void showError(NetError error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tracking service in case onPause did not run first.
        stopService(service);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service restarts on every resume. The same "0039" command as the location button is
        // sent, but here the DeviceListUtil flag is false.
        startService(service);
        deviceListUtil=new DeviceListUtil(context,false);
        deviceListUtil.sendCommand("0039","");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the service, then drops location updates. The try guards the case where the map
        // never became ready, because locationManager and the listener are set only in
        // initMapParam.
        stopService(service);
        // When neither location permission is held, the method leaves before touching the location
        // manager.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try{
            locationManager.removeUpdates(myLocationListenner);
        }catch (Exception e){

        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Forwards the saved state to the map fragment.
        mapFragment.onSaveInstanceState(bundle);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Returning a non-null view makes the map use it as the whole window, so getInfoContents,
        // which returns null, is not used.
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the window from deviceModel. The name falls back to SerialNumber when NickName is
     * empty. Each render sends an address request for OLat and OLng, which differ from the
     * Latitude and Longitude the marker uses.
     */
    private void render(Marker marker, View view) {
        TextView car_name_tv = (TextView) view.findViewById(R.id.car_name_tv);
        TextView car_type_tv = (TextView) view.findViewById(R.id.car_type_tv);
        TextView car_date_tv = (TextView) view.findViewById(R.id.car_date_tv);
        car_address_tv = (TextView) view.findViewById(R.id.car_address_tv);
        if (deviceModel.NickName.isEmpty()) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }
        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));
        car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void showAddressData(AddressModel addressModel) {
        // The text is read before the update so that the check below can tell whether the address
        // actually changed.
        String shown = car_address_tv.getText().toString();
        car_address_tv.setText(addressModel.Address);
        // The map shows the window as a snapshot, so a new address appears only once it is shown
        // again; showing it renders it and asks for the address again, hence only on a change.
        if (!shown.equals(car_address_tv.getText().toString()) && marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    public void showData(PersonTrackingModel data) {
        // Only the first item of the reply is used as the tracked device.
        deviceModel = data.Items.get(0);
        // An empty Avatar uses the default head icon at once. Otherwise the marker is only drawn
        // once the avatar has loaded, or with the default icon if it fails, and returning false
        // lets Glide carry on with its normal handling.
        if (deviceModel.Avatar.isEmpty()) {
            avatar = getResources().getDrawable(R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            // preload fetches the image with no target view; the listener receives the drawable
            // and draws the marker. The error drawable is the default head icon.
            Glide.with(this)
                    .load(deviceModel.Avatar)
                    .error(R.mipmap.head_default_icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            avatar = getResources().getDrawable(R.mipmap.head_default_icon);
                            addMarkersToMap();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            avatar = drawable;
                            addMarkersToMap();
                            return false;
                        }
                    })
                    .preload();
        }

        // The status icons are updated at once, even while the marker is still waiting for the
        // avatar.
        setView();
    }

    @OnClick({R.id.fence_ll, R.id.history_ll, R.id.electricity_iv, R.id.signal_iv, R.id.navigation_iv, R.id.fab, R.id.pop_rl, R.id.location_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the overlay menu; window dim is 0 while it is open and 0.5 when closed.
            case R.id.fab:
                isAdd = isAdd ? false : true;
                pop_rl.setVisibility(isAdd ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isAdd) {
                    params.dimAmount = 0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);
                break;
            // Each menu entry opens its screen and then closes the menu.
            case R.id.history_ll:
                Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.fence_ll:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.pop_rl:
                isAdd = isAdd ? false : true;
                pop_rl.setVisibility(isAdd ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isAdd) {
                    params.dimAmount = 0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);

                if (isAdd) {
                    addBillTranslate1.setTarget(fab_fence_btn);
                    addBillTranslate1.start();
                    addBillTranslate2.setTarget(fab_history_btn);
                    addBillTranslate2.start();
                }
                break;
            case R.id.location_iv:
                // Same command as in onResume, but with the DeviceListUtil flag set to true.
                deviceListUtil=new DeviceListUtil(context,true);
                deviceListUtil.sendCommand("0039","");
                break;
            case R.id.navigation_iv:
                // Navigation targets the device position from the last tracking reply, once one
                // has arrived.
                if (deviceModel != null) {
                    NavigationUtil.startNaviGoogle(context, deviceModel.Latitude, deviceModel.Longitude);
                }
                break;
        }
    }

    /**
     * Closes the overlay menu and resets isAdd so the next fab click opens it again.
     */
    private void hideFABMenu() {
        pop_rl.setVisibility(View.GONE);
        isAdd = false;
    }
}

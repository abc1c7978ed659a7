/*
 * Shows where one alarm record happened on a Google map, as a marker drawn from the wearer's
 * avatar with a custom info window that lists name, alarm type, time and address. init reads the
 * record from the "AlarmPositionModel" intent extra, and initData asks for the map asynchronously.
 * Once onMapReady stores the map, initMapParam sets up the map UI, picks a location provider and,
 * after the map has loaded, draws the first marker. showData later sets the avatar (default icon
 * or a Glide download) and redraws, while moveToPoint keeps the zoom the user last settled on. The
 * tracking service is started in onResume and stopped in onPause and onDestroy, so it runs only
 * while the screen is in the foreground.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allen.library.CircleImageView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.RealTimeTrackingService;
import com.lanvitor.watch.adapter.AppAdapter;
import com.lanvitor.watch.event.RealTimeRefresh;
import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.AppInfo;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.PersonTrackingModel;
import com.lanvitor.watch.model.PersonTrackingRequestModel;
import com.lanvitor.watch.present.RealTimeTrackingGooglePresent;
import com.lanvitor.watch.utils.AppUtils;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.ToolsClass;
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

import java.util.List;

import rx.functions.Action1;

public class AlarmPositionGoogleActivity extends XActivity implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

    /**
     * Obtained in initMapParam, so it stays null until the map is ready; onPause therefore calls
     * removeUpdates inside a try.
     */
    private LocationManager locationManager;
    private LatLng myLocationLatLng;
    private MyLocationListener myLocationListenner;
    private int pitchAngle = 0;
    /**
     * -1 means the camera has not yet gone idle; moveToPoint then falls back to zoom 17.
     */
    private float zoomlevel = -1;
    private MarkerOptions markerOption;
    private Marker marker;
    private LatLng carLatLng;
    private View carLocationView;
    /**
     * Comes from the intent extra; it supplies the marker position, the avatar URL and all info
     * window text.
     */
    private ExceptionMessageListModel.ItemsBean exceptionMessageModel;

    private Window window;                          //修改弹出窗口属性
    private WindowManager.LayoutParams params;
    private boolean isAdd;                                           //判断总按钮是否在展开状态
    private AnimatorSet addBillTranslate1, addBillTranslate2;       //分别为总按钮展开后的动画，总按钮收起的动画
    private GoogleMap googleMap;
    private String provider;
    private AppAdapter appAdapter;
    private List<AppInfo> appInfos;
    /**
     * Drawn into the marker icon; null until showData assigns it, so a marker drawn earlier has no
     * avatar image.
     */
    private Drawable avatar;
    private DeviceListUtil deviceListUtil;
    private PersonTrackingRequestModel personTrackingRequestModel;
    private SupportMapFragment mapFragment;
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private PersonTrackingModel.ItemsBean deviceModel;
    private AddressRequestModel addressRequestModel;
    private SharedPref sp;
    private TextView car_address_tv;
    private Intent service;
    /**
     * Inflated once in initView and refilled on every getInfoWindow call rather than inflated
     * again.
     */
    private View infoWindow;

    @Override
    public int getLayoutId() {
        return R.layout.my_googe;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();
        // A missing extra gives null here; onMapLoaded checks for that before drawing a marker.
        exceptionMessageModel = (ExceptionMessageListModel.ItemsBean) intent.getSerializableExtra("AlarmPositionModel");
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        addressRequestModel = new AddressRequestModel();
        personTrackingRequestModel = new PersonTrackingRequestModel();
        // Both ids fall back to -1 when the keys have never been stored.
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);
        // One Intent is reused so that every startService and stopService call targets the same
        // service.
        service = new Intent(context, RealTimeTrackingService.class);
        getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean grant) {
                if (grant) {
                } else {
                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_map);
        // onMapReady is called later, and googleMap stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        initMapParam();

    }

    @Override
    public RealTimeTrackingGooglePresent newP() {
        return new RealTimeTrackingGooglePresent();
    }

    @Override
    public void initView() {
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
    }

    @Override
    protected void initListener() {
        // bindToLifecycle ends the subscription with the activity; the work is posted to the UI
        // thread because GoogleMap may only be touched there.
        BusProvider.getBus().toObservable(RealTimeRefresh.class).compose(this.<RealTimeRefresh>bindToLifecycle()).subscribe(new Action1<RealTimeRefresh>() {
            @Override
            public void call(RealTimeRefresh o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (googleMap.isMyLocationEnabled() && provider != null) {
                        }

                    }
                });

            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Alarm);
    }

    public void showError(NetError error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(service);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopService in onPause, so the service restarts on every return to the
        // screen.
        startService(service);
        deviceListUtil = new DeviceListUtil(context, false);
        deviceListUtil.sendCommand("0039", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopService(service);
        // removeUpdates is only reached when at least one location permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Any exception is swallowed, covering a null locationManager when the map never became
        // ready.
        try {
            locationManager.removeUpdates(myLocationListenner);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the saved state on to the map fragment as well.
        mapFragment.onSaveInstanceState(outState);
    }

    private void initMapParam() {

        if (googleMap == null) {
            return;
        }

        myLocationListenner = new MyLocationListener();
        // Animates to zoom 17 so the camera-idle listener below later records 17 as the starting
        // zoom.
        final CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(17);
        googleMap.animateCamera(zoomTo);

        // 获取到LocationManager对象
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // 获取定位的提供者
        provider = locationManager.getBestProvider(criteria, true);

        // The network provider wins over GPS whenever both are enabled; if neither is, the
        // getBestProvider result, possibly null, is kept.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;// 网络
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;// GPS
        }

        googleMap.getUiSettings().setZoomControlsEnabled(false);     //将缩放按钮隐藏
        googleMap.getUiSettings().setCompassEnabled(false);   //将指南针隐藏
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);   //将跟踪按钮隐藏
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnInfoWindowClickListener(this);

        // Records each zoom the camera settles on so that a later redraw through moveToPoint keeps
        // it.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                zoomlevel = googleMap.getCameraPosition().zoom;
            }
        });

        // The first marker is drawn only after the map has loaded; if showData has not run yet,
        // avatar is still null here.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (exceptionMessageModel != null) {
                    addMarkersToMap();
                }
            }
        });

    }

    /**
     * With fine-location permission this toggles the my-location layer and starts or stops
     * updates; without it, both location permissions are requested and, once granted, only the
     * enabling path is repeated.
     */
    private void setMyLocationEnabled(boolean my_location_enabled) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(my_location_enabled);
            }
            // Turning it off removes the updates.
            if (provider != null && !my_location_enabled) {
                locationManager.removeUpdates(myLocationListenner);
            } else if (provider != null) {
                // Updates come at most every 3000 ms or after 1 m of movement; the last known fix
                // fills myLocationLatLng before the first callback arrives.
                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    myLocationLatLng = new LatLng(
                            location.getLatitude(),
                            location.getLongitude());
                }
            }
        } else {
            getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean grant) {
                    if (grant) {
                        if (ContextCompat.checkSelfPermission(AlarmPositionGoogleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // This callback path never calls removeUpdates, so a grant with
                            // my_location_enabled false only turns the layer off.
                            googleMap.setMyLocationEnabled(my_location_enabled);
                            if (provider != null && my_location_enabled) {
                                locationManager.requestLocationUpdates(provider, 3000, 1, myLocationListenner);
                                Location location = locationManager.getLastKnownLocation(provider);
                                if (location != null) {
                                    myLocationLatLng = new LatLng(
                                            location.getLatitude(),
                                            location.getLongitude());
                                }
                            }
                        }
                    } else {
                        getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                    }
                }
            });
        }
    }

    /**
     * Uses the same network-before-GPS preference as initMapParam; if neither provider is enabled
     * it shows a toast and opens the system location settings with request code 0.
     */
    protected void openGPSSettings() {
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;// 网络
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;// GPS
        } else {
            getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
            //帮我们弹回到设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Expects trackingModel.Items to hold at least one entry; only the first one is used.
     */
    public void showData(PersonTrackingModel trackingModel) {
        deviceModel = trackingModel.Items.get(0);
        // An empty avatar URL skips Glide and draws the marker at once with the default head icon.
        if (exceptionMessageModel.Avatar.isEmpty()) {
            avatar = getResources().getDrawable(R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            // The marker is redrawn only when the image arrives, or with the default icon when it
            // fails. Returning false in both callbacks leaves Glide's normal handling in place.
            Glide.with(this).load(exceptionMessageModel.Avatar).error(R.mipmap.head_default_icon).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    avatar = getResources().getDrawable(R.mipmap.head_default_icon);
                    addMarkersToMap();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    avatar = resource;
                    addMarkersToMap();
                    return false;
                }
            }).preload();

        }
    }

    private void setView() {
        if (!"".equals(deviceModel.DeviceParams)) {
            String[] str = deviceModel.DeviceParams.split(",");
            for (int i = 0; i < (str.length > 3 ? 3 : str.length); i++) {
                int status = Integer.valueOf(str[i]);
            }

        }

        int battery = deviceModel.Battery;
        int signal = deviceModel.Signal;
        int star = deviceModel.Satellite;
    }

    /**
     * clear removes every earlier marker, so each call replaces the marker instead of adding a
     * second one.
     */
    private void addMarkersToMap() {
        googleMap.clear();
        double car_lat = exceptionMessageModel.Lat;
        double car_lng = exceptionMessageModel.Lng;
        // The position comes from the alarm record's Lat/Lng, not from the device's current
        // location.
        carLatLng = new LatLng(car_lat, car_lng);
        // The marker icon is this layout with the avatar set, rendered to a bitmap. avatar must
        // therefore be set before this call.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        RelativeLayout location_image_RelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        CircleImageView location_image = (CircleImageView) carLocationView.findViewById(R.id.location_image);
        //设置用户头像
        location_image.setImageDrawable(avatar);
        location_image_RelativeLayout.setBackgroundResource(R.mipmap.elder_location_big);

        // The map needs a bitmap icon, so the inflated layout is rendered off screen to one.
        Bitmap resultBitmap = ToolsClass.getBitmapFromView(carLocationView);
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(resultBitmap)).position(carLatLng).draggable(true);
        marker = googleMap.addMarker(markerOption);
        // showInfoWindow makes the map call getInfoWindow, which fills infoWindow through render.
        marker.showInfoWindow();
        // The camera is re-centred on every redraw, including the one that follows the avatar
        // download.
        moveToPoint(carLatLng);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Because this returns a view, the map uses it as the whole window and does not fall back to
     * getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * car_address_tv is kept in a field so that showAddressData can change the address text after
     * rendering.
     */
    private void render(Marker marker, View view) {
        TextView car_name_tv = view.findViewById(R.id.car_name_tv);
        TextView car_type_tv = view.findViewById(R.id.car_type_tv);
        TextView car_date_tv = view.findViewById(R.id.car_date_tv);
        car_address_tv = view.findViewById(R.id.car_address_tv);
        // An empty nickname falls back to the device serial number as the title.
        if (exceptionMessageModel.Nickname.isEmpty()) {
            car_name_tv.setText(exceptionMessageModel.SerialNumber);
        } else {
            car_name_tv.setText(exceptionMessageModel.Nickname);
        }
        car_address_tv.setText(exceptionMessageModel.Address);
        car_type_tv.setText(exceptionMessageModel.ExceptionName);
        car_date_tv.setText(ToolsClass.getStringToCal(exceptionMessageModel.CreateDate));
        // The request model takes OLat/OLng, which differ from the Lat/Lng used for the marker.
        addressRequestModel.Lat = exceptionMessageModel.OLat;
        addressRequestModel.Lng = exceptionMessageModel.OLng;

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * moveCamera jumps with no animation; for example, if the user last settled at zoom 12.5, the
     * idle listener stored 12.5 and a redraw keeps 12.5 instead of 17.
     */
    private void moveToPoint(LatLng centerP) {
        if (centerP == null) {
            return;
        }
        if (zoomlevel == -1) {
            CameraPosition carPostion = new CameraPosition.Builder().target(centerP).zoom(17).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(carPostion));
        } else {
            CameraPosition carPostion = new CameraPosition.Builder().target(centerP).zoom(zoomlevel).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(carPostion));
        }
    }

    /**
     * Relies on render having run first, since that is where car_address_tv is assigned.
     */
    public void showAddressData(AddressModel addressModel) {
        car_address_tv.setText(addressModel.Address);
    }

    /*
     *自定义定位监听
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * Only caches the newest fix in myLocationLatLng; the camera and marker are left as they
         * are.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                Log.i("mylocation", "location null");
            }
        }

    }

    private void hideFABMenu() {
        isAdd = false;
    }

}

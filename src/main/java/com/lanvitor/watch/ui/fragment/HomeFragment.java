/*
 * Shows the home screen for one watch: it fetches the user's device list through DeviceListUtil,
 * takes the entry at the util's current position as deviceModel, and fills the header (avatar,
 * name, online state, battery), the action icons, the health rows and a Google map with a marker
 * and accuracy circle. setData then asks the presenter for the address and health info, and
 * showAddressData, showHealInfoData, showActivationTrunkData and showError draw the replies. The
 * same redraw runs after a pull-down refresh, a TimedRefresh event, a device picked in
 * DeviceListActivity, or a successful trunk activation. googleMap stays null until onMapReady, so
 * marker drawing waits for it and onMapReady draws any device that came first.
 */
package com.lanvitor.watch.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.DeviceListService;
import com.lanvitor.watch.R;
import com.lanvitor.watch.event.TimedRefresh;
import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.model.HealthInfoModle;
import com.lanvitor.watch.model.HealthInfoRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.TrunkModel;
import com.lanvitor.watch.present.HomeFragmentPresent;
import com.lanvitor.watch.ui.activity.CommandGridViewActivity;
import com.lanvitor.watch.ui.activity.DeviceInfoActivity;
import com.lanvitor.watch.ui.activity.DeviceListActivity;
import com.lanvitor.watch.ui.activity.FamilyActivity;
import com.lanvitor.watch.ui.activity.HealthBloodO2Activity;
import com.lanvitor.watch.ui.activity.HealthBloodPressureActivity;
import com.lanvitor.watch.ui.activity.HealthHearRateActivity;
import com.lanvitor.watch.ui.activity.HealthSleepActivity;
import com.lanvitor.watch.ui.activity.HealthStepActivity;
import com.lanvitor.watch.ui.activity.HealthTemperatureActivity;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.lanvitor.watch.ui.activity.RealTimeTrackingGoogleActivity;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.CaseData;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.BatteryView;
import com.lanvitor.watch.view.GuideView;
import com.lanvitor.watch.view.ProgressView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeFragment extends XFragment<HomeFragmentPresent> implements SpringView.OnFreshListener, OnMapReadyCallback {
    private static final String TAG = "HomeFragment";
    public static final int MAP_GaoDe = 0;//高德地图
    public static final int MAP_Google = 1;//谷歌地图
    /**
     * Key of the sub-Bundle that holds only the MapView's own state inside the fragment's saved
     * state; onSaveInstanceState writes it and initGoogleMap reads it back.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    @BindView(R.id.electricity_iv)//电量图标
    BatteryView electricityIv;
    @BindView(R.id.electricity_tv)//电量文字
            AppCompatTextView electricityTv;
    @BindView(R.id.more_list)
    AppCompatImageView moreList;
    @BindView(R.id.header_img)//头像
            CircleImageView headerImg;
    @BindView(R.id.name_tv)//姓名
            AppCompatTextView nameTv;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.container_sub)
    ConstraintLayout container_sub;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.location_LinearLayout)
    LinearLayout location_LinearLayout;
    @BindView(R.id.call_iv)
    ImageView call_iv;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.call_ll)
    LinearLayout callLl;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;
    @BindView(R.id.location_stv)
    SuperTextView locationStv;
    @BindView(R.id.step_stv)
    SuperTextView stepStv;
    @BindView(R.id.sleep_stv)
    SuperTextView sleepStv;
    @BindView(R.id.heartrate_stv)
    SuperTextView heartrateStv;
    @BindView(R.id.bloodpressure_stv)
    SuperTextView bloodpressureStv;
    @BindView(R.id.temperature_stv)
    SuperTextView temperatureStv;
    @BindView(R.id.bloodoO2_stv)
    SuperTextView bloodO2;
    @BindView(R.id.trunk_rl)
    LinearLayout trunk_rl;
    @BindView(R.id.trunk_activation_btn)
    Button trunk_activation_btn;

    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    /**
     * Counts calls to showError; the full-screen error page appears from the third failure onward.
     */
    private int network_error;
    private AddressRequestModel addressRequestModel;
    private HealthInfoRequestModel healthInfoRequestModel;
    private ProgressView progressView;
    /**
     * Device currently on screen, replaced by the device list listener and by onActivityResult.
     * showAddressData reads its PositionType, and onMapReady treats a null SerialNumber as no
     * device loaded yet.
     */
    private DeviceListModel.ItemsBean deviceModel = new DeviceListModel.ItemsBean();//默认展示设备
    private Intent service;
    private TrunkModel trunkModel;
    /**
     * initData only sets up the map and starts loading while this is true; it starts as true.
     */
    private boolean isLoadMap=true;

    /**
     * Null until onMapReady hands over the map; addMarkersToGoogleMap returns early while it is
     * null.
     */
    GoogleMap googleMap;
    @BindView(R.id.googleMapView)
    MapView googleMapView;
    private RelativeLayout location_image_relativeLayout;
    /**
     * Layout that is rendered to a bitmap for the map marker; addMarkersToGoogleMap inflates a
     * fresh one for each marker.
     */
    private View carLocationView;//地图标识

    private GuideView guideView;
    private GuideView guideView1;
    /**
     * Guards showGuideView so changeIconType starts it only the first time a device is drawn in
     * this fragment instance.
     */
    private Boolean isFirstData = true;
    private Boolean isFirstNoData = true;
    /**
     * Kept so onDestroyView can stop the TimedRefresh handler that initListener subscribes.
     */
    private Subscription timedRefreshSubscription;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean setStateBarHeight() {
        return false;
    }

    /**
     * Points at the error-state button of progressActivity, which the empty-device-list case leads
     * to. The hint layout is the Chinese one only when the app language contains "zh"; any other
     * language gets the English layout. Its label differs from showGuideView's, so the two guides
     * are tracked apart.
     */
    public void showAddGuideView() {
        int Guide_Home_Add_Id = R.layout.guideview_home_add;
        if (!AppKit.GetLanguage().contains("zh")) {
            Guide_Home_Add_Id = R.layout.guideview_home_add_en;
        }

        NewbieGuide.with(this)
                .setLabel("HomeFragmentAdd")
                .alwaysShow(Constant.AlwaysShow)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight( progressActivity.getErrorStateButton(), HighLight.Shape.ROUND_RECTANGLE,
                                new RelativeGuide(Guide_Home_Add_Id, Gravity.BOTTOM, 10)
                        )
                )
                .show();
    }


    /**
     * Builds the helpers the later callbacks share; service is the Intent that startService and
     * stopService reuse for DeviceListService.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context,progressActivity,true);
        addressRequestModel = new AddressRequestModel();
        healthInfoRequestModel = new HealthInfoRequestModel();
        trunkModel = new TrunkModel();
        service = new Intent(context, DeviceListService.class);//获取设备列表服务
    }

    /**
     * Wires pull-to-refresh to onRefresh with a header that follows the drag.
     */
    @Override
    public void initView() {
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
    }

    /**
     * The map is created and its async load started before the first device list fetch, so a list
     * that arrives early is still drawn once onMapReady runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        XLog.e("isLoadMap="+isLoadMap);
        if (isLoadMap) {
            initGoogleMap(savedInstanceState);
            getData();
        }
    }

    /**
     * The isAdded check keeps getActivity from being null when a timed refresh fires while the
     * fragment is detached. The visibility change goes through runOnUiThread so callers on any
     * thread can use this method. The fetch result reaches onDeviceListListener.
     */
    public void getData() {
        if(isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (googleMapView != null) {
                        googleMapView.setVisibility(View.VISIBLE);
                    }
                }
            });
            deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
        }
    }

    @Override
    public void initListener() {
        // Each TimedRefresh event reloads the device list through getData, until the view is
        // destroyed.
        timedRefreshSubscription = BusProvider.getBus().toObservable(TimedRefresh.class)
                .subscribe(new Action1<TimedRefresh>() {
                    @Override
                    public void call(TimedRefresh timedRefresh) {
                        getData();
                    }
                });
    }

    /**
     * Views start
     **/
    public void showAddressData(AddressModel addressModel) {
        int PositionType = deviceModel.PositionType;
        CaseData caseData = new CaseData();
        int PositionStrId = caseData.returnLocationType(PositionType);
        locationStv.setLeftBottomString(context.getString(PositionStrId) + "  " + addressModel.Address);
    }


    /**
     * Hides the progress dialog that device switching or activation may have opened, then builds
     * each row's text from resource titles and units. For example, Step 1200 gives the step title,
     * ": 1200 ", the step unit, then ten spaces before the distance and ten more before the
     * energy.
     */
    public void showHealInfoData(HealthInfoModle healthInfoModle) {
        progressView.hide();
        String Step_Title = context.getString(R.string.HealthVC_Step);//计步
        String Step_Step = healthInfoModle.Step + " " + context.getString(R.string.App_StepUnit);//步数
        String Step_Distance = healthInfoModle.Distance + " " + context.getString(R.string.App_DistanceUnit);
        String Step_Energy = healthInfoModle.Energy + " " + context.getString(R.string.App_CalUnit);
        String Step = Step_Title + ": " + Step_Step + "          " + Step_Distance + "          " + Step_Energy;
        stepStv.setLeftString(Step);

        //心率
        String HealthHearTime=TextUtils.isEmpty(healthInfoModle.HealthHeartTime)?"":healthInfoModle.HealthHeartTime;
        String Rate_Title = context.getString(R.string.HealthVC_Heatrate);
        String Rate_HeartRate = healthInfoModle.HeartRate + " " + getString(R.string.App_HeartrateUnit);
        String Rate = Rate_Title + ": " + Rate_HeartRate;
        heartrateStv.setLeftString(Rate);
        heartrateStv.setLeftTopString(HealthHearTime);

        String HealthBloodTime=TextUtils.isEmpty(healthInfoModle.HealthBloodTime)?"":healthInfoModle.HealthBloodTime;
        String BP_Title = context.getString(R.string.HealthVC_BloodPressure);
        // With BloodMax 120 and BloodMin 80 the row reads the title, ": 120/80 ", then the
        // pressure unit.
        String BP_Max = String.valueOf(healthInfoModle.BloodMax);
        String BP_Min = String.valueOf(healthInfoModle.BloodMin);
        String BP = BP_Title + ": " + BP_Max + "/" + BP_Min + " " + getString(R.string.App_BPUnit);
        bloodpressureStv.setLeftString(BP);
        bloodpressureStv.setLeftTopString(HealthBloodTime);

        String Sleep_Title = context.getString(R.string.HealthVC_Sleep);
        // The hour unit follows the number with no space; for example, 7.5 gives "7.5" directly
        // followed by the hour string.
        String all_Sleep = healthInfoModle.SleepAll + getString(R.string.App_Hour);
        String Deep_Title = context.getString(R.string.HealthVC_DeepSleep);
        String deep_Sleep = healthInfoModle.DeepSleep + getString(R.string.App_Hour);
        String LightSleep_Title = context.getString(R.string.HealthVC_LightSleep);
        String light_Sleep = healthInfoModle.LightSleep + getString(R.string.App_Hour);
        String Sleep = Sleep_Title + ": " + all_Sleep + "       " + Deep_Title + ": " + deep_Sleep + "       " + LightSleep_Title + ": " + light_Sleep;
        sleepStv.setLeftString(Sleep);

        String HealthTempTime=TextUtils.isEmpty(healthInfoModle.HealthTempTime)?"":healthInfoModle.HealthTempTime;
        String BloodO2_Title = context.getString(R.string.HealthVC_Bloodoxygen);
        // For example, BloodOxygen 97 gives "97%".
        String BloodO2_O2 = healthInfoModle.BloodOxygen + "%";
        String O2 = BloodO2_Title + ": " + BloodO2_O2;
        bloodO2.setLeftString(O2);
        bloodO2.setLeftTopString(healthInfoModle.BloodOxygenTime);

        String Temperature_Title = context.getString(R.string.HealthVC_Temperature);
        String Temperature_ = healthInfoModle.Temperature + " " + getString(R.string.App_TemperatureUnit);
        String Temperature = Temperature_Title + ": " + Temperature_;
        temperatureStv.setLeftString(Temperature);
        temperatureStv.setLeftTopString(HealthTempTime);
    }

    /**
     * State 0 means the activation succeeded: the server message is shown and getData reloads the
     * list so setData can swap the activation panel for the activated layout. Any other state
     * shows the message as a failure and leaves the screen as it is.
     */
    public void showActivationTrunkData(StateModel stateModel) {
        if (stateModel.State==0) {
            progressView.success(stateModel.Message);
            getData();
        } else {
            progressView.failed(stateModel.Message);
        }
    }

    /**
     * Earlier failures only close the progress dialog. From the third failure the error page
     * appears, and its button retries only the health-info request with the current
     * healthInfoRequestModel.
     */
    public void showError(NetError error) {
        network_error += 1;
        progressView.hide();
        if (network_error >= 3) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
                }
            });
        }
    }

    /**
     * Views end
     **/
    @Override
    public HomeFragmentPresent newP() {
        return new HomeFragmentPresent();
    }

    /**
     * Starts a new device list fetch; the listener ends the spring refresh whether the list is
     * empty or not.
     */
    @Override
    public void onRefresh() {
        deviceListUtil.personDeviceList();
    }

    @Override
    public void onLoadmore() {
    }


    /**
     * Receives every device list fetch that getData registers.
     */
    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> list) {
            // On an empty list the refresh ends and the add-device guide is shown at most once
            // per fragment instance.
            if (list.size() > 0) {
                progressActivity.showContent();
                springView.onFinishFreshAndLoad();
                /**
                 * 设备类型选择
                 */
                deviceModel = list.get(deviceListUtil.getPosition());
                changeIconType(deviceModel);
                updateHealthView(deviceModel);//底部功能选择
                setData(list.get(deviceListUtil.getPosition()));//顶部初始话定位位置
                addMarkersToGoogleMap(deviceModel);
            } else {
                springView.onFinishFreshAndLoad();
                if (isFirstNoData) {
                    showAddGuideView();
                    isFirstNoData = false;
                }

            }
        }
    };

    /**
     * Switches the action and row icons between two sets: DeviceType 2 gets the elder set, and any
     * other type gets the children set. If HomeFx is non-empty and lacks "102", the chat entry is
     * hidden; this method only hides it and never sets it back to visible.
     */
    private void changeIconType(DeviceListModel.ItemsBean listBean) {
        Log.i(TAG, "deviceType=" + listBean.DeviceType);
        if (!listBean.HomeFx.equals("")&&!listBean.HomeFx.contains("102")) {
            chatLl.setVisibility(View.GONE);
        }
        if (listBean.DeviceType == 2) {
            //老人社区
            location_iv.setImageResource(R.mipmap.elder_location);
            call_iv.setImageResource(R.mipmap.elder_phone);
            // A positive NewVoiceCount switches the chat icon to its unread variant.
            if (listBean.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.elder_voice_unread);
            } else {
                chat_iv.setImageResource(R.mipmap.elder_voice);
            }
            more_iv.setImageResource(R.mipmap.elder_more);
            locationStv.setLeftIcon(R.mipmap.elder_location_small);
            stepStv.setLeftIcon(R.mipmap.elder_stepcount);
            heartrateStv.setLeftIcon(R.mipmap.elder_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.elder_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.elder_sleep);
        } else {
            //儿童社区
            location_iv.setImageResource(R.mipmap.children_main_location);
            call_iv.setImageResource(R.mipmap.children_main_phone);
            chat_iv.setImageResource(R.mipmap.children_main_chat);
            if (listBean.NewVoiceCount > 0) {
                chat_iv.setImageResource(R.mipmap.children_main_chat_unread);
            } else {
                chat_iv.setImageResource(R.mipmap.children_main_chat);
            }
            more_iv.setImageResource(R.mipmap.children_main_more);
            locationStv.setLeftIcon(R.mipmap.location_samll);
            stepStv.setLeftIcon(R.mipmap.children_step);
            heartrateStv.setLeftIcon(R.mipmap.children_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.children_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.children_sleep);
        }

        // The first device drawn in this fragment instance also starts the feature guide.
        if (isFirstData) {
            showGuideView();
            isFirstData = false;
        }
    }

    /**
     * Fills the header and the trunk area from one device, then sends the address and health
     * requests whose replies arrive in showAddressData and showHealInfoData.
     */
    private void setData(DeviceListModel.ItemsBean model) {
        String AvatarUrl = model.Avatar;
        //头像
        Glide.with(context).load(AvatarUrl).
                error(R.mipmap.head_default_icon).into(headerImg);
        //设备名
        if (!TextUtils.isEmpty(model.NickName)) {
            nameTv.setText(model.NickName);
        } else {
            nameTv.setText(model.SerialNumber);
        }
        //在线状态
        if (model.Status == 1||model.Status == 2) {
            status_iv.setImageResource(R.mipmap.online);
            electricityIv.setVisibility(View.VISIBLE);
            electricityTv.setVisibility(View.VISIBLE);
        } else {
            status_iv.setImageResource(R.mipmap.offline);
            electricityIv.setVisibility(View.INVISIBLE);
            electricityTv.setVisibility(View.INVISIBLE);
        }
        //电量
        int battery = model.Battery;
        // For example, Battery 85 gives "85%" and sets the battery icon to level 85.
        electricityTv.setText(String.valueOf(battery + "%"));
        electricityIv.setLevel(battery);

        //Trunk activation
        if (model.DeviceType == 4&&model.IsActivation == 0) {
            trunk_rl.setVisibility(View.VISIBLE);
            container_sub.setVisibility(View.GONE);
        } else if(model.DeviceType == 4&&model.IsActivation == 1){
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.GONE);
        }else {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.VISIBLE);
        }

        //位置信息
        if (!model.DeviceUtcTime.isEmpty()) {
            locationStv.setLeftTopString(ToolsClass.getStringToCal(model.DeviceUtcTime));
        } else {
            locationStv.setLeftTopString("");
        }
        // The address lookup uses OLat/OLng, while the map marker uses Latitude/Longitude.
        addressRequestModel.Lat = model.OLat;
        addressRequestModel.Lng = model.OLng;
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);

        // The device id comes from the stored "Id" preference, not from the model passed in; it is
        // -1 when nothing is stored.
        healthInfoRequestModel.DeviceId = sp.getInt("Id", -1);
        getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
    }


    /**
     * Each HealthConfig flag shows or removes one row, and GONE also frees the row's space. The
     * BloodSugar flag controls the temperature row.
     */
    public void updateHealthView(DeviceListModel.ItemsBean deviceModel) {

        Log.i(TAG, "Step=" + deviceModel.HealthConfig.Step);
        Log.i(TAG, "Sleep=" + deviceModel.HealthConfig.Sleep);
        Log.i(TAG, "HeartRate=" + deviceModel.HealthConfig.HeartRate);
        Log.i(TAG, "BloodPressure=" + deviceModel.HealthConfig.BloodPressure);
        Log.i(TAG, "BloodPressure=" + deviceModel.HealthConfig.BloodSugar);

        if (deviceModel.HealthConfig.Step) {
            stepStv.setVisibility(View.VISIBLE);
        } else {
            stepStv.setVisibility(View.GONE);
        }
        if (deviceModel.HealthConfig.Sleep) {
            sleepStv.setVisibility(View.VISIBLE);
        } else {
            sleepStv.setVisibility(View.GONE);
        }
        if (deviceModel.HealthConfig.HeartRate) {
            heartrateStv.setVisibility(View.VISIBLE);
        } else {
            heartrateStv.setVisibility(View.GONE);
        }
        if (deviceModel.HealthConfig.BloodPressure) {
            bloodpressureStv.setVisibility(View.VISIBLE);
        } else {
            bloodpressureStv.setVisibility(View.GONE);
        }
        if (deviceModel.HealthConfig.BloodSugar) {
            temperatureStv.setVisibility(View.VISIBLE);
        } else {
            temperatureStv.setVisibility(View.GONE);
        }
        if (deviceModel.HealthConfig.BloodOxygen) {
            bloodO2.setVisibility(View.VISIBLE);
        } else {
            bloodO2.setVisibility(View.GONE);
        }
    }

    /**
     * Failures are logged and swallowed, so lifecycle callers such as onDestroy never see an
     * exception.
     */
    public void stopService() {
        try {
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务停止失败");
        }
    }

    /**
     * Like stopService, this logs and swallows any failure to start the service.
     */
    public void startService() {
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务开启失败");
        }
    }

    /**
     * Unsubscribes before the views go away, so a late TimedRefresh cannot call getData against a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        timedRefreshSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Stops the device list service and releases the MapView together with the fragment.
     */
    @Override
    public void onDestroy() {
        stopService();//暂停服务
        googleMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * MapView must receive its host's lifecycle calls. The try block keeps a failure in the map
     * from breaking the fragment's resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            googleMapView.onResume();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards pause to the MapView; any exception is only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            googleMapView.onPause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the map's sub-Bundle if the super call did not add one, then lets MapView store its
     * state there for initGoogleMap to read back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }
            googleMapView.onSaveInstanceState(mapViewBundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the low-memory signal to the MapView so it can release resources.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try{
            googleMapView.onLowMemory();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.location_ll, R.id.location_stv, R.id.chat_ll, R.id.more_ll, R.id.call_ll, R.id.step_stv, R.id.sleep_stv, R.id.heartrate_stv, R.id.bloodpressure_stv, R.id.temperature_stv, R.id.bloodoO2_stv, R.id.header_img, R.id.family_ll,
        R.id.switch_device_btn, R.id.trunk_activation_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //device info
            case R.id.header_img:
                Intent deviceInfo = new Intent(context, DeviceInfoActivity.class);
                deviceInfo.putExtra("DeviceInfoFormMark", 101);
                context.startActivity(deviceInfo);
                break;
            //location
            case R.id.location_ll:
                // Sends command code "0039" with no parameter through DeviceListUtil; no screen is
                // opened.
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.location_stv:
                Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                break;
            //chat
            case R.id.chat_ll:
                // The chat screens open only when the permission request reports true, which
                // requires all three storage and audio permissions. If it reports false, nothing
                // happens.
                getRxPermissions().request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // WechatType 3 opens the expression chat; 0 and every other
                                    // value open the regular chat, both with extra value 2.
                                    int WechatTypeID = sp.getInt("WechatType", 0);
                                    if (WechatTypeID == 3) {
                                        Router.newIntent(context).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 2).launch();
                                    } else if (WechatTypeID == 0) {
                                        Router.newIntent(context).to(HomeChatActivity.class).putInt("HomeChatActivity", 2).launch();
                                    } else {
                                        Router.newIntent(context).to(HomeChatActivity.class).putInt("HomeChatActivity", 2).launch();
                                    }
                                }
                            }
                        });

                break;
            //Call
            case R.id.call_ll:
                //判断手机是否有sim卡
                if (sp.getString("Sim", "").trim().isEmpty()) {
                    new MaterialDialog.Builder(context)
                            .content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            }).show();
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sp.getString("Sim", ""))));
                }
                break;
            //more
            case R.id.more_ll:
                Router.newIntent(context).to(CommandGridViewActivity.class).launch();
                break;
            //healthing
            case R.id.step_stv:
                Router.newIntent(context).to(HealthStepActivity.class).launch();
                break;
            case R.id.sleep_stv:
                Router.newIntent(context).to(HealthSleepActivity.class).launch();
                break;
            case R.id.heartrate_stv:
                Router.newIntent(context).to(HealthHearRateActivity.class).launch();
                break;
            case R.id.bloodpressure_stv:
                Router.newIntent(context).to(HealthBloodPressureActivity.class).launch();
                break;
            case R.id.temperature_stv:
                Router.newIntent(context).to(HealthTemperatureActivity.class).launch();
                break;
            case R.id.bloodoO2_stv:
                Router.newIntent(context).to(HealthBloodO2Activity.class).launch();
                break;
            case R.id.family_ll:
                Router.newIntent(context).to(FamilyActivity.class).launch();
                break;
            //switch device
            case R.id.switch_device_btn:
                // Request code 0 is the one onActivityResult checks for the chosen device.
                startActivityForResult(new Intent(context, DeviceListActivity.class), 0);
                break;
            case R.id.trunk_activation_btn:
                // Shows the activating progress dialog; showActivationTrunkData or showError
                // closes it.
                progressView.show(getString(R.string.HealthVC_Trunk_Activating));
                trunkModel.DeviceId = sp.getInt("Id", -1);
                getP().activationTrunk(sp.getString("Access_Token", ""), trunkModel);
                break;
        }
    }

    /**
     * A null result, for example when the picker is left without choosing, changes nothing. A
     * chosen device replaces deviceModel and goes through the same redraw as the list listener,
     * but setData runs first here. The progress dialog opened here stays up until the health reply
     * or an error closes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            DeviceListModel.ItemsBean listBean = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");//返回选择设备实体
            progressView.show();
            deviceModel = listBean;
            setData(listBean);
            changeIconType(listBean);
            updateHealthView(listBean);
            addMarkersToGoogleMap(listBean);
        }
    }

    /**
     * Two guide pages run in order: first the more icon with a hint to its left, then the location
     * area with a hint above it. Both layouts switch to English unless the language contains "zh".
     */
    public void showGuideView() {
        int Guide_Home_More_Id = R.layout.guideview_home_more;
        int Guide_Home_Map_Id = R.layout.guideview_home_map;

        if (!AppKit.GetLanguage().contains("zh")) {
            Guide_Home_More_Id = R.layout.guideview_home_more_en;
            Guide_Home_Map_Id = R.layout.guideview_home_map_en;
        }

        NewbieGuide.with(this)
                .setLabel("HomeFragment")
                .alwaysShow(Constant.AlwaysShow)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(more_iv, HighLight.Shape.CIRCLE,
                                new RelativeGuide(Guide_Home_More_Id, Gravity.LEFT, 10)
                        )
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(location_LinearLayout, HighLight.Shape.ROUND_RECTANGLE,
                                new RelativeGuide(Guide_Home_Map_Id, Gravity.TOP, 10)
                        )
                )
                .show();
    }

    /**
     * savedInstanceState is null on first creation, so MapView then starts without saved state.
     * getMapAsync later calls onMapReady on this fragment.
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        // *** IMPORTANT ***
        // MapView requires that the Bundle you pass contain _ONLY_ MapView SDK
        // objects or sub-Bundles.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        googleMapView.onCreate(mapViewBundle);

        googleMapView.getMapAsync(this);
    }

    /**
     * All gestures, zoom controls and the map toolbar are turned off, so the map works as a static
     * preview. Any tap on it opens real-time tracking instead.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setAllGesturesEnabled(false);//禁止手勢
        googleMap.getUiSettings().setZoomControlsEnabled(false);//禁止縮放
        googleMap.getUiSettings().setMapToolbarEnabled(false);//禁用工具欄
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
            }
        });
        // A device list that came before the map is drawn now.
        if (deviceModel.SerialNumber != null) {
            addMarkersToGoogleMap(deviceModel);
        }
    }

    /**
     * Draws one device as a 100 m circle plus a custom marker, and centres the camera on it.
     */
    private void addMarkersToGoogleMap(DeviceListModel.ItemsBean deviceModel) {
        // Before onMapReady there is no map; onMapReady draws the shown device then.
        if (googleMap == null) {
            return;
        }
        // Clearing first removes the previous device's marker and circle, so refreshes and device
        // switches never stack overlays.
        googleMap.clear();//刷新前清空地图：删旧圈标
        double latitude = deviceModel.Latitude;
        double longitude = deviceModel.Longitude;
        LatLng location = new LatLng(latitude, longitude);

        //画圆圈-精度范围
        drawGoogleCirce(latitude, longitude);
        int ResId;//图片资源文件
        // The big marker background follows the same rule as changeIconType: DeviceType 2 uses the
        // elder image, and any other type uses the default one.
        if (deviceModel.DeviceType == 2) {//老人社区
            ResId = R.mipmap.elder_location_big;
        } else {//儿童社区
            ResId = R.mipmap.location_big;
        }

        //當前位置
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(ResId);
        // Rendering the inflated layout to a bitmap lets an ordinary view layout serve as the
        // marker icon.
        Bitmap bitmap = ToolsClass.getBitmapFromView(carLocationView);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(location)
                .draggable(true);
        Marker marker = googleMap.addMarker(markerOptions);//开始绘图
        //摄像机移动
        changeGoogleCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 16.2f, 0f, 0.0f)));
        marker.showInfoWindow();


    }


    /**
     * Adds a 100-metre circle around the point. Fill and stroke use the same #AARRGGBB colour with
     * alpha 0x18 of 0xFF, so the area is mostly transparent. The caller must have checked that
     * googleMap is not null.
     */
    private void drawGoogleCirce(double Lat, double Lon) {
        int radius = 100;
        LatLng location = new LatLng(Lat, Lon);

        googleMap.addCircle(new CircleOptions()
                .center(location)//设置中心点，LatLng类型的变量
                .radius(radius)//设置半径，单位为 m
                .fillColor(Color.parseColor("#183A83FB"))//设置圆区域内的填充颜色
                .strokeColor(Color.parseColor("#183A83FB"))//设置边框的颜色
                .strokeWidth(1));//设置边框的宽度
    }

    /**
     * moveCamera jumps straight to the new position without animation.
     */
    private void changeGoogleCamera(CameraUpdate update) {
        googleMap.moveCamera(update);
    }


}

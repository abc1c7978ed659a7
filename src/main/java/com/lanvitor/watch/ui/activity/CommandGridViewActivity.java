/*
 * Shows a watch's configurable commands in a grid, above a header grid of album, video call and
 * voice call entries enabled by the stored "HomeFx" string. The command list is fetched through
 * CommandPresent on every resume and on pull-to-refresh, and the presenter's results arrive in
 * showData or showError, which refill the commandList shared with the grid adapter. Tapping a
 * command builds an Intent with that item's value, name, code and SMS fields, then picks an editor
 * activity by Code; several codes first parse the JSON CmdValue into a model list. Header taps ask
 * for media permissions and then start a call through RongCallKit. initView relies on homeFx and
 * funList having been set by init.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.CommandGridViewAdapter;
import com.lanvitor.watch.model.AlarmWatchesModel;
import com.lanvitor.watch.model.ClassTimeModel;
import com.lanvitor.watch.model.CommandListRequestModel;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.model.HeartRateIntervalModel;
import com.lanvitor.watch.model.HeartRateSettingModel;
import com.lanvitor.watch.model.PhoneBookModel;
import com.lanvitor.watch.model.SOSModel;
import com.lanvitor.watch.model.TemperatureModel;
import com.lanvitor.watch.present.CommandPresent;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import io.rong.callkit.RongCallKit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommandGridViewActivity extends XActivity<CommandPresent> implements SpringView.OnFreshListener{
    /**
     * Adapter for the command grid; it is built in initView around the commandList object.
     */
    private CommandGridViewAdapter commandGridViewAdapter;
    private GridView Command_GridView;
    private GridView Photo_GridView;
    /**
     * Header entries built in init, at most one per recognised HomeFx code, in the order album,
     * video, voice.
     */
    private ArrayList<CommandListReturnModel.ItemsBean> funList;
    private CommandGridViewAdapter funGridViewAdapter;
    /**
     * Sends device commands: "0315" before a call, "9036" from the grid, and a device list reload
     * after the pay result.
     */
    private DeviceListUtil deviceListUtil;
    public SpringView springview;//刷新
    private SharedPref globalVariablesp;
    /**
     * The same list instance is handed to commandGridViewAdapter, so showData clears and refills
     * it in place instead of assigning a new list.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    /**
     * Filled once in init with the stored token and device id, then reused for every fetch.
     */
    CommandListRequestModel commandListRequestModel=new CommandListRequestModel();
    private ProgressView progressView;
    /**
     * Stored function codes; a "9999" inside it makes calls wait for a "0315" command to succeed.
     */
    private String functionsStr;
    /**
     * Set in initData from NickName, or from SerialNumber when NickName is empty.
     */
    private String displayName = "";
    private String homeFx;
    /**
     * Callee id passed to RongCallKit in AudioAndVideo.
     */
    private String ThirdID = "";
    private Integer ThirdType = -1;
    /**
     * Request code that onActivityResult pairs with RESULT_PAY_CODE before reloading the device
     * list.
     */
    private static final int REQUEST_PAY_CODE = 100;
    public static final int RESULT_PAY_CODE = 101;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView=new ProgressView(context);
        deviceListUtil=new DeviceListUtil(context);
        // The token and device id come from preferences; DeviceId is -1 when no "Id" has been
        // stored.
        commandListRequestModel.Token=globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId=globalVariablesp.getInt("Id",-1);
        functionsStr = globalVariablesp.getString("Functions", "");
        // Keeps functionsStr non-null so the contains("9999") check in the header click handler
        // cannot throw.
        if (functionsStr == null) functionsStr = "";
        homeFx = globalVariablesp.getString("HomeFx", "");//功能
        funList = new ArrayList<>();
        // Matching is by substring, so any HomeFx value containing "107" qualifies. Example:
        // HomeFx "107,115" yields two entries, album then voice calls, and no video entry.
        if (homeFx.contains("107")){//相册
            CommandListReturnModel.ItemsBean Photo_ItemsBean = new CommandListReturnModel.ItemsBean();
            Photo_ItemsBean.Code = "107";
            Photo_ItemsBean.Name = getString(R.string.App_Album);
            funList.add(Photo_ItemsBean);
        }
        if (homeFx.contains("114")) {
            CommandListReturnModel.ItemsBean Photo_ItemsBean = new CommandListReturnModel.ItemsBean();
            Photo_ItemsBean.Code = "114";
            Photo_ItemsBean.Name = getString(R.string.App_VideoChat);
            funList.add(Photo_ItemsBean);
        }
        if (homeFx.contains("115")) {
            CommandListReturnModel.ItemsBean Photo_ItemsBean = new CommandListReturnModel.ItemsBean();
            Photo_ItemsBean.Code = "115";
            Photo_ItemsBean.Name = getString(R.string.App_VoiceCalls);
            funList.add(Photo_ItemsBean);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ThirdID = globalVariablesp.getString("ThirdID", "");
        ThirdType = globalVariablesp.getInt("ThirdType", -1);
        // The nickname is preferred as the display name; an empty or missing nickname falls back
        // to the device serial number.
        if (!TextUtils.isEmpty(globalVariablesp.getString("NickName", ""))) {
            displayName = globalVariablesp.getString("NickName", "");
        } else {
            displayName = globalVariablesp.getString("SerialNumber", "");
        }
    }

    @Override
    public CommandPresent newP(){
        return new CommandPresent();
    }

    @Override
    protected void initView() {
        LinearLayout fun_ll = findViewById(R.id.fun_ll);
        // The header row is made visible only when at least one header code is present; otherwise
        // it keeps the visibility set in the layout.
        if (homeFx.contains("107")||homeFx.contains("114")||homeFx.contains("115")){
            fun_ll.setVisibility(View.VISIBLE);
        }
        springview = (SpringView) findViewById(R.id.MyRefreshLayout);
        // This activity is the refresh listener, so pulling down calls onRefresh and then getData.
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        //header
        Photo_GridView = (GridView) findViewById(R.id.Photo_GridView);
        funGridViewAdapter = new CommandGridViewAdapter(context, funList);
        Photo_GridView.setAdapter(funGridViewAdapter);
        Photo_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The header dispatch uses the Code set in init: "107" opens the album for the
                // stored serial number, while "114" and "115" start a call.
                if (funList.get(position).Code.equals("107")) {
                    Router.newIntent(context).to(PhotoListActivity.class).putString("SerialNumber",globalVariablesp.getString("SerialNumber","")).launch();
                } else if (funList.get(position).Code.equals("114") || funList.get(position).Code.equals("115")) {
                    // Audio, camera and storage permissions are requested together, and the single
                    // Boolean passed to call decides whether the call goes ahead.
                    getRxPermissions()
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    // The call goes ahead only when permission is granted and the
                                    // stored IsNetCall flag is true (default false); otherwise the
                                    // tap does nothing and shows no message.
                                    if (granted && globalVariablesp.getBoolean("IsNetCall", false)) {
                                        LogUtils.d("command", "functionsStr=" + functionsStr);
                                        // When Functions contains "9999", command "0315" is sent
                                        // first with an empty argument, and the call starts only
                                        // when the listener reports state 0; any other state drops
                                        // the call.
                                        if (functionsStr.contains("9999")) {
                                            deviceListUtil
                                                    .sendCommand("0315","")
                                                    .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                        @Override
                                                        public void SendState(int state) {
                                                            if (state==0){
                                                                // position is final so this delayed callback can
                                                                // still read which header entry was tapped.
                                                                AudioAndVideo(funList.get(position).Code);
                                                            }
                                                        }
                                                    });
                                        }else{
                                            AudioAndVideo(funList.get(position).Code);
                                        }
                                    }
                                }
                            });
                }
            }
        });

        Command_GridView = (GridView) findViewById(R.id.Command_GridView);
        // The grid starts empty and is filled once showData receives a successful response.
        commandGridViewAdapter = new CommandGridViewAdapter(context, commandList);
        Command_GridView.setAdapter(commandGridViewAdapter);
        Command_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // IsShared defaults to true, so a missing flag also blocks editing; the user sees
                // a toast and no screen opens.
                if (globalVariablesp.getBoolean("IsShared", true)){
                    ToastUtils.showShort(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                // Every editor screen receives these five extras; the branches below only add a
                // parsed list where needed and choose the target class.
                Intent intent = new Intent();
                intent.putExtra("CmdValue",commandList.get(position).CmdValue);
                intent.putExtra("CmdName",commandList.get(position).Name);
                intent.putExtra("CmdCode",commandList.get(position).Code);
                intent.putExtra("SMSType",commandList.get(position).SMSType);
                intent.putExtra("SMSContent",commandList.get(position).SMSContent);
                // SOS numbers always reach the editor as at least three entries, with blank models
                // padding the list. Example: a CmdValue holding one entry gets two blanks
                // appended, giving three; lists of three or more are passed unchanged.
                if (commandList.get(position).Code.equals("0001")){
                    List<SOSModel> sosModelList=new ArrayList<>();
                    if (commandList.get(position).CmdValue.equals("")){
                        sosModelList.add(new SOSModel());
                        sosModelList.add(new SOSModel());
                        sosModelList.add(new SOSModel());
                    }else{
                        sosModelList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<SOSModel>>() {
                        }.getType());
                        if (sosModelList.size() == 0) {
                            sosModelList.add(new SOSModel());
                            sosModelList.add(new SOSModel());
                            sosModelList.add(new SOSModel());
                        } else if (sosModelList.size() == 1) {
                            sosModelList.add(new SOSModel());
                            sosModelList.add(new SOSModel());
                        } else if (sosModelList.size() == 2) {
                            sosModelList.add(new SOSModel());
                        }
                    }
                    intent.putExtra("SOSModelList",(Serializable)sosModelList);
                    intent.setClass(context, Command_SOSNumber_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9014")){
                    intent.setClass(context, Command_BloodPressure_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9113")){
                    intent.setClass(context, Command_BodyTemperatureInterval_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0003")
                        ||commandList.get(position).Code.equals("1012")
                        ||commandList.get(position).Code.equals("0305")
                        ||commandList.get(position).Code.equals("0307")
                        ||commandList.get(position).Code.equals("1508")
                        ||commandList.get(position).Code.equals("9115")
                        ||commandList.get(position).Code.equals("9116")){
                    intent.setClass(context, Command_TimeInterval_Activity.class);
                    startActivity(intent);
                } else if(commandList.get(position).Code.equals("1516")){
                    intent.setClass(context, Command_TextPush_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0009")
                        ||"9027".equals(commandList.get(position).Code)
                        ||commandList.get(position).Code.equals("0084")
                        ||commandList.get(position).Code.equals("0072")
                        ||commandList.get(position).Code.equals("9027")
                        ||commandList.get(position).Code.equals("9105")
                        ||commandList.get(position).Code.equals("6001")
                        ||commandList.get(position).Code.equals("9107")
                        ||commandList.get(position).Code.equals("9108")
                        ){
                    intent.setClass(context, Command_SetNumber_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0052")
                        ||commandList.get(position).Code.equals("0056")
                        ||commandList.get(position).Code.equals("0079")
                        ||commandList.get(position).Code.equals("0087")
                        ||commandList.get(position).Code.equals("9008")
                        ){
                    intent.setClass(context, Command_SetSwitch_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0124")){
                    intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("2815")){
                    List<HeartRateIntervalModel> heartRateIntervalList=new ArrayList<>();
                    if (!commandList.get(position).CmdValue.equals("")){
                        try {
                            heartRateIntervalList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<HeartRateIntervalModel>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (heartRateIntervalList.size() == 0) {
                        heartRateIntervalList.add(new HeartRateIntervalModel());
                    }
                    intent.putExtra("HeartRateIntervalList",(Serializable)heartRateIntervalList);
                    intent.setClass(context, Command_HeartRateInterval_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0125")){
                    intent.setClass(context, Command_RewardSafflower_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0314")||
                        commandList.get(position).Code.equals("9999")){
                    List<HeartRateSettingModel> heartRateSettingList=new ArrayList<>();
                    if (commandList.get(position).CmdValue.equals("")){
                        heartRateSettingList.add(new HeartRateSettingModel());
                    }else{
                        try {
                            heartRateSettingList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<HeartRateSettingModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    intent.putExtra("HeartRateSettingList",(Serializable)heartRateSettingList);
                    intent.setClass(context, Command_HeartRateSetting_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0117")
                        ||commandList.get(position).Code.equals("1107")
                        ||commandList.get(position).Code.equals("9019")
                        ||commandList.get(position).Code.equals("2812")
                        ||commandList.get(position).Code.equals("9106")
                        ||commandList.get(position).Code.equals("9110")
                        ){
                    List<ClassTimeModel> classTimeList=new ArrayList<>();
                    if (!commandList.get(position).CmdValue.equals("")){
                        try {
                            classTimeList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<ClassTimeModel>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("ClassTimeList",(Serializable)classTimeList);
                    intent.setClass(context, Command_ClassTimeList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0120")
                        ||commandList.get(position).Code.equals("0078")
                        ||commandList.get(position).Code.equals("1116")
                        ||commandList.get(position).Code.equals("9109")
                ){
                    intent.putExtra("TypeStr",commandList.get(position).CmdValue);
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0133")
                        ||commandList.get(position).Code.equals("1106")
                        ||commandList.get(position).Code.equals("1315")
                        ||commandList.get(position).Code.equals("0081")
                        ||commandList.get(position).Code.equals("0304")
                        ||commandList.get(position).Code.equals("0142")
                        ||commandList.get(position).Code.equals("9016")
                        ){
                    List<PhoneBookModel> phoneBookList=new ArrayList<>();
                    intent.putExtra("PhoneBookList",(Serializable)(!commandList.get(position).CmdValue.equals("")?new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {}.getType()):phoneBookList));
                    intent.setClass(context, Command_PhoneBookList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("0031")||
                        commandList.get(position).Code.equals("0039")||
                        commandList.get(position).Code.equals("0048")||
                        commandList.get(position).Code.equals("9012")||
                        commandList.get(position).Code.equals("9013")||
                        commandList.get(position).Code.equals("9015")||
                        commandList.get(position).Code.equals("9018")||
                        commandList.get(position).Code.equals("0011")||
                        commandList.get(position).Code.equals("9102")||
                        commandList.get(position).Code.equals("0010")||
                        commandList.get(position).Code.equals("9111")
                        ){
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("1319")){
                    List<PhoneBookModel> phoneBookList=new ArrayList<>();
                    if (commandList.get(position).CmdValue.equals("")){
                        phoneBookList.add(new PhoneBookModel());
                        phoneBookList.add(new PhoneBookModel());
                        phoneBookList.add(new PhoneBookModel());
                    }else{
                        phoneBookList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                        }.getType());
                        if (phoneBookList.size() == 0) {
                            phoneBookList.add(new PhoneBookModel());
                            phoneBookList.add(new PhoneBookModel());
                            phoneBookList.add(new PhoneBookModel());
                        } else if (phoneBookList.size() == 1) {
                            phoneBookList.add(new PhoneBookModel());
                            phoneBookList.add(new PhoneBookModel());
                        } else if (phoneBookList.size() == 2) {
                            phoneBookList.add(new PhoneBookModel());
                        }
                    }
                    intent.putExtra("PhoneBookList",(Serializable)phoneBookList);
                    intent.setClass(context, Command_FamilyNumber_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9017")
                        ||commandList.get(position).Code.equals("0116")
                        ||commandList.get(position).Code.equals("0057")
                        ||commandList.get(position).Code.equals("0146")
                        ||commandList.get(position).Code.equals("0302")
                        ){
                    List<AlarmWatchesModel> alarmWatchesList=new ArrayList<>();
                    intent.putExtra("AlarmWatchsList",(Serializable)(!commandList.get(position).CmdValue.equals("")?new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<AlarmWatchesModel>>() {}.getType()):alarmWatchesList));
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9112")){
                    List<TemperatureModel> temperatureList=new ArrayList<>();
                    intent.putExtra("TemperatureList",(Serializable)(!commandList.get(position).CmdValue.equals("")?new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<TemperatureModel>>() {}.getType()):temperatureList));
                    intent.setClass(context, Command_TemperatureList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9101")){
                    intent.setClass(context, Command_APN_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("4018")){
                    intent.setClass(context, Command_WIFI_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(position).Code.equals("9036")){
                    deviceListUtil.sendCommand(commandList.get(position).Code,globalVariablesp.getString("ThirdUserName",""));
                }else if(commandList.get(position).Code.equals("2755")){//计步时间段
                    intent.setClass(context, Command_StepTimeList_Activity.class);
                    List<ClassTimeModel> classTimeList=new ArrayList<>();
                    if (!commandList.get(position).CmdValue.equals("")){
                        try {
                            classTimeList = new Gson().fromJson(commandList.get(position).CmdValue, new TypeToken<List<ClassTimeModel>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("ClassTimeList",(Serializable)classTimeList);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps a header code to a call type for the ThirdID callee: "114" starts a video call and
     * "115" a voice call; any other code is ignored.
     */
    public void AudioAndVideo(String Code) {
        if (Code.equals("114")) {
            RongCallKit.startSingleCall(context, ThirdID,
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        } else if (Code.equals("115")) {
            RongCallKit.startSingleCall(context, ThirdID,
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The device list is reloaded only when request code 100 returns result code 101; all
        // other results just go to the superclass.
        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_PAY_CODE) {
            deviceListUtil.personDeviceList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getData(){
        // The token is passed both as its own argument and inside commandListRequestModel; the
        // presenter reports back through showData or showError.
        getP().getCommandList(globalVariablesp.getString("Access_Token", ""),commandListRequestModel);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMD_CommandTitle);
    }

    @Override
    protected void onResume() {
        // Fetching on every resume reloads the command values after an editor screen closes, so
        // edits made there show up in the grid.
        getData();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    public void showError(NetError e) {
        // Only the refresh animation is stopped; commandList and the grid keep whatever was shown
        // before.
        springview.onFinishFreshAndLoad();
    }

    public void showData(CommandListReturnModel model){
        springview.onFinishFreshAndLoad();
        // State 0 means success. An empty Items list clears the grid and shows the no-data
        // message; otherwise the old items are replaced with the new ones. Any other state hides
        // the progress view and leaves the list as it was.
        if (model.State==0){
            if (model.Items.size()==0){
                progressView.failed(R.string.App_NoData);
                commandList.clear();
            }else{
                commandList.clear();
                commandList.addAll(model.Items);
            }
            // The adapter is handed the same list object it already holds, so the grid redraws
            // with the new contents.
            commandGridViewAdapter.updateListView(commandList);
        }else{
            progressView.hide();
        }
    }

    @Override
    public int getLayoutId(){
        // The layout must contain fun_ll, MyRefreshLayout, Photo_GridView and Command_GridView,
        // because initView looks each of them up by id.
        return R.layout.activity_command_gridview;
    }
}

/*
 * Shows a wearer's profile for one device and lets the user edit it field by field. The device and
 * user ids come from shared preferences, and the launch intent's DeviceInfoFormMark picks which
 * device-id key is read. On each resume the profile is requested through the presenter, and
 * showData copies the reply into the rows and into one working DeviceInformationReturnModel. Each
 * editable row changes that model through a picker, a date dialog, the image gallery or
 * DeviceInfoEditActivity. Pickers, the date dialog and the gallery send the whole model back with
 * savePersonProfile, and showSaveData reports the result. When IsShared is set, every row except
 * phone number and nickname refuses to open an editor.
 */
package com.lanvitor.watch.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceInformationRequestModel;
import com.lanvitor.watch.model.DeviceInformationReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.DeviceInfoPresent;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.DateTimePickDialogUtil;
import com.lanvitor.watch.utils.GlideEngine;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.MyPickerView;
import com.lanvitor.watch.view.ProgressView;
import com.lanvitor.watch.view.PullScrollView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.zr.library.StatusBarManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DeviceInfoActivity extends XActivity<DeviceInfoPresent> {

    /**
     * Order matters: position 0 is male and 1 is female, matching sexIndex and the Gender codes 1
     * and 2 used when loading and saving.
     */
    private final ArrayList<String> sexList = new ArrayList<>();
    /**
     * Six entries offered by the blood picker, which preselects by looking up the row's current
     * text in this list.
     */
    private final ArrayList<String> bloodList = new ArrayList<>();
    private SharedPref sp;
    private MyPickerView singlePicker;
    private int bloodTypeIndex;
    /**
     * Stays empty until an avatar is picked; showSaveData reloads the header from path only when
     * this is non-empty, and nothing here resets it afterwards.
     */
    private String imageBase64String = "";
    /**
     * Column lists for the two three-column pickers: heightItems0 holds one blank entry,
     * heightItems1 "30" to "199", heightItems2 only "cm"; weightItems1 "10" to "169", weightItems2
     * ".0" to ".9", weightItems3 only "kg".
     */
    private ArrayList<String> heightItems0 = new ArrayList<>();
    private ArrayList<String> heightItems1 = new ArrayList<>();
    private ArrayList<String> heightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems1 = new ArrayList<>();
    private ArrayList<String> weightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems3 = new ArrayList<>();
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    /**
     * Real file path of the last gallery pick, reused by showSaveData to redraw the header and to
     * store it under the "Avatar" preference.
     */
    private String path;
    private ProgressView progressView;
    private final static String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";
    private static final int IMAGE_PICKER = 1;
    /**
     * Starting date of the birthday dialog; init replaces these with today, and showData with the
     * stored birthday. Month is zero-based like Calendar and DatePicker.
     */
    private int Year = 1995;
    private int Month = 00;
    private int Day = 01;

    @BindView(R.id.back_iv)
    AppCompatImageButton backIv;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.code_iv)
    AppCompatImageButton codeIv;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.name_tv)
    AppCompatTextView nameTv;
    @BindView(R.id.pull_scrollview)
    PullScrollView pullScrollview;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    @BindView(R.id.nickName_stv)
    SuperTextView nickName_stv;
    @BindView(R.id.sex_stv)
    SuperTextView sex_stv;
    @BindView(R.id.birth_day_stv)
    SuperTextView birthDayStv;
    @BindView(R.id.height_stv)
    SuperTextView heightStv;
    @BindView(R.id.weight_stv)
    SuperTextView weightStv;
    @BindView(R.id.blood_stv)
    SuperTextView bloodStv;
    @BindView(R.id.grade_stv)
    SuperTextView gradeStv;
    @BindView(R.id.school_stv)
    SuperTextView schoolStv;
    @BindView(R.id.address_stv)
    SuperTextView addressStv;
    @BindView(R.id.sex_iv)
    AppCompatImageView sexIv;
    /**
     * The single working copy of the profile; every edit changes one field of its Item and sends
     * the whole object, so other fields must already hold loaded values.
     */
    private DeviceInformationReturnModel deviceInformationReturnModel;
    /**
     * Picker position of the current gender (0 or 1), used to preselect the gender picker; stays 0
     * until a Gender of 1 or 2 is loaded or picked.
     */
    private int sexIndex;

    /**
     * Carries only the user and device ids needed to fetch the profile in loadData.
     */
    private DeviceInformationRequestModel deviceInformationRequestModel;
    //    返回时是否回到Main界面的标记，如果是从绑定设备过来的就返回
    private int deviceInfoFormMark;
    /**
     * Launch-intent mark meaning the screen follows device binding; with it the device id is read
     * from "AddDeviceID", and leaving the screen restarts MainActivity on a cleared task.
     */
    public static final int ADD_DEVICE = 100;
    public static final int NORMAL_DEVICE = 101;
    /**
     * Read once in initView from the "IsShared" preference; when true, the gender, birthday,
     * height, weight, blood, grade, school and address rows show a failure message instead of an
     * editor.
     */
    private boolean isShared;


    @Override
    protected void init() {
        // The status bar is made transparent only above KitKat; older versions keep the default
        // colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarManager.getsInstance().setColor(context, Color.TRANSPARENT);
        }

        sexList.add(getString(R.string.App_Sex_Male));
        sexList.add(getString(R.string.App_Sex_Female));
        bloodList.add("A");
        bloodList.add("B");
        bloodList.add("AB");
        bloodList.add("O");
        bloodList.add("RH+");
        bloodList.add("RH-");

        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();

        //高度
        for (int i = 30; i < 200; i++)
            heightItems1.add(String.valueOf(i));

        //体重
        heightItems0.add("");
        // Values 0 to 9 become the decimal column (".0" to ".9") and 10 to 169 the whole-kilogram
        // column, so weights from 10.0 to 169.9 can be picked.
        for (int i = 0; i < 170; i++) {
            if (i < 10)
                weightItems2.add("." + String.valueOf(i));
            else
                weightItems1.add(String.valueOf(i));
        }
        weightItems3.add("kg");
        heightItems2.add("cm");

        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        progressView = new ProgressView(context);

        //保存需要用到的数据
        deviceInformationRequestModel = new DeviceInformationRequestModel();
        // -1 stands in when no "UserId" preference exists; the same default is used wherever the
        // user id is read.
        deviceInformationRequestModel.UserId = sp.getInt("UserId", -1);
        deviceInfoFormMark = intent.getIntExtra("DeviceInfoFormMark", -1);

        // Any mark other than ADD_DEVICE, including a missing extra read as -1, takes the device
        // id from the "Id" preference.
        int DeviceID = -1;
        if (deviceInfoFormMark == ADD_DEVICE)
            DeviceID = sp.getInt("AddDeviceID", -1);
        else
            DeviceID = sp.getInt("Id", -1);

        deviceInformationRequestModel.DeviceId = DeviceID;
        // The return model gets the user and device ids up front, so a save made before any
        // profile has loaded still names the right device.
        deviceInformationReturnModel = new DeviceInformationReturnModel();
        deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);
        deviceInformationReturnModel.Item.DeviceID = DeviceID;


        // Today's date becomes the dialog's starting point for a wearer with no stored birthday.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected void initView() {
        // Row visibility depends on DeviceType: 2 hides grade and school, 4 hides every row except
        // nickname, 1 shows grade and school, and any other value keeps the layout's own
        // visibility.
        isShared = sp.getBoolean("IsShared", false);
        int deviceType = sp.getInt("DeviceType", -1);
        switch (deviceType) {
            case 2:
                gradeStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                break;
            case 4:
                phoneNumberStv.setVisibility(View.GONE);
                sex_stv.setVisibility(View.GONE);
                heightStv.setVisibility(View.GONE);
                weightStv.setVisibility(View.GONE);
                bloodStv.setVisibility(View.GONE);
                birthDayStv.setVisibility(View.GONE);
                gradeStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                addressStv.setVisibility(View.GONE);
                break;
            case 1:
                gradeStv.setVisibility(View.VISIBLE);
                schoolStv.setVisibility(View.VISIBLE);
                break;

        }


        showGuideView();
    }

    public void showGuideView() {

        // A language containing "zh" gets the Chinese guide layout; every other language gets the
        // English one.
        String language = AppKit.GetLanguage();
        int resId;
        if (language.contains("zh"))
            resId = R.layout.guideview_device_avatar;
        else
            resId = R.layout.guideview_device_avatar_en;



        // The guide page circles the avatar image with the chosen layout; the label names this
        // guide to NewbieGuide, and Constant.AlwaysShow is passed as the always-show setting.
        NewbieGuide.with(this)
                .setLabel("DeviceInfoActivity")
                .alwaysShow(Constant.AlwaysShow)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(headerImg, HighLight.Shape.CIRCLE)
                        .setLayoutRes(resId))
                .show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // headerRl is handed to the scroll view as its header view.
        pullScrollview.setHeader(headerRl);
    }

    /**
     * An empty token is sent when no "Access_Token" preference exists; showData is where a
     * DeviceInformationReturnModel reply is applied to the screen.
     */
    public void loadData() {
        getP().getPersonProfile(sp.getString("Access_Token", ""), deviceInformationRequestModel);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume lets the rows pick up changes made in DeviceInfoEditActivity
        // once that screen closes. It relies on init having already built the request model.
        loadData();
        super.onResume();
    }

    @Override
    public DeviceInfoPresent newP() {
        return new DeviceInfoPresent();
    }


    @Override
    public void onBackPressed() {
        // After the normal back handling, a screen reached from device binding starts MainActivity
        // on a cleared task, so back does not lead into the binding flow again.
        super.onBackPressed();
        if(deviceInfoFormMark==ADD_DEVICE){
            Intent intent = new Intent(context, MainActivity.class);
            //跳转主界面，并清空任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);//执行
        }

    }

    @OnClick({R.id.back_iv, R.id.header_img, R.id.code_iv, R.id.phone_number_stv, R.id.nickName_stv, R.id.sex_stv, R.id.birth_day_stv, R.id.height_stv, R.id.weight_stv, R.id.blood_stv, R.id.grade_stv, R.id.school_stv, R.id.address_stv})
    public void onViewClicked(View view) {
        // Every branch except back and QR code edits one profile field; the shared-device check
        // returns before any editor is built.
        switch (view.getId()) {
            case R.id.back_iv:
                // Same hand-off to MainActivity as onBackPressed but without SINGLE_TOP; finish
                // runs in both cases.
                if(deviceInfoFormMark==ADD_DEVICE) {
                    Intent intent = new Intent(context, MainActivity.class);
                    //跳转主界面，并清空任务栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);//执行
                }
                finish();
                break;
            case R.id.header_img:

                // One image at most is picked. The permission listeners below show a tip while
                // permission is requested and a settings dialog if it is denied.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())//仅选择图片
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionDescriptionListener(getPermissionDescriptionListener())
                        .setPermissionDeniedListener(getPermissionDeniedListener())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // 结果回调
                                for (LocalMedia media : result) {
                                    // The photo is decoded at full size from the real path, turned
                                    // upright by the rotation that readPictureDegree reports,
                                    // shown in the header, and Base64-encoded into Avatar before
                                    // the save.
                                    path = media.getRealPath();
                                    int digree = 0;

                                    ToolsClass toolsClass = new ToolsClass();
                                    digree = toolsClass.readPictureDegree(path);

                                    photo = BitmapFactory.decodeFile(path);
                                    if (digree != 0) {
                                        ToolsClass mtc = new ToolsClass();
                                        photo = mtc.rotatingImage(photo, digree);
                                    }
                                    headerImg.setImageBitmap(photo);
                                    //转Base64字符串
                                    imageBase64String = AppKit.bitMaptoString(photo);
                                    deviceInformationReturnModel.Item.Avatar = imageBase64String;
                                    // The progress view stays up until showSaveData or showError
                                    // turns it into success or failure.
                                    progressView.show();
                                    getP().savePersonProfile(sp.getString("Access_Token", ""),deviceInformationReturnModel);
                                }
                            }
                            @Override
                            public void onCancel() {
                                LogUtils.e("PictureSelector Cancel");
                            }
                        });

                break;
            case R.id.phone_number_stv:
                // Phone number and nickname open the edit screen even for shared devices. The edit
                // screen receives a title resource, the row's current text and the working model.
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.WearerVC_SIM)
                        .putString("content", phoneNumberStv.getRightString())
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();

                break;
            case R.id.nickName_stv:
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.UserInfoVC_UserName)
                        .putString("content", nickName_stv.getRightString())
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;
            case R.id.sex_stv:
                // Shared devices may not change gender; the message is shown and no picker opens.
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                // A new picker is built on each tap and preselected with sexIndex, so it opens on
                // the current gender.
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Gender));
                singlePicker.setPicker(sexList);
                singlePicker.setCyclic(false);
                singlePicker.setSelectOptions(sexIndex);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        sex_stv.setRightString(sexList.get(options1));
                        // Gender is saved as the picker position plus one, 1 for male and 2 for
                        // female, which are the codes showData reads; sexIndex keeps the position.
                        sexIndex = options1;
                        if (sexIndex == 0)
                            sexIv.setImageResource(R.mipmap.man);
                        else if (sexIndex == 1)
                            sexIv.setImageResource(R.mipmap.lady);
                        deviceInformationReturnModel.Item.Gender = sexIndex + 1;
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                    }
                });
                singlePicker.show();
                break;
            case R.id.birth_day_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                DatePopupWindow();
                break;
            case R.id.height_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Height));
                singlePicker.setPicker(heightItems0, heightItems1, heightItems2, false);
                singlePicker.setCyclic(false);
                // The blank first column is always at index 0 (size 1 divided by 2). The middle
                // column is the row's text looked up in heightItems1; for example "165" is index
                // 135.
                singlePicker.setSelectOptions(heightItems0.size() / 2, heightItems1.indexOf(heightStv.getRightString()));
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int option3) {
                        // Only the middle column carries a value; the blank column and the "cm"
                        // column are ignored, so Height is saved as a bare number such as "165".
                        heightStv.setRightString(heightItems1.get(options2));
                        deviceInformationReturnModel.Item.Height = heightItems1.get(options2);
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);

                    }
                });
                singlePicker.show();
                break;
            case R.id.weight_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                singlePicker = new MyPickerView(context);
                singlePicker.setPicker(weightItems1, weightItems2, weightItems3, false);
                singlePicker.setTitle(getString(R.string.WearerVC_Weight));
                singlePicker.setCyclic(false);
                // A weight such as "55.5" splits into "55" (index 45 in weightItems1) and ".5"
                // (index 5 in weightItems2). Text without a dot, including an empty row, starts at
                // the middle entries, index 80 and 5, which is 90.5.
                if(weightStv.getRightString().contains(".")){
                    String[] WeightStrings = weightStv.getRightString().split("\\.");
                    singlePicker.setSelectOptions(weightItems1.indexOf(WeightStrings[0]), weightItems2.indexOf("."+WeightStrings[1]));
                }else
                    singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int option3) {
                        // The two columns are joined, for example "55" and ".5" into "55.5", which
                        // is the form the preselection above splits again.
                        weightStv.setRightString(weightItems1.get(options1) + weightItems2.get(options2));

                        deviceInformationReturnModel.Item.Weight = weightItems1.get(options1) + weightItems2.get(options2);
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                    }
                });
                singlePicker.show();
                break;

            case R.id.blood_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Bloodtype));
                singlePicker.setPicker(bloodList);
                singlePicker.setCyclic(false);
                // If the row's text is not one of the six bloodList entries, indexOf gives -1 as
                // the preselection.
                singlePicker.setSelectOptions(bloodList.indexOf(bloodStv.getRightString()));
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        bloodStv.setRightString(bloodList.get(options1));
                        deviceInformationReturnModel.Item.BloodType = bloodList.get(options1);
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                    }
                });
                singlePicker.show();
                break;

            case R.id.grade_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.WearerVC_Grade)
                        .putString("content", gradeStv.getRightString())
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;

            case R.id.school_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                // School and address pass the model's stored field as content, while grade passes
                // the row's displayed text.
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.WearerVC_School)
                        .putString("content", deviceInformationReturnModel.Item.School)
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;

            case R.id.address_stv:
                if(isShared){
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                    return;
                }
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.WearerVC_Area)
                        .putString("content", deviceInformationReturnModel.Item.Address)
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;

            case R.id.code_iv:
                // The QR code screen opens with no extras and no shared-device check.
                Router.newIntent(context)
                        .to(QrCodeActivity.class)
                        .launch();
                break;
        }
    }


    /**
     * 运行时权限的说明处理
     */
    private OnPermissionDescriptionListener getPermissionDescriptionListener() {
        // A new listener is made for each gallery launch; it adds the tip to the selector fragment
        // and removes it again on dismiss.
        return new MeOnPermissionDescriptionListener();
    }

    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissions) {
            // The tip is added only when the fragment's root is a ViewGroup, while onDismiss casts
            // the root to ViewGroup without checking.
            View rootView = fragment.requireView();
            if (rootView instanceof ViewGroup) {
                addPermissionDescription(false, (ViewGroup) rootView, permissions);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            ViewGroup rootView = (ViewGroup) fragment.requireView();
            removePermissionDescription(rootView);
        }
    }

    /**
     * Builds a bold tip view tagged TAG_EXPLAIN_VIEW. It is called here with isInLayout false, so
     * the tip goes into a ConstraintLayout below the view with id title_bar, with 10dp side
     * margins and 15dp vertical padding.
     */
    private static void addPermissionDescription(boolean isInLayout, ViewGroup parent, String[] permissions) {
        int margin = DensityUtil.dip2px(parent.getContext(), 10);
        int padding = DensityUtil.dip2px(parent.getContext(), 15);
        MediumBoldTextView tipsView = new MediumBoldTextView(parent.getContext());
        // The tag is how removePermissionDescription finds this view again.
        tipsView.setTag(TAG_EXPLAIN_VIEW);
        tipsView.setTextSize(14);
        tipsView.setTextColor(Color.parseColor("#333333"));
        tipsView.setPadding(margin, padding, margin, padding);
        // Only the first requested permission decides the text: camera and any permission other
        // than RECORD_AUDIO get Photo_Tips1, while RECORD_AUDIO gets built-in text chosen by
        // isInLayout.
        String desc = TextUtils.equals(permissions[0], PermissionConfig.CAMERA[0]) ?
                context.getResources().getString(R.string.Photo_Tips1) :
                TextUtils.equals(permissions[0], "android.permission.RECORD_AUDIO") ?
                        isInLayout ?
                                "麦克风权限使用说明\n" +
                                        "用户app用于录视频时采集声音" :
                                "录音权限使用说明\n" +
                                        "用户app用于采集声音" :
                        context.getResources().getString(R.string.Photo_Tips1);
        tipsView.setText(new SpannableStringBuilder(desc));
        tipsView.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.ps_demo_permission_desc_bg));
        if (isInLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The in-layout variant sits just below the status bar, whose height becomes its top
            // margin.
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(parent.getContext());
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            parent.addView(tipsView, layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topToBottom = R.id.title_bar;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            parent.addView(tipsView, layoutParams);
        }
    }

    private static void removePermissionDescription(ViewGroup viewGroup) {
        // Removes the first descendant carrying the tip tag, the view added by
        // addPermissionDescription.
        View tagView = viewGroup.findViewWithTag(TAG_EXPLAIN_VIEW);
        viewGroup.removeView(tagView);
    }

    /**
     * 自定义权限拒绝后的处理
     */
    private OnPermissionDeniedListener getPermissionDeniedListener() {
        return new MeOnPermissionDeniedListener();
    }

    /**
     * Latest decoded and rotated avatar bitmap from the gallery callback.
     */
    Bitmap photo;

    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {

        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            // Camera and any permission other than RECORD_AUDIO get Photo_Tips2 filled with the
            // application name; RECORD_AUDIO gets built-in text.
            String content = TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0]) ?
                    context.getResources().getString(R.string.Photo_Tips2, context.getResources().getString(R.string.Application_Name)) :
                    TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO") ?
                            "缺少录音权限\n" +
                                    "访问您设备上的音频、媒体内容和文件" :
                            context.getResources().getString(R.string.Photo_Tips2, context.getResources().getString(R.string.Application_Name));
            RemindDialog remindDialog = RemindDialog.buildDialog(fragment.getContext(), content);
            remindDialog.setButtonText(context.getResources().getString(R.string.App_GoToSetting));
            // Colours are ARGB ints with full alpha.
            remindDialog.setButtonTextColor(0xFF7D7DFF);
            remindDialog.setContentTextColor(0xFF333333);
            remindDialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // The button passes the fragment and the original request code to
                    // PermissionUtil.goIntentSetting, then closes the dialog.
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    remindDialog.dismiss();
                }
            });
            remindDialog.show();
        }
    }

    //方法：压缩
    public static Bitmap comp(Bitmap image) {
        // Re-encodes the bitmap as JPEG and decodes it again at a reduced size. The first pass
        // uses quality 100; if the integer KB count is over 1024 (at least 1,049,600 bytes), it is
        // redone at quality 70.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, which is why the
        // returned bitmap is null here.
        newOpts.inJustDecodeBounds = true;
        //此时返回bitmap为null
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Landscape images wider than 480 are scaled by width/480, and portrait images taller than
        // 800 by height/800. For example 1920x1080 gives 4 and 1080x2400 gives 3. Square images
        // fall through both tests and keep 1; the decoder may round the factor down to a power of
        // two.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Integer division keeps be at 1 or more in the tested branches; this guard keeps the
        // minimum at 1.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }

    /**
     * Every network error shows the same generic failure text, whatever the NetError holds.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    public void showData(DeviceInformationReturnModel returnModel) {
        // State 0 means success; any other state keeps the current rows and shows a load-failure
        // message.
        if (returnModel.State == 0) {
            // The returned Item becomes the working model, and the stored UserId is written back
            // over whatever the reply contained.
            deviceInformationReturnModel.Item = returnModel.Item;
            deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);
            nickName_stv.setRightString(returnModel.Item.Nickname);
            Glide.with(context)
                    .load(returnModel.Item.Avatar)
                    .error(R.mipmap.head_default_icon)
                    .into(headerImg);
            // Once the avatar has been handed to Glide, Avatar is cleared, so later field saves
            // send an empty Avatar unless a new image is picked.
            deviceInformationReturnModel.Item.Avatar = "";
            nameTv.setText((returnModel.Item.Nickname));
            // A Gender other than 1 or 2 leaves sexIndex, the gender row and its icon as they
            // were.
            if (deviceInformationReturnModel.Item.Gender == 1) {
                sexIndex = 0;
                sex_stv.setRightString(sexList.get(0));
                sexIv.setImageResource(R.mipmap.man);
            } else if (deviceInformationReturnModel.Item.Gender == 2) {
                sexIndex = 1;
                sex_stv.setRightString(sexList.get(1));
                sexIv.setImageResource(R.mipmap.lady);
            }

            if ("A".equals(returnModel.Item.BloodType)) {
                bloodTypeIndex = 0;
            } else if ("B".equals(returnModel.Item.BloodType)) {
                bloodTypeIndex = 1;
            } else if ("O".equals(returnModel.Item.BloodType)) {
                bloodTypeIndex = 2;
            }
            phoneNumberStv.setRightString(returnModel.Item.Sim);
            // A birthday starts with "yyyy-MM-dd", optionally followed by a space and a time. For
            // "2015-03-07 00:00:00" the field shows "2015-03-07", and Year, Month and Day become
            // 2015, 2 and 7. A wearer without one (shorter) keeps the field empty and today's date.
            if (returnModel.Item.Birthday != null && returnModel.Item.Birthday.length() >= 10) {
                birthDayStv.setRightString(returnModel.Item.Birthday.substring(0, 10));
                Year = Integer.valueOf(returnModel.Item.Birthday.split(" ")[0].split("-")[0]);
                // 日期选择器的月份从0开始
                Month = Integer.valueOf(returnModel.Item.Birthday.split(" ")[0].split("-")[1]) - 1;
                Day = Integer.valueOf(returnModel.Item.Birthday.split(" ")[0].split("-")[2]);
            }
            // These fields are shown exactly as returned; height and weight text is later looked
            // up by the pickers, so their format decides the preselection.
            heightStv.setRightString(returnModel.Item.Height);
            weightStv.setRightString(returnModel.Item.Weight);
            bloodStv.setRightString(returnModel.Item.BloodType);
            gradeStv.setRightString(returnModel.Item.Grade);
            schoolStv.setRightString(returnModel.Item.School);
            addressStv.setRightString(returnModel.Item.Address);
        } else
            progressView.failed(R.string.WearerVC_Tips_GetPersonProfileFailed);
    }

    /**
     * The dialog opens on Year, Month and Day, which are today's date or the loaded birthday.
     */
    public void DatePopupWindow() {
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        Year = year;
                        Month = month;
                        Day = dayOfMonth;
                        String monthString;
                        String dayString;
                        // Month is zero-based, so values up to 8 (January to September) get a
                        // leading zero after adding one: Month 2 becomes "03" and Month 9 becomes
                        // "10". Day 7 becomes "07", giving "2015-03-07".
                        if (Month < 9) {
                            monthString = "0" + (Month + 1);
                        } else {
                            monthString = "" + (Month + 1);
                        }
                        if (Day < 10) {
                            dayString = "0" + Day;
                        } else {
                            dayString = "" + Day;
                        }
                        birthDayStv.setRightString(Year + "-" + monthString + "-" + dayString);
                        // Birthday is saved as "yyyy-MM-dd" without a time part, which still meets
                        // the length-10 test in showData.
                        deviceInformationReturnModel.Item.Birthday = Year + "-" + monthString + "-" + (dayString);
                        getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                    }
                },
                Year, Month, Day);

        // If setting the maximum date or showing the dialog throws, the exception is dropped and
        // no dialog appears.
        try {
            dialog.getDatePicker().setMaxDate(new Date().getTime()+86400);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * State 0 is success. Because imageBase64String is never cleared here, after one avatar pick
     * every later successful save also redraws the header from path and rewrites the "Avatar"
     * preference.
     */
    public void showSaveData(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.success(R.string.WearerVC_Tips_SavePersonProfileSuccess);
            if (imageBase64String != null) {
                if (!imageBase64String.isEmpty()) {
                    Glide.with(context)
                            .load(path)
                            .error(R.mipmap.head_default_icon)
                            .into(headerImg);
                    sp.putString("Avatar", path);
                }
            }

        } else
            progressView.failed(R.string.SafetyAreaVC_CreateGeofence_fail);
    }

}

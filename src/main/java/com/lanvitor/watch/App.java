/*
 * Sets up logging, shared preferences, the image picker and the HTTP client when the process
 * starts, and tracks the foreground activity through lifecycle callbacks. Each time an activity
 * resumes while an access token is stored, a single-sign-on check runs. A State of -1 from that
 * check clears stored data, logs out of RongIM, stops push and sends the user to LoginActivity.
 * Push payloads become dialogs through showDialog and showLoginOutDialog; these appear only while
 * an activity is resumed, and confirming routes to the screen matching DataType.
 * thirdPartyCompliance and setPush/initJPush start the messaging and push SDKs, and onCreate calls
 * neither.
 */
package com.lanvitor.watch;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.event.MessageUnreadEvent;
import com.lanvitor.watch.model.CheckSsoModel;
import com.lanvitor.watch.model.JpushModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.BhInterceptor;
import com.lanvitor.watch.net.JsonCallback;
import com.lanvitor.watch.net.NetApi;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.lanvitor.watch.ui.activity.LoginActivity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.lanvitor.watch.ui.activity.PhotoListActivity;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.NetProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.zr.library.StatusBarManager;
import com.zr.library.config.DefaultStatusBarCompatConfig;

import io.rong.imkit.RongIM;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate; getContext and getInstance return null before that.
     */
    private static App instance;
    /**
     * Last activity created or resumed; it is not cleared on pause or destroy, so it keeps
     * pointing at the most recent one.
     */
    public Activity currentActivity;
    /**
     * Preferences handle used by the resume callback, setPush and checkLogin; it is null until
     * onCreate assigns it.
     */
    private SharedPref globalVariablesp;
    /**
     * Shared by every branch of showDialog's confirm handler; each branch overwrites it before
     * starting its activity.
     */
    private Intent jumpIntent;
    /**
     * Latest dialog built by either show method, returned by getDialog; a new call replaces the
     * reference without dismissing the earlier dialog.
     */
    private MaterialDialog dialog;
    /**
     * True only between resume and pause of HomeChatActivity or HomeChatExpressionActivity;
     * showDialog uses it to skip chat dialogs.
     */
    private boolean mChatActivity = false;
    /**
     * True between onActivityResumed and onActivityPaused; both dialog methods return without
     * showing anything while it is false.
     */
    private boolean isCurrent = false;
    public static Context getContext() {
        return instance;
    }
    public static App getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the Utils and SharedPref calls below, which take getContext(), receive
        // this instance instead of null.
        instance = this;
        //Timber_初始化
        Timber.plant(new Timber.DebugTree());
        //XUtils_初始化
        Utils.init(getContext());
        //SharedPerferences_初始化
        globalVariablesp = SharedPref.getInstance(getContext());
        //生命周期管理_初始化
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        AppKit.closeAndroidPDialog();
        //设置地图类型
        SharedPref.getInstance(this).putInt("MapType",1);
        StatusBarManager.getsInstance().init(new DefaultStatusBarCompatConfig());
        //初始化图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置是否多选模式
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        //网络请求库_初始化
        XApi.registerProvider(new NetProvider() {
            @Override
            public boolean handleError(NetError error) {
                return false;
            }
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[0];
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                //配置抓包
                builder.addInterceptor(new BhInterceptor("Net",true));
                //配置打印日志
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // BASIC logs only the request and response lines, not headers or bodies.
                interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(interceptor);
            }

            @Override
            public long configConnectTimeoutMills() {
                return 30000;
            }

            @Override
            public long configReadTimeoutMills() {
                return 30000;
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }
        });
    }
    /**
     * 消息接收相关
     */
    public void thirdPartyCompliance(){
        // Both this RongIM setup and the JPush setup below run only when a caller invokes this
        // method; the app key comes from Constant.RONG_APPKEY.
        RongIM.init(this, Constant.RONG_APPKEY,true);
        //初始化极光推送
        JCollectionAuth.setAuth(getApplicationContext(), true);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        // The returned registration ID is discarded here; checkLogin asks the SDK again when no ID
        // is stored.
        JPushInterface.getRegistrationID(getApplicationContext());
    }
    /**
     * Activity的生命周期管理
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            // Recomputed on each resume and reset in onActivityPaused, so it reflects only the
            // activity now in front.
            mChatActivity = (activity instanceof HomeChatActivity || activity instanceof HomeChatExpressionActivity);
            isCurrent = true;
            // Runs only when a non-empty Access_Token is stored. It copies the token into the
            // static Constant.User.Token and sends one CheckSso request, so every resume,
            // including a return from another screen, checks the session again.
            if(!globalVariablesp.getString(Constant.User.Access_Token,"").equals("")){
                Constant.User.Token = globalVariablesp.getString(Constant.User.Access_Token,"");
                checkLogin();
            }
        }
        @Override
        public void onActivityPaused(Activity activity) {
            isCurrent = false;
            mChatActivity = false;
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Jpush推送
     */
    public void showLoginOutDialog(String content, final int notificationId) {
        if(currentActivity==null){
            return;
        }
        if(!isCurrent){
            return;
        }
        try {
            // A Resources.NotFoundException from a getColor call is caught below; in that case no
            // dialog is built.
            dialog = new MaterialDialog.Builder(currentActivity)
                .content(content)
                .contentColor(getContext().getResources().getColor(R.color.color_black_deep))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText(R.string.App_Confirm)
                .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                JPushInterface.clearNotificationById(getContext(), notificationId);
                RongIM.getInstance().logout();
                App.getInstance().stopJPush();
                SharedPref.getInstance(getContext()).customClear();
                Intent intentToLogin = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back
                // cannot return to the logged-in screens.
                intentToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                currentActivity.startActivity(intentToLogin);
                }
            }).build();
            // show() has its own try, so an exception from it only prints a trace and is not
            // propagated.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a confirm/cancel dialog for a push message. Cancel clears only this notification.
     * Confirm clears all notifications and switches on DataType: "1" and "3" open MainActivity
     * with jump 2, "2" and "13" open a chat screen, and "4" opens PhotoListActivity. The branches
     * post MessageUnreadEvent with 1, 0, 2, 0 and 3 respectively. Any other DataType navigates
     * nowhere.
     */
    public void showDialog(String content, final int notificationId, final JpushModel jpushModel) {
        if(currentActivity==null){
            return;
        }
        if(!isCurrent){
            return;
        }
        // jpushModel and its DataType must be non-null, since equals is called on DataType. While
        // a chat screen is in front, a type "2" message posts MessageUnreadEvent(0) and shows no
        // dialog.
        if(mChatActivity && jpushModel.DataType.equals("2")){
            BusProvider.getBus().post(new MessageUnreadEvent(0));
            return;
        }
        try {
            dialog = new MaterialDialog.Builder(currentActivity)
                    .content(content)
                    .contentColor(getContext().getResources().getColor(R.color.color_black_deep))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.App_Confirm)
                    .negativeText(R.string.App_Cancel)
                    .positiveColor(getContext().getResources().getColor(R.color.colorAccent))
                    .negativeColor(getContext().getResources().getColor(R.color.colorAccent))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearNotificationById(getContext(), notificationId);
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            JPushInterface.clearAllNotifications(getContext());
                            // Unlisted DataType values match no case; the notifications cleared
                            // above stay cleared but no screen opens.
                            switch (jpushModel.DataType) {
                            case "1":
                                jumpIntent = new Intent(getContext(), MainActivity.class);
                                // CLEAR_TOP finishes the activities above an existing MainActivity
                                // in the task, so it does not stack a second copy.
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                jumpIntent.putExtra("jump", 2);
                                currentActivity.startActivity(jumpIntent);
                                BusProvider.getBus().post(new MessageUnreadEvent(1));
                                break;
                            case "2":
                                jumpIntent = new Intent(getContext(), HomeChatActivity.class);
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                jumpIntent.putExtra("jump_intent", true);
                                // DeviceID is parsed when Confirm is tapped, inside the callback.
                                // An empty or non-numeric value leaves jump_DeviceID out; the chat
                                // opens by jump_imei.
                                try {
                                    jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // jump_imei is always added, so the chat screen can still find the
                                // device when jump_DeviceID is missing.
                                jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                currentActivity.startActivity(jumpIntent);
                                BusProvider.getBus().post(new MessageUnreadEvent(0));
                                break;
                            case "3":
                                jumpIntent = new Intent(getContext(), MainActivity.class);
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                jumpIntent.putExtra("jump", 2);
                                currentActivity.startActivity(jumpIntent);
                                BusProvider.getBus().post(new MessageUnreadEvent(2));
                                break;
                            case "4":
                                jumpIntent = new Intent(getContext(), PhotoListActivity.class);
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The IMEI is passed under the key "SerialNumber", the same string
                                // Constant.Device.IMEI holds.
                                jumpIntent.putExtra("SerialNumber", jpushModel.IMEI);
                                currentActivity.startActivity(jumpIntent);
                                BusProvider.getBus().post(new MessageUnreadEvent(3));
                                break;
                            case "13":
                                jumpIntent = new Intent(getContext(), HomeChatExpressionActivity.class);
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                jumpIntent.putExtra("jump_intent",true);
                                try {
                                    jumpIntent.putExtra("jump_DeviceID",Integer.parseInt(jpushModel.DeviceID));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                jumpIntent.putExtra("jump_imei",jpushModel.IMEI);
                                // T chooses the extra's value: "3" gives 2, "6" gives 1, and any
                                // other value leaves the extra unset; T must be non-null.
                                if(jpushModel.T.equals("3")) {
                                    jumpIntent.putExtra("HomeChatExpressionActivity",2);
                                }else if(jpushModel.T.equals("6")){
                                    jumpIntent.putExtra("HomeChatExpressionActivity",1);
                                }
                                currentActivity.startActivity(jumpIntent);
                                BusProvider.getBus().post(new MessageUnreadEvent(0));
                                break;
                            }
                        }
                    }).build();
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch(NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the most recent dialog from either show method, or null if none has been built yet;
     * it may already be dismissed.
     */
    public MaterialDialog getDialog(){
        return this.dialog;
    }

    /**
     * Resumes push if it was stopped, installs the notification builder, then sets the alias.
     * Failures in the first two steps are swallowed so the alias request is still sent.
     */
    public  void  initJPush(String alias){
        try {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(this);
            }
        }catch (Exception e){

        }
        try {
            setJpushNotification();
        }catch (Exception e){

        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        // sequence is a static counter shared with stopJPush. It is incremented before use, so
        // each alias request carries a new number.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction =true;
        TagAliasOperatorHelper.getInstance().handleAction(this,TagAliasOperatorHelper.sequence,tagAliasBean);
    }

    public void setJpushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        //通知栏图标
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
        // Sound and vibration use the system defaults; lights are not included in these flags.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Registered under builder ID 1, the ID that pushes use to pick this icon and these flags.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * Sends an alias request through the same helper and counter as initJPush, then stops push. If
     * any step throws, the trace is printed and the remaining steps are skipped.
     */
    public void stopJPush() {
        try {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = "";
            tagAliasBean.isAliasAction =true;
            TagAliasOperatorHelper.getInstance().handleAction(this,TagAliasOperatorHelper.sequence,tagAliasBean);
            JPushInterface.stopPush(this);
            Log.e("JPush", "onTerminate()停止极光推送");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the alias from LoginType: a user login gives "U" plus UserId, and a device login
     * gives "D" plus the stored device ID. For example, UserId 42 yields "U42", and a missing ID
     * yields "U0" or "D0".
     */
    public void setPush(){
        // A missing LoginType reads as 0, which equals LoginType_User, so an unset type is treated
        // as a user login; comparing with the Integer constant unboxes it and compares values.
        if(globalVariablesp.getInt(Constant.User.LoginType,0) == Constant.LoginType_User){
            try {
                initJPush("U" + globalVariablesp.getInt(Constant.User.UserId, 0));
            }catch (Exception e){

            }
        }else if(globalVariablesp.getInt(Constant.User.LoginType,0) == Constant.LoginType_Device){
            try {
                initJPush("D" + globalVariablesp.getInt(Constant.Device.DeviceID, 0));
            }catch (Exception e){

            }
        }
    }

    /**
     * Asks the server whether this login is still valid for the registration ID and user. State -1
     * triggers the same logout as showLoginOutDialog and adds Type "LoginOut" to the login screen.
     * Failures are ignored, so a network error leaves the session in place.
     */
    public void checkLogin(){
        CheckSsoModel model = new CheckSsoModel();
        // Uses the ID saved under JPUSH_REGISTRATION_ID and asks the SDK only when that value is
        // empty.
        model.RegId = globalVariablesp.getString(Constant.SPString.JPUSH_REGISTRATION_ID,"");
        if( model.RegId.isEmpty()){
            model.RegId = JPushInterface.getRegistrationID(getContext());
        }
        // A missing UserId is sent as -1 here, while setPush falls back to 0.
        model.UserId = SharedPref.getInstance(getContext()).getInt(Constant.User.UserId,-1);
        NetApi.CheckSso(model, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel stateModel, int id) {
                if(stateModel.State == -1){
                    JPushInterface.clearAllNotifications(getContext());
                    RongIM.getInstance().logout();
                    App.getInstance().stopJPush();
                    SharedPref.getInstance(getContext()).customClear();
                    Intent intentToLogin = new Intent(getContext(), LoginActivity.class);
                    intentToLogin.putExtra("Type","LoginOut");
                    intentToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Started from the application context rather than an activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set above.
                    getContext().startActivity(intentToLogin);
                }
            }
            @Override
            public void onFail(Call call, Exception e, int id) {
            }
        });
    }
}

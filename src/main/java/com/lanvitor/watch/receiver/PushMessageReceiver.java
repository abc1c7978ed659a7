/*
 * Handles JPush callbacks for the app. When a notification is tapped, its JSON extras are decoded
 * into a JpushModel, and its DataType decides whether to open a chat, photo list, expression or
 * main screen, or to log the user out. When a notification arrives, the app shows an in-app dialog
 * for the same types and may play the default notification sound. The registration ID is saved to
 * SharedPref, and tag, alias and mobile-number operation results are passed to
 * TagAliasOperatorHelper. The Gson, model, intent and preference fields are reassigned inside each
 * handler that uses them before they are read.
 */
package com.lanvitor.watch.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanvitor.watch.App;
import com.lanvitor.watch.TagAliasOperatorHelper;
import com.lanvitor.watch.event.MessageUnreadEvent;
import com.lanvitor.watch.model.JpushModel;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.lanvitor.watch.ui.activity.LoginActivity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.lanvitor.watch.ui.activity.PhotoListActivity;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import io.rong.imkit.RongIM;

import java.io.IOException;

/**
 * 自定义推送接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    private Context context;
    /**
     * A new instance is created in each notification handler before the extras are parsed.
     */
    private Gson gson;
    /**
     * Holds the extras of the notification being handled. Each notification handler replaces it
     * with a freshly parsed model before reading DataType.
     */
    private JpushModel jpushModel;
    /**
     * Holds the target screen of the current tap and is rebuilt in each switch case that opens
     * one.
     */
    private Intent jumpIntent;
    /**
     * Set from the callback's context in onNotifyMessageOpened, onNotifyMessageArrived and
     * onRegister, but only onRegister writes through it.
     */
    private SharedPref sharedPref;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // Custom messages carry no notification, so they are only logged and handed to
        // processCustomMessage.
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        sharedPref = SharedPref.getInstance(context);
        gson = new Gson();
        jpushModel = new JpushModel();
        // notificationExtras is the notification's JSON extras string. Gson maps it onto
        // JpushModel, whose DataType, DeviceID, IMEI and T fields drive the routing below.
        jpushModel = gson.fromJson(notificationMessage.notificationExtras,JpushModel.class);
        // Clears every JPush notification in the tray, not only the tapped one, before any screen
        // opens.
        JPushInterface.clearAllNotifications(context);
        // DataType picks the target: "1" and "3" open MainActivity with jump 2, "2" opens chat,
        // "4" the photo list, "13" the expression screen, and "99" logs out. Any other value opens
        // nothing once the tray is cleared.
        switch (jpushModel.DataType){
            case "1":
                jumpIntent = new Intent(context, MainActivity.class);
                jumpIntent.putExtra("jump",2);
                // A screen is started from the app's current activity only when one is recorded;
                // with none, nothing opens, but the unread event below is still posted.
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
                // target in its task.
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                // Unread codes posted per DataType: "1" gives 1, "2" and "13" give 0, "3" gives 2,
                // and "4" gives 3; "99" posts none.
                BusProvider.getBus().post(new MessageUnreadEvent(1));
                break;
            case "2":
                //聊天
                jumpIntent = new Intent(context, HomeChatActivity.class);
                jumpIntent.putExtra("jump_intent",true);
                // DeviceID arrives as a string and is passed on as an int. An empty or non-numeric
                // value leaves it out; the chat opens by jump_imei.
                try {
                    jumpIntent.putExtra("jump_DeviceID",Integer.parseInt(jpushModel.DeviceID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The IMEI is added even when DeviceID could not be parsed.
                jumpIntent.putExtra("jump_imei",jpushModel.IMEI);
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                BusProvider.getBus().post(new MessageUnreadEvent(0));
                break;
            case "3":
                jumpIntent = new Intent(context, MainActivity.class);
                jumpIntent.putExtra("jump",2);
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                BusProvider.getBus().post(new MessageUnreadEvent(2));
                break;
            case "4":
                //相册
                jumpIntent = new Intent(context, PhotoListActivity.class);
                // The photo list receives the device IMEI under the key SerialNumber.
                jumpIntent.putExtra("SerialNumber",jpushModel.IMEI);
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                BusProvider.getBus().post(new MessageUnreadEvent(3));
                break;
            case "13":
                //表情
                jumpIntent = new Intent(context, HomeChatExpressionActivity.class);
                jumpIntent.putExtra("jump_intent",true);
                try {
                    jumpIntent.putExtra("jump_DeviceID",Integer.parseInt(jpushModel.DeviceID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                jumpIntent.putExtra("jump_imei",jpushModel.IMEI);
                // T sets the expression screen's mode: "3" gives 2, "6" gives 1, and any other
                // value leaves the extra unset.
                if(jpushModel.T.equals("3")){
                    jumpIntent.putExtra("HomeChatExpressionActivity",2);
                }else if(jpushModel.T.equals("6")){
                    jumpIntent.putExtra("HomeChatExpressionActivity",1);
                }
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                BusProvider.getBus().post(new MessageUnreadEvent(0));
                break;
            case "99":
                //退出登录
                RongIM.getInstance().logout();
                App.getInstance().stopJPush();
                SharedPref.getInstance(context).customClear();
                jumpIntent = new Intent(context, LoginActivity.class);
                jumpIntent.putExtra("Type","LoginOut");
                if(App.getInstance().currentActivity != null){
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(jumpIntent);
                }
                break;
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The tapped button is identified by the action extra the push carries, and each known
        // value is only logged.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //根据 extra 字段区分点击的按钮
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context arg0, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        sharedPref = SharedPref.getInstance(arg0);
        gson = new Gson();
        jpushModel = new JpushModel();
        // The extras are parsed the same way as in onNotifyMessageOpened; here they decide which
        // dialog to show and whether to play a sound.
        jpushModel = gson.fromJson(message.notificationExtras,JpushModel.class);
        //content
        String content = message.notificationContent;
        // A notification with no content text still gets a dialog, just with an empty message.
        if (content == null) {
            content = "";
        }
        int noticeId = message.notificationId;
        // Any dialog already on screen is closed first, so a new arrival replaces the previous one
        // instead of stacking on it. Errors while closing are printed and ignored.
        if (App.getInstance().getDialog() != null && App.getInstance().getDialog().isShowing()) {
            try {
                App.getInstance().getDialog().dismiss();
                App.getInstance().getDialog().cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // DataType values "1", "2", "3", "4" and "13" all get the same dialog with the content,
        // notification id and model, "99" gets the logout dialog, and any other value gets none.
        switch (jpushModel.DataType){
            case "1":
                App.getInstance().showDialog(content,noticeId,jpushModel);
                break;
            case "2":
                //聊天
                App.getInstance().showDialog(content,noticeId,jpushModel);
                break;
            case "3":
                App.getInstance().showDialog(content,noticeId,jpushModel);
                break;
            case "4":
                //相册
                App.getInstance().showDialog(content,noticeId,jpushModel);
                break;
            case "13":
                //表情
                App.getInstance().showDialog(content,noticeId,jpushModel);
                break;
            case "99":
                //退出登录
                App.getInstance().showLoginOutDialog(content,noticeId);
                break;
        }

        // Voice selects the sound: an empty value means silent, "Default" in any letter case plays
        // the system notification sound, and any other value, including null, plays nothing.
        if ("".equalsIgnoreCase(jpushModel.Voice)) {
            Log.i("JPush", "[MyReceiver] Voice: ");
        } else if ("Default".equalsIgnoreCase(jpushModel.Voice)) {
            Log.i("JPush", "[MyReceiver] Voice: Default");
            //default
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            MediaPlayer mp = new MediaPlayer();
            try {
                // If setting the source fails, the error is printed and the code goes on. prepare
                // below then throws IllegalStateException, which releases the player.
                mp.setDataSource(arg0, defaultUri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AudioManager audioManager = (AudioManager) arg0.getSystemService(Context.AUDIO_SERVICE);

            // Playback is skipped, and the player released, when the notification stream volume
            // is 0.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                // The player releases itself when playback ends, so no reference to it needs to be
                // kept.
                mp.setOnCompletionListener(MediaPlayer::release);
                // A sound that cannot be prepared is not started, and its player is released.
                try {
                    // prepare blocks until the sound is ready to start.
                    mp.prepare();
                    mp.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mp.release();
                } catch (IOException e) {
                    e.printStackTrace();
                    mp.release();
                }
            } else {
                mp.release();
            }
        }
    }

    //消息移除
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        sharedPref = SharedPref.getInstance(context);
        // Each registration overwrites the ID stored under JPUSH_REGISTRATION_ID.
        sharedPref.putString("JPUSH_REGISTRATION_ID",registrationId);
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    /**
     * 推送命令推送后的反馈
     * @param context
     * @param cmdMessage
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 标签操作返回值
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The result goes to TagAliasOperatorHelper first and then to the base receiver. The
        // check, alias and mobile-number callbacks below follow the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 检查tag操作返回值
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 别名操作返回值
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 电话操作返回值
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage message) {
    }
}

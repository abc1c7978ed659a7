/*
 * Wraps the watch-related server calls. Each public method builds a request model from SharedPref
 * values and its arguments, serializes it as JSON, and subscribes a reply handler through request.
 * Replies write back to SharedPref, open the next screen, or report to one of three optional
 * listeners, each with a single slot. personDeviceList picks the current watch and saveDevice
 * stores it, so every later sendCommand targets the watch in "Id". The feedback flag gates every
 * ProgressView call; the ProgressActivity, when one is given, is driven only by the list load.
 */
package com.lanvitor.watch.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.AddDeviceAndUserGroupModel;
import com.lanvitor.watch.model.CheckDeviceModel;
import com.lanvitor.watch.model.CheckDeviceResultModel;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.model.PersonDeviceListRequestModel;
import com.lanvitor.watch.model.RemoveShareModel;
import com.lanvitor.watch.model.SendCommandModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.AddDeviceNextActivity;
import com.lanvitor.watch.ui.activity.AddDviceActivity;
import com.lanvitor.watch.ui.activity.DeviceInfoActivity;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The user's watches: loads the list and keeps the current watch in SharedPref ("Id" and the keys
 * of saveDevice), sends commands to the current watch, checks and adds a watch, and unbinds one.
 * With feedback on, a ProgressView shows each request and its reply's message; a ProgressActivity
 * shows the list's loading, "no watch" and error states.
 */
public class DeviceListUtil {
    private final Context context;
    private final ProgressActivity progressActivity;
    /**
     * When false, no ProgressView is created and showLoading is skipped, but the list's error and
     * content states still reach progressActivity.
     */
    private final boolean feedback;
    private final SharedPref sp;
    /**
     * Created on first use by progress(), so an instance without feedback never builds one.
     */
    private ProgressView progressView;
    /**
     * Set after the first successful list; from then on, reloads skip showLoading.
     */
    private boolean loaded;
    /**
     * Reset to 0 on each successful load and stays 0 when the list is empty.
     */
    private int position;
    private OnDeviceListListener onDeviceListListener;
    private OnSendCommandListener onSendCommandListener;
    private OnUnBindDeviceListener onUnBindDeviceListener;

    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> list);
    }

    /** 0: sent; 1803: queued until the watch is online; -1: no reply; other: the server's failure State. */
    public interface OnSendCommandListener {
        void SendState(int state);
    }

    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }

    /**
     * Defaults: no ProgressActivity, feedback on.
     */
    public DeviceListUtil(Context context) {
        this(context, null, true);
    }

    public DeviceListUtil(Context context, boolean feedback) {
        this(context, null, feedback);
    }

    /**
     * progressActivity may be null; every use of it checks for null first.
     */
    public DeviceListUtil(Context context, ProgressActivity progressActivity, boolean feedback) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.feedback = feedback;
        sp = SharedPref.getInstance(context);
    }

    /** Loads the watches; the current one stays the stored "Id" if listed, else becomes the first. */
    public DeviceListUtil personDeviceList() {
        if (progressActivity != null && feedback && !loaded) {
            progressActivity.showLoading();
        }
        PersonDeviceListRequestModel model = new PersonDeviceListRequestModel();
        model.UserId = sp.getInt("UserId", -1);
        request(Api.getGankService().personDeviceList(token(), body(model)), new ApiSubcriber<DeviceListModel>() {
            @Override
            protected void onFail(NetError error) {
                // A network failure shows the generic error text on the list screen and never
                // touches the ProgressView.
                showListError(Constant.ERROR_CONTEXT);
            }

            @Override
            public void onNext(DeviceListModel model) {
                if (model.State != 0) {
                    showListError(model.Message);
                    return;
                }
                loaded = true;
                // A null Items is treated as an empty list, so the listener always receives a
                // non-null list.
                List<DeviceListModel.ItemsBean> list = model.Items == null ? new ArrayList<DeviceListModel.ItemsBean>() : model.Items;
                String thirdUserName = "";
                // The first ThirdVideo entry with ThirdType "3" supplies ThirdUserName; if there
                // is none, an empty string is stored, clearing any earlier value.
                for (int i = 0; model.ThirdVideo != null && i < model.ThirdVideo.size(); i++) {
                    if ("3".equals(model.ThirdVideo.get(i).ThirdType)) {
                        thirdUserName = model.ThirdVideo.get(i).ThirdUserName;
                        break;
                    }
                }
                sp.putString("ThirdUserName", thirdUserName);
                sp.putInt("DeviceCount", list.size());
                position = 0;
                if (list.isEmpty()) {
                    // No current watch. sendCommand then sends DeviceId -1, the same as when
                    // nothing was ever stored.
                    sp.putInt("Id", -1);
                    if (progressActivity != null) {
                        progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed),
                                Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.startActivity(new Intent(context, AddDviceActivity.class));
                                    }
                                });
                    }
                } else {
                    int id = sp.getInt("Id", -1);
                    // The loop does not break, so the last match wins. If nothing matches,
                    // position stays 0 and the first watch becomes current; for example, a stored
                    // Id found at index 2 gives position 2.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).Id == id) {
                            position = i;
                        }
                    }
                    // Rewrites every current-watch key even when the Id is unchanged, so the
                    // stored fields follow the latest list.
                    saveDevice(list.get(position));
                    if (progressActivity != null) {
                        progressActivity.showContent();
                    }
                }
                // The listener runs for an empty list too, after SharedPref has been updated.
                if (onDeviceListListener != null) {
                    onDeviceListListener.deviceList(list);
                }
            }
        });
        return this;
    }

    public void setOnDeviceListListener(OnDeviceListListener listener) {
        onDeviceListListener = listener;
    }

    /** The current watch's index in the last list loaded. */
    public int getPosition() {
        return position;
    }

    /** Makes the watch the current one: the keys other screens read. */
    public void saveDevice(DeviceListModel.ItemsBean item) {
        // Writes twelve keys in all, overwriting whatever the previous current watch left behind.
        sp.putInt("Id", item.Id);
        sp.putString("SerialNumber", item.SerialNumber);
        sp.putString("NickName", item.NickName);
        sp.putString("Sim", item.Sim);
        sp.putInt("DeviceType", item.DeviceType);
        sp.putBoolean("IsShared", item.IsShared);
        sp.putString("Functions", item.Functions);
        sp.putString("HomeFx", item.HomeFx);
        sp.putInt("WechatType", item.WechatType);
        sp.putBoolean("IsNetCall", item.IsNetCall);
        sp.putString("ThirdID", item.getRyClientId());
        // Stores 3 when ryVCallSupport() is true and -1 otherwise.
        sp.putInt("ThirdType", item.ryVCallSupport() ? 3 : -1);
    }

    /** Sends a command with its value to the current watch. */
    public DeviceListUtil sendCommand(String cmdCode, String params) {
        SendCommandModel model = new SendCommandModel();
        model.UserId = sp.getInt("UserId", -1);
        model.DeviceId = sp.getInt("Id", -1);
        model.CmdCode = cmdCode;
        model.Params = params;
        // Fixed at 1 for every command.
        model.IsNewCmdFormat = 1;
        showProgress();
        request(Api.getGankService().sendCommand(token(), body(model)), new Reply<StateModel>() {
            @Override
            protected void onFail(NetError error) {
                // super shows the network-failure message first; the listener then gets -1.
                super.onFail(error);
                sendState(-1);
            }

            @Override
            public void onNext(StateModel model) {
                // Cast to int so taken and stateText can compare it.
                int state = (int) model.State;
                // A queued command (1803) shows as a success as well; any other non-zero State
                // shows the server's message as a failure.
                showResult(taken(state), model.Message);
                sendState(state);
            }
        });
        return this;
    }

    public void setOnSendCommandListener(OnSendCommandListener listener) {
        onSendCommandListener = listener;
    }

    /** Whether the watch service took the command: 0 sent, 1803 queued until the watch is online. */
    public static boolean taken(int state) {
        return state == 0 || state == 1803;
    }

    /** The text of a command's state on the command screens: sent, queued or failed. */
    public static int stateText(int state) {
        return state == 0 ? R.string.TRCMD_SendState_Sent
                : state == 1803 ? R.string.TRCMD_SendState_Queued : R.string.TRCMD_SendState_Failed;
    }

    /** Asks whether the watch can be added; if so (State 0, or 1107: verification info needed) opens the next step. */
    public void checkDevice(String imei) {
        CheckDeviceModel model = new CheckDeviceModel();
        model.SerialNumber = imei;
        model.UserId = sp.getInt("UserId", -1);
        showProgress();
        request(Api.getGankService().checkDevice(token(), body(model)), new Reply<CheckDeviceResultModel>() {
            @Override
            public void onNext(CheckDeviceResultModel model) {
                // Stored for every State, failures included, overwriting the previous check.
                sp.putInt("CheckIMEIState", model.State);
                sp.putInt("AddDeviceID", model.DeviceId);
                // Both 0 and 1107 move on to the next step with no message; the spinner just
                // hides.
                if (model.State == 0 || model.State == 1107) {
                    hideProgress();
                    context.startActivity(new Intent(context, AddDeviceNextActivity.class));
                } else {
                    // Every other State stays on this screen with the server's message.
                    showResult(false, model.Message);
                }
            }
        });
    }

    /**
     * Binds the checked watch ("AddDeviceID") with the user's relation to its wearer. Bound: opens the
     * wearer's profile in adding mode; 1107: the request waits for the watch's administrator.
     */
    public void addDevice(String relationName, String info) {
        AddDeviceAndUserGroupModel model = new AddDeviceAndUserGroupModel();
        model.UserId = sp.getInt("UserId", -1);
        model.DeviceId = sp.getInt("AddDeviceID", -1);
        model.RelationName = relationName;
        model.Info = info;
        showProgress();
        request(Api.getGankService().addDevice(token(), body(model)), new Reply<StateModel>() {
            @Override
            public void onNext(StateModel model) {
                if (model.State == 0) {
                    hideProgress();
                    // A negative stored count is treated as 0 before one is added.
                    sp.putInt("DeviceCount", Math.max(0, sp.getInt("DeviceCount", 0)) + 1);
                    Intent intent = new Intent(context, DeviceInfoActivity.class);
                    intent.putExtra("DeviceInfoFormMark", DeviceInfoActivity.ADD_DEVICE);
                    context.startActivity(intent);
                } else {
                    // 1107 shows the message as a success and stays on screen; any other State
                    // shows it as a failure.
                    showResult(model.State == 1107, model.Message);
                }
            }
        });
    }

    /** Removes a user (the member userGroupId of the watch deviceId) from the watch. */
    public DeviceListUtil unBindDevice(int deviceId, int userGroupId, int userId) {
        RemoveShareModel model = new RemoveShareModel();
        // The token is sent both in the body and as the request's token argument.
        model.Token = token();
        model.DeviceId = deviceId;
        model.UserGroupId = userGroupId;
        model.UserId = userId;
        showProgress();
        request(Api.getGankService().unBindDevice(token(), body(model)), new Reply<StateModel>() {
            @Override
            public void onNext(StateModel model) {
                // The listener runs only on State 0; a network failure goes to Reply.onFail and
                // calls no listener.
                showResult(model.State == 0, model.Message);
                if (model.State == 0 && onUnBindDeviceListener != null) {
                    onUnBindDeviceListener.UnBindSuccess();
                }
            }
        });
        return this;
    }

    public void setOnUnBindDeviceListener(OnUnBindDeviceListener listener) {
        onUnBindDeviceListener = listener;
    }

    /**
     * Shown only when there is a ProgressActivity. The retry button calls personDeviceList again,
     * so any listener already set is reused.
     */
    private void showListError(String content) {
        if (progressActivity != null) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                    Constant.ERROR_TITLE, content, Constant.ERROR_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            personDeviceList();
                        }
                    });
        }
    }

    /** A reply whose failed request shows App_Tips_NetWorkFailed. */
    private abstract class Reply<T> extends ApiSubcriber<T> {
        @Override
        protected void onFail(NetError error) {
            // Replies that override only onNext get this failure handling; sendCommand calls it
            // too before reporting -1.
            showResult(false, context.getString(R.string.App_Tips_NetWorkFailed));
        }
    }

    /** Runs the call off the main thread and hands its reply, or its failure, to reply on the main thread. */
    private static <T extends IModel> void request(Observable<T> call, ApiSubcriber<T> reply) {
        call.compose(XApi.<T>getApiTransformer()).compose(XApi.<T>getScheduler()).subscribe(reply);
    }

    private void sendState(int state) {
        if (onSendCommandListener != null) {
            onSendCommandListener.SendState(state);
        }
    }

    private ProgressView progress() {
        if (progressView == null) {
            progressView = new ProgressView(context);
        }
        return progressView;
    }

    private void showProgress() {
        if (feedback) {
            progress().show();
        }
    }

    private void hideProgress() {
        if (feedback) {
            progress().hide();
        }
    }

    private void showResult(boolean ok, String message) {
        // With feedback off, nothing is shown for either outcome.
        if (feedback && ok) {
            progress().success(message);
        } else if (feedback) {
            progress().failed(message);
        }
    }

    private String token() {
        return sp.getString("Access_Token", "");
    }

    private static RequestBody body(Object model) {
        // Every request body is the model's Gson JSON, sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }
}

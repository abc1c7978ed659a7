/*
 * Provides a screen for notification settings: a new-message switch, a sound switch, an all-day
 * push switch and a start and end time. It loads the settings on start and on pull-to-refresh, and
 * shows them on the switches and labels. Each user change writes the whole SavePushSettingModel
 * back through the presenter, sending the current times as well. The IsCheck flag keeps switch
 * changes made by code from being saved as if the user made them. The public show methods take the
 * load, save and error results.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.GetPushSettingModel;
import com.lanvitor.watch.model.ReturnSavePushSettingModel;
import com.lanvitor.watch.model.SavePushSettingModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.NotifyCenterPresent;
import com.lanvitor.watch.utils.DateTimePickDialogUtil;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity extends XActivity<NotifyCenterPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.springView)
    SpringView springView;
    private SavePushSettingModel savePushSettingModel;

    @Override
    public void init() {

        // Picks the id by login type. A user login sends 0 with the UserId key, and a device login
        // sends 1 with the Id key. If neither type matches, both ints keep their default of 0.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dateTimePickDialogUtil1 = new DateTimePickDialogUtil(context);
        savePushSettingModel = new SavePushSettingModel();
        getPushSettingModel = new GetPushSettingModel();
        if (sp.getInt("LoginType", -1) == Constant.LoginType_User) {
            LoginType = 0;
            Id = sp.getInt("UserId", -1);
        } else if (sp.getInt("LoginType", -1) == Constant.LoginType_Device) {
            LoginType = 1;
            Id = sp.getInt("Id", -1);
        }
        // Both models carry the same Id, but only the load request carries LoginType.
        savePushSettingModel.Id = Id;
        getPushSettingModel.Id = Id;
        getPushSettingModel.LoginType = LoginType;
    }

    @Override
    public void initView() {
        // Pull-to-refresh calls onRefresh, which reloads the settings.
        springView.setListener(this);

    }

    @Override
    public void initListener() {

        // Each switch listener copies the new state into the save model and saves at once, but
        // only while IsCheck is true, meaning the user made the change.
        newMessageStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IsCheck) {
                    if (isChecked) {
                        savePushSettingModel.IsPush = true;
                    } else {
                        savePushSettingModel.IsPush = false;
                    }
                    savePushSetting();
                }
            }
        });
        soundStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IsCheck) {
                    if (isChecked) {
                        savePushSettingModel.Sound = true;
                    } else {
                        savePushSettingModel.Sound = false;
                    }
                    savePushSetting();
                }
            }
        });
        // This switch also shows or hides the row that holds the start and end time labels.
        soundDisturbStv.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IsCheck) {
                    if (isChecked) {
                        savePushSettingModel.AllDayPush = true;
                        soundDisturbLl.setVisibility(View.VISIBLE);
                    } else {
                        savePushSettingModel.AllDayPush = false;
                        soundDisturbLl.setVisibility(View.GONE);
                    }
                    savePushSetting();
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {


        getPushSetting();

    }

    /**
     * Set to false only while showGetData moves a switch to the loaded value, then set back to
     * true.
     */
    private Boolean IsCheck = true;

    @Override
    public NotifyCenterPresent newP() {
        return new NotifyCenterPresent();
    }

    @BindView(R.id.sound_stv)
    SuperTextView soundStv;
    @BindView(R.id.sound_disturb_stv)
    SuperTextView soundDisturbStv;
    @BindView(R.id.start_time_stv)
    SuperTextView startTimeStv;
    @BindView(R.id.end_time_stv)
    SuperTextView endTimeStv;
    @BindView(R.id.new_message_stv)
    SuperTextView newMessageStv;
    @BindView(R.id.sound_disturb_ll)
    LinearLayout soundDisturbLl;

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.MyInfoVC_NotificationCenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify__center;
    }

    private ProgressView progressView;

    /**
     * Opens a time picker seeded with the current value. A chosen time updates the field and the
     * label, then saves the whole setting.
     */
    @OnClick({R.id.end_time_stv, R.id.start_time_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time_stv:
                dateTimePickDialogUtil1.showDateTimeDialog(endTime, DateTimePickDialogUtil.TIME).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {
                    @Override
                    public void onDateTimeSelectListener(String time, int type) {
                        endTime = time;
                        endTimeStv.setRightString(time);
                        savePushSetting();
                    }
                });
                break;
            case R.id.start_time_stv:
                dateTimePickDialogUtil1.showDateTimeDialog(startTime, DateTimePickDialogUtil.TIME).setonDateTimeSelectListener(new DateTimePickDialogUtil.DateTimeSelectListener() {

                    @Override
                    public void onDateTimeSelectListener(String time, int type) {
                        startTime = time;

                        startTimeStv.setRightString(time);
                        savePushSetting();

                    }
                });
                break;
        }
    }


    private int LoginType;
    private int Id;
    private String Token;

    @Override
    public void onRefresh() {
        getPushSetting();
    }

    @Override
    public void onLoadmore() {


    }

 private GetPushSettingModel getPushSettingModel;
    /**
     * Copies the local times into the model before each save, so a switch change also sends the
     * current start and end time. A missing token is sent as an empty string.
     */
    public void savePushSetting() {
        savePushSettingModel.StartTime = startTime;
        savePushSettingModel.EndTime = endTime;
        progressView.show();
        getP().savePushSetting(sp.getString("Access_Token", ""), savePushSettingModel);
    }

    public void getPushSetting() {
        progressView.show();
        getP().getPushSetting(sp.getString("Access_Token", ""), getPushSettingModel);
    }


    /**
     * Ends the refresh animation as well, so a failed reload does not leave the spinner running.
     */
    public void showError(NetError e) {
        springView.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showSaveData(StateModel model) {
        progressView.success(model.Message);
    }
    /**
     * These defaults stand until the server returns a non-null time in the all-day branch.
     */
    private String startTime="22:00";
        private String endTime="08:00";

    /**
     * Only State 0 changes the screen; the pull-to-refresh animation ends in any case.
     */
    public void showGetData(ReturnSavePushSettingModel model) {
        progressView.hide();
        springView.onFinishFreshAndLoad();
        if (model.State == 0) {
            ReturnSavePushSettingModel returnSavePushSettingModel = new ReturnSavePushSettingModel();
            // Replaces the whole save model with the server copy, so later edits are built on what
            // was loaded.
            savePushSettingModel = model.Item;
            // Each switch is set with IsCheck false. For example, if the server sends IsPush true,
            // the new-message switch turns on, but its listener skips the save, so the load does
            // not write straight back.
            if (savePushSettingModel.IsPush) {
                IsCheck = false;
                newMessageStv.setSwitchIsChecked(true);
                IsCheck = true;
            } else {
                IsCheck = false;
                newMessageStv.setSwitchIsChecked(false);
                IsCheck = true;
            }
            if (savePushSettingModel.Sound) {
                IsCheck = false;
                soundStv.setSwitchIsChecked(true);
                IsCheck = true;
            } else {
                IsCheck = false;
                soundStv.setSwitchIsChecked(false);
                IsCheck = true;
            }
            Log.i("AllDayPush","AllDayPush="+savePushSettingModel.AllDayPush);
            if (savePushSettingModel.AllDayPush) {
                // A null server time keeps the local value in the field, and the label below
                // shows that value.
                if (savePushSettingModel.StartTime != null) {
                    startTime = savePushSettingModel.StartTime;
                }
                if (savePushSettingModel.EndTime != null) {
                    endTime = savePushSettingModel.EndTime;
                }
                startTimeStv.setRightString(startTime);
                endTimeStv.setRightString(endTime);
                soundDisturbLl.setVisibility(View.VISIBLE);
                IsCheck = false;
                soundDisturbStv.setSwitchIsChecked(true);
                IsCheck = true;
            } else {
                IsCheck = false;
                soundDisturbStv.setSwitchIsChecked(false);
                IsCheck = true;
                soundDisturbLl.setVisibility(View.GONE);
                startTimeStv.setRightString(startTime);
                endTimeStv.setRightString(endTime);

            }

        }
    }

    private DateTimePickDialogUtil dateTimePickDialogUtil1;
    /**
     * Holds the login type, the ids and the access token read by the methods above.
     */
    private SharedPref sp;
}

/*
 * Saves and reads push-notification settings for NotifyCenterActivity. savePushSetting sends a
 * SavePushSettingModel and reports the StateModel through showSaveData. getPushSetting sends a
 * GetPushSettingModel and reports the ReturnSavePushSettingModel through showGetData. Both
 * requests carry the token, use a UTF-8 JSON body from the shared Gson and are bound to the
 * activity lifecycle. The two share no state, so calling them back to back does not fix the order
 * in which their replies arrive.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.GetPushSettingModel;
import com.lanvitor.watch.model.ReturnSavePushSettingModel;
import com.lanvitor.watch.model.SavePushSettingModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.NotifyCenterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotifyCenterPresent extends XPresent<NotifyCenterActivity> {
    public void savePushSetting(String token, SavePushSettingModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // The reply is only a StateModel, so after a save the activity does not receive the stored
        // settings unless it calls getPushSetting.
        Api.getGankService().savePushSetting(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showSaveData(model);
                    }
                });
    }
    /**
     * The read replies with the ReturnSavePushSettingModel type, which is distinct from the
     * SavePushSettingModel that savePushSetting sends.
     */
    public void getPushSetting(String token, GetPushSettingModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getPushSetting(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnSavePushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ReturnSavePushSettingModel returnSavePushSettingModel) {
                        getV().showGetData(returnSavePushSettingModel);
                    }
                });
    }
}

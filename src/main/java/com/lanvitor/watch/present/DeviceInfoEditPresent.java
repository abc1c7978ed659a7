/*
 * Saves an edited device profile for DeviceInfoEditActivity. savePersonProfile serializes the
 * whole DeviceInformationReturnModel into a UTF-8 JSON body and posts it with the token. After
 * XApi's transformers and the lifecycle binding, it passes the StateModel to showData or the
 * NetError to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DeviceInformationReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.DeviceInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoEditPresent extends XPresent<DeviceInfoEditActivity> {
    public void savePersonProfile(String token, DeviceInformationReturnModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().savePersonProfile(token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel saveReturn) {
                        getV().showData(saveReturn);
                    }
                });
    }
}

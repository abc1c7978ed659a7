/*
 * Sends a temperature health query to the server and passes the reply to the attached
 * HealthTemperatureActivity. getHealthByType serializes a HeartrateAndBloodRequestModel to JSON
 * and posts it with the token to the service's getHealthByType. It then applies the API and
 * scheduler transformers and the activity's lifecycle binding. Success goes to showDate and
 * failure to showError, with no state kept between calls.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthTemperatureActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthTemperaturePresent extends XPresent<HealthTemperatureActivity> {

    public void getHealthByType(String access_token, HeartrateAndBloodRequestModel mHeartrateAndBloodModel){

        // The whole request model is serialized by the shared Gson instance and sent with a UTF-8
        // JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(mHeartrateAndBloodModel));

        Api.getGankService().getHealthByType(access_token,body)
                .compose(XApi.<HeartrateAndBloodModel>getApiTransformer())
                .compose(XApi.<HeartrateAndBloodModel>getScheduler())
                .compose(getV().<HeartrateAndBloodModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HeartrateAndBloodModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HeartrateAndBloodModel mHeartrateAndBloodModel) {
                        // The response shadows the request parameter of the same name and is
                        // passed straight to the view.
                        getV().showDate(mHeartrateAndBloodModel);
                    }
                });

    }
}

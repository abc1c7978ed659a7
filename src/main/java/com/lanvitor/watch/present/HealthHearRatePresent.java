/*
 * Sends a heart-rate health query to the server and delivers the reply to the attached
 * HealthHearRateActivity. getHealthByType builds a JSON body from the request model and calls the
 * service's getHealthByType with the token. It then composes the library transformers and the
 * activity's lifecycle binding, and subscribes. The activity gets showDate on success or showError
 * on failure, and nothing is stored between calls.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthHearRateActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthHearRatePresent extends XPresent<HealthHearRateActivity> {

    public void getHealthByType(String access_token, HeartrateAndBloodRequestModel mHeartrateAndBloodModel){

        // Gson serializes the whole request model into JSON text, which is sent with a UTF-8 JSON
        // content type.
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
                        // The response arrives under the request parameter's name, which it
                        // shadows, and is passed unchanged to the view.
                        getV().showDate(mHeartrateAndBloodModel);
                    }
                });

    }



}

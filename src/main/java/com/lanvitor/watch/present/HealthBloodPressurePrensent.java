/*
 * Sends a blood-pressure health query to the server and hands the reply to the attached
 * HealthBloodPressureActivity. getHealthByType serializes the request model to JSON and posts it
 * with the token to the service's getHealthByType. Then it applies the API and scheduler
 * transformers and the activity's lifecycle binding before subscribing. Success goes to showDate
 * and failure to showError, and no state is kept.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthBloodPressureActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthBloodPressurePrensent extends XPresent<HealthBloodPressureActivity> {

    public void getHealthByType(String access_token, HeartrateAndBloodRequestModel mHeartrateAndBloodModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(mHeartrateAndBloodModel));

        // The lifecycle binding is composed after both transformers, so it applies to the finished
        // chain and ties the subscription to the activity.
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
                        // Inside onNext this name refers to the response model, because it shadows
                        // the request parameter of the same name.
                        getV().showDate(mHeartrateAndBloodModel);
                    }
                });

    }

}

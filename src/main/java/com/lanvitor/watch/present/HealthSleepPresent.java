/*
 * Sends a sleep-data query to the server and gives the HealthSleepModel reply to the attached
 * HealthSleepActivity. getHealthSleep serializes a HealthSleepRequestModel to JSON and posts it
 * with the token to the service's getHealthSleep. It then applies the API and scheduler
 * transformers and the lifecycle binding before subscribing. The reply goes to showDate and a
 * failure goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HealthSleepModel;
import com.lanvitor.watch.model.HealthSleepRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthSleepActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthSleepPresent extends XPresent<HealthSleepActivity> {

    public void getHealthSleep(String access_token,HealthSleepRequestModel mHealthSleepModel){

        // The request model becomes JSON text through the shared Gson instance and is sent with a
        // UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(mHealthSleepModel));

        Api.getGankService().getHealthSleep(access_token,body)
                .compose(XApi.<HealthSleepModel>getApiTransformer())
                .compose(XApi.<HealthSleepModel>getScheduler())
                .compose(getV().<HealthSleepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthSleepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthSleepModel mHealthSleepModel) {
                        // The response model shadows the request parameter's name here and is
                        // handed to the view unchanged.
                        getV().showDate(mHealthSleepModel);
                    }
                });

    }

}

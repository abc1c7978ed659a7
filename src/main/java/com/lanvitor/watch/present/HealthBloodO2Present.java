/*
 * Sends a blood-oxygen health query to the server and passes the reply to the attached
 * HealthBloodO2Activity. getHealthByType serializes the request model to JSON and calls the
 * service's getHealthByType with the token and that body. It then composes the library's API
 * transformer, its scheduler transformer and the activity's lifecycle binding, and subscribes. A
 * reply is logged and then goes to showDate; a failure goes to showError. No state is kept between
 * calls.
 */
package com.lanvitor.watch.present;

import android.util.Log;

import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HeartrateAndBloodRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthBloodO2Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthBloodO2Present extends XPresent<HealthBloodO2Activity> {

    public void getHealthByType(String access_token, HeartrateAndBloodRequestModel mHeartrateAndBloodModel){

        // Gson turns the request model into JSON text, which is sent as the body with a UTF-8 JSON
        // media type.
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
                        // The log runs before showDate, so a null Items field makes toString throw
                        // and the view is never updated. The name here means the response, because
                        // it shadows the request parameter.
                        Log.i("血氧啊啊啊啊啊啊啊啊啊",mHeartrateAndBloodModel.Items.toString());
                        getV().showDate(mHeartrateAndBloodModel);
                    }
                });
    }
}

/*
 * Sends one account registration request and reports the outcome to RegisterActivity. The decoded
 * RegisterReturnModel goes to showData, and any NetError goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.RegisterRequestModel;
import com.lanvitor.watch.model.RegisterReturnModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.RegisterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresent extends XPresent<RegisterActivity> {

    /**
     * 注册
     * @param registerRequestModel
     */
    public void register(RegisterRequestModel registerRequestModel){
        // The model is serialised with the shared Gson instance and sent as a UTF-8 JSON body.
        RequestBody kBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(registerRequestModel));
        // The reply goes through the library's API transformer and scheduler. It is then bound to
        // the activity's lifecycle, so neither callback fires once that screen has ended.
        Api.getGankService()
                .register(kBody)
                .compose(XApi.<RegisterReturnModel>getApiTransformer())
                .compose(XApi.<RegisterReturnModel>getScheduler())
                .compose(getV().<RegisterReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RegisterReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The NetError from the subscriber is handed over unchanged, and the view
                        // decides how to present it.
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(RegisterReturnModel registerReturnModel) {
                        // The whole decoded reply is passed to the view as it is.
                        getV().showData(registerReturnModel);
                    }
                });
    }
}

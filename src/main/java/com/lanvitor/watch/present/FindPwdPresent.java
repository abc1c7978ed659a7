/*
 * Requests a password reset for FindPwdActivity. forgotPwd serializes a
 * ChangePasswordNeedSMSCodeModel into a UTF-8 JSON body and posts it through the shared service,
 * then applies XApi's transformers and the activity's lifecycle binding. The StateModel goes to
 * showData and a NetError goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.ChangePasswordNeedSMSCodeModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.FindPwdActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindPwdPresent extends XPresent<FindPwdActivity> {
    /**
     * Unlike every other method shown, this one passes no token: the service method takes only the
     * body, so the call needs no token from the caller.
     */
    public void forgotPwd(ChangePasswordNeedSMSCodeModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().forgotPwd(body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        getV().showData(stateModel);
                    }
                });
    }
}

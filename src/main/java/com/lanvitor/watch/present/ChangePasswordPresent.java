/*
 * Sends a password change and hands the server's reply to ChangePasswordActivity. changePassword
 * serializes the request model to JSON and posts it with the caller's token through the shared
 * service. The reply passes through XApi's transformers and the view's lifecycle binding, then a
 * StateModel goes to showData and a NetError goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.ChangePasswordRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.ChangePasswordActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePasswordPresent extends XPresent<ChangePasswordActivity> {
    public void changePassword(String token, ChangePasswordRequestModel mRequestModel) {
        // The body is the Gson JSON of the whole model, sent with a UTF-8 JSON media type; the
        // token travels as a separate argument, not inside the body.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().changePassword(token, body)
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

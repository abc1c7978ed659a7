/*
 * Performs login for LoginActivity. The LoginModel is serialized to JSON and sent with the token
 * to the login service call. The resulting LoginUserInfoModel goes to showData, or the NetError
 * goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.LoginModel;
import com.lanvitor.watch.model.LoginUserInfoModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.LoginActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresent extends XPresent<LoginActivity> {
    public void loadData(String token, LoginModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // The token argument is forwarded as given, even for login. The chain has no
        // bindToLifecycle step, so its callbacks still call getV() if the reply arrives late.
        Api.getGankService().login(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<LoginUserInfoModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LoginUserInfoModel model) {
                        getV().showData(model);
                    }
                });
    }
}

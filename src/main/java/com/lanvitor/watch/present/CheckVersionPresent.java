/*
 * Asks the server about the app version and reports the answer to MainActivity. checkVersion turns
 * the request model into a UTF-8 JSON body and calls the service with the token. It passes the
 * Observable through XApi's api and scheduler transformers and the activity's lifecycle binding
 * before subscribing.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.CheckVersionRequestModel;
import com.lanvitor.watch.model.CheckVersionReturnModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CheckVersionPresent extends XPresent<MainActivity> {
    public void checkVersion(String token, CheckVersionRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().checkVersion(token, body)
                .compose(XApi.<CheckVersionReturnModel>getApiTransformer())
                .compose(XApi.<CheckVersionReturnModel>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<CheckVersionReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CheckVersionReturnModel checkVersionReturnModel) {
                        getV().showData(checkVersionReturnModel);
                    }
                });
    }
}

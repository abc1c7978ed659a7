/*
 * Requests history records from the server and passes the HistoryListModel reply to the attached
 * HistoryGoogleActivity. getHistory serializes a HistoryRequestModel to JSON and posts it with the
 * token to the service's getHistory. It composes the API and scheduler transformers and the
 * lifecycle binding, then subscribes. Success goes to showData and failure to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HistoryListModel;
import com.lanvitor.watch.model.HistoryRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HistoryGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HistoryGooglePresent extends XPresent<HistoryGoogleActivity> {

    public void getHistory(String access_token, HistoryRequestModel mHistoryRequestModel){

        // Gson turns the request model into JSON text, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(mHistoryRequestModel));

        Api.getGankService().getHistory(access_token,body)
                .compose(XApi.<HistoryListModel>getApiTransformer())
                .compose(XApi.<HistoryListModel>getScheduler())
                .compose(getV().<HistoryListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HistoryListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HistoryListModel model) {
                        // The callback here is showData; the other presenters use showDate.
                        getV().showData(model);
                    }
                });

    }
}

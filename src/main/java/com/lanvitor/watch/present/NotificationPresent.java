/*
 * Fetches a request list for NotificationFragment and deletes entries from it. requestList sends a
 * RequestListRequestModel and gives the RequestListReturnModel to showData. delAlertExceptionList
 * sends a DelMessageModel and gives the StateModel to showDelResult. Both build a UTF-8 JSON body
 * with the shared Gson and call the service with the token. They apply the API transformer, the
 * scheduler and the fragment's lifecycle binding, and route every NetError to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DelMessageModel;
import com.lanvitor.watch.model.RequestListRequestModel;
import com.lanvitor.watch.model.RequestListReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationPresent extends XPresent<NotificationFragment> {
    public void requestList(String token, RequestListRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().requestList(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<RequestListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RequestListReturnModel requestListReturnModel) {
                        getV().showData(requestListReturnModel);
                    }
                });
    }
    /**
     * This is the same delAlertException call as InfoFragmentPresent.delAlertExceptionList, with
     * the same showDelResult callback name, so a change to that endpoint affects both screens.
     */
    public void delAlertExceptionList(String token, DelMessageModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().delAlertException(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showDelResult(model);
                    }
                });
    }

}

/*
 * Loads and deletes the alert and exception messages shown by InfoFragment. Both methods turn a
 * request model into a UTF-8 JSON body and call the service with the token. They compose the
 * library transformers plus the view's bindToLifecycle before subscribing. Results go to showData
 * or showDelResult, and failures go to showError. The two calls share nothing, so a delete does
 * not refresh the list by itself; any reload after a delete has to be requested separately.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DelMessageModel;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.ExceptionMessageListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.fragment.InfoFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InfoFragmentPresent  extends XPresent<InfoFragment> {
    public void getAlertExceptionList(String token, ExceptionMessageListRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getAlertExceptionList(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ExceptionMessageListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ExceptionMessageListModel model) {
                        getV().showData(model);
                    }
                });
    }

    /**
     * Despite the List in its name, this makes one delAlertException request. NotificationPresent
     * has an identical method against the same endpoint with the same showDelResult callback name.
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

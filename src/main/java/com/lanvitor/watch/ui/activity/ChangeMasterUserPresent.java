/*
 * Presenter that sends the share-list request and the change-admin request for
 * ChangeMasterUserActivity. Each method turns its request model into a JSON body with the shared
 * Gson instance and posts it with the access token. The reply passes through the API transformer,
 * the scheduler and the activity's lifecycle binding before it is subscribed. Results always
 * return to the activity: failures go to showError, the share list goes to showData, and the
 * change result goes to showChangeMasterUserData. Neither method keeps any state between calls.
 */
package com.lanvitor.watch.ui.activity;

import com.lanvitor.watch.model.ChangeMasterUserModel;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.model.ShareListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ChangeMasterUserPresent extends XPresent<ChangeMasterUserActivity> {

    /**
     * Body is the serialised ShareListRequestModel, whose DeviceId the activity sets before each
     * call, sent as UTF-8 JSON.
     */
    public void getShareList(String access_token, ShareListRequestModel shareListRequestModel) {
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8")
                        , GsonProvider.getInstance().getGson().toJson(shareListRequestModel));
        Api.getGankService().getShareList(access_token, body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ShareListModel shareListModel) {
                        getV().showData(shareListModel);
                    }
                });
    }

    /**
     * Same pipeline as getShareList. Only the request model, the endpoint and the success callback
     * differ.
     */
    public void changeMasterUser(String access_token, ChangeMasterUserModel changeMasterUserModel) {
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8")
                        , GsonProvider.getInstance().getGson().toJson(changeMasterUserModel));
        Api.getGankService().changeMasterUser(access_token, body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        getV().showChangeMasterUserData(stateModel);
                    }
                });
    }
}

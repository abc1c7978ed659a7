/*
 * Issues the three sharing-list calls of FamilyFragment. getShareList fetches a ShareListModel,
 * while updateRelationName and changeMasterUser post their models to the service methods of the
 * same names and each gets back a StateModel. Each method serializes its model into a UTF-8 JSON
 * body, passes the token separately and applies XApi's transformers and the fragment's lifecycle
 * binding. Each success is reported through that method's own show callback.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.ChangeMasterUserModel;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.model.ShareListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UpdateRelationNameModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.fragment.FamilyFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyPresent extends XPresent<FamilyFragment> {
    /**
     * Nothing in this class reloads the list after updateRelationName or changeMasterUser
     * succeeds, so any refresh has to be started by the fragment.
     */
    public void getShareList(String token, ShareListRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().getShareList(token, body)
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.<ShareListModel>getScheduler())
                .compose(getV().<ShareListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    // The library's NetError is handed to the fragment unchanged, and no retry is
                    // attempted.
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
     * The reply goes to showUpdateRelationNameData instead of showData, so the fragment handles a
     * rename result apart from a list load.
     */
    public void updateRelationName(String token, UpdateRelationNameModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().updateRelationName(token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel saveReturn) {
                        getV().showUpdateRelationNameData(saveReturn);
                    }
                });
    }

    /**
     * Like the rename, this reports a success through its own method, showChangeMasterUserData. A
     * failure shares showError with the other two calls, so the NetError alone does not name the
     * call that failed.
     */
    public void changeMasterUser(String token, ChangeMasterUserModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().changeMasterUser(token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel saveReturn) {
                        getV().showChangeMasterUserData(saveReturn);
                    }
                });
    }

}

/*
 * Backs FenceListActivity with three geofence calls. getGeofenceList loads a GeofenceListModel for
 * showData, deleteGeofence sends a GeoFenceModel and reports to showSaveData, and geofenceSwitch
 * sends a FenceStatusChangeModel and reports to showFenceStatusResult. Each method turns its model
 * into a UTF-8 JSON body through the shared Gson, passes the token separately, and applies XApi's
 * transformers and the activity's lifecycle binding before subscribing. All failures go to
 * showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.FenceStatusChangeModel;
import com.lanvitor.watch.model.GeoFenceModel;
import com.lanvitor.watch.model.GeofenceListModel;
import com.lanvitor.watch.model.GeofenceListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceListPresent extends XPresent<FenceListActivity> {
    /**
     * Nothing in this class reloads the list after a delete or a switch, so any refresh has to be
     * requested by the activity.
     */
    public void getGeofenceList(String token, GeofenceListRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().getGeofenceList(token, body)
                .compose(XApi.<GeofenceListModel>getApiTransformer())
                .compose(XApi.<GeofenceListModel>getScheduler())
                .compose(getV().<GeofenceListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GeofenceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GeofenceListModel GeofenceListModel) {
                        getV().showData(GeofenceListModel);
                    }
                });
    }

    /**
     * This uses the same endpoint and model as FenceGooglePresent.deleteGeofence, but here the
     * reply goes to showSaveData instead of showResult.
     */
    public void deleteGeofence(String token, GeoFenceModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().deleteGeofence(token, body)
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
                        getV().showSaveData(stateModel);
                    }
                });
    }

    /**
     * The switch result gets its own callback, showFenceStatusResult, so the activity handles a
     * status change apart from a delete.
     */
    public void geofenceSwitch(String token, FenceStatusChangeModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().geofenceSwitch(token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel statusReturn) {
                        getV().showFenceStatusResult(statusReturn);
                    }
                });
    }
}

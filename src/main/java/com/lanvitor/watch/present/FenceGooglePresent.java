/*
 * Creates, edits and deletes a geofence, and looks up an address, for AddFenceGoogleActivity.
 * Every method serializes its model with the shared Gson into a UTF-8 JSON body and calls the
 * matching service method with the token. Each then applies XApi's transformers and the activity's
 * lifecycle binding before subscribing. The three fence calls all report a StateModel through
 * showResult, while the address lookup hands an AddressModel to showAddressData.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.GeoFenceModel;
import com.lanvitor.watch.model.GeofenceRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.AddFenceGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FenceGooglePresent extends XPresent<AddFenceGoogleActivity> {
    /**
     * Create and edit take the same GeofenceRequestModel and differ only in which service method
     * is called, so one model shape serves both requests.
     */
    public void createGeofence(String token, GeofenceRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().createGeofence(token, body)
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
                        getV().showResult(stateModel);
                    }
                });
    }

    /**
     * The edit reply goes to the same showResult as create and delete, and the callback carries
     * nothing that says which of the three calls finished.
     */
    public void editGeofence(String token, GeofenceRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().editGeofence(token, body)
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
                        getV().showResult(stateModel);
                    }
                });
    }

    /**
     * Delete serializes a GeoFenceModel, not the GeofenceRequestModel used by create and edit, so
     * its JSON body carries that model's fields.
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
                        getV().showResult(stateModel);
                    }
                });
    }

    /**
     * Address lookup. Like the other calls here, it is bound to the activity lifecycle, so no
     * reply reaches the activity once it is torn down.
     */
    public void address(String token, AddressRequestModel mRequestModel) {
        // The AddressRequestModel is serialized the same way as the fence requests; only the reply
        // type and the view callback differ.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().address(token, body)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    // Unlike every other onFail in this class, this one catches any exception
                    // thrown while showing the error and prints its stack trace. Such an exception
                    // therefore does not propagate out of the subscriber.
                    @Override
                    protected void onFail(NetError error) {
                        try {
                            getV().showError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(AddressModel addressModel) {
                        // A successful lookup reaches showAddressData without the try/catch guard
                        // used on the failure path.
                        getV().showAddressData(addressModel);
                    }
                });
    }
}

/*
 * Fetches a person's tracking data and address data for RealTimeTrackingGoogleActivity.
 * personTracking sends a PersonTrackingRequestModel to the service's personTriking call and passes
 * the PersonTrackingModel to showData. address sends an AddressRequestModel and passes the
 * AddressModel to showAddressData. Both serialize the request with the shared Gson into a UTF-8
 * JSON body, send the token, and apply the API transformer, scheduler and lifecycle binding. Both
 * route NetError to showError. The two calls are independent, so if both run, either reply can
 * come first.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.PersonTrackingModel;
import com.lanvitor.watch.model.PersonTrackingRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.RealTimeTrackingGoogleActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealTimeTrackingGooglePresent extends XPresent<RealTimeTrackingGoogleActivity> {
    public void personTracking(String token, PersonTrackingRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        // Each call starts a separate subscription. Calling again before the previous reply
        // arrives leaves both requests in flight, and their showData calls come in arrival order.
        Api.getGankService().personTriking(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<PersonTrackingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PersonTrackingModel model) {
                        getV().showData(model);
                    }
                });
    }
    /**
     * This is the same request as HomeFragmentPresent.address. It is lifecycle-bound, so
     * showAddressData or showError can arrive at any time after the call until the activity is
     * destroyed.
     */
    public void address(String token, AddressRequestModel model){
        // Errors from this call and from personTracking both reach the same showError, so the
        // activity sees them the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().address(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel model) {
                        getV().showAddressData(model);
                    }
                });
    }
}

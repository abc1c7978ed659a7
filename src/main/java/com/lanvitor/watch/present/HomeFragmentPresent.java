/*
 * Sends three token-authenticated JSON requests for the home screen (an address lookup, a health
 * info query and a trunk activation) and routes each reply back to the HomeFragment view. Each
 * method serializes its request model with the shared Gson instance and passes it with the token
 * to the service from Api.getGankService(). It then applies the library's API and scheduler
 * transformers and subscribes an ApiSubcriber. That subscriber's onNext calls the matching show
 * method, and its onFail passes the NetError to showError. The three calls share no state and can
 * be made in any order, and none of these chains composes bindToLifecycle.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.AddressRequestModel;
import com.lanvitor.watch.model.HealthInfoModle;
import com.lanvitor.watch.model.HealthInfoRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.TrunkModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.fragment.HomeFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeFragmentPresent extends XPresent<HomeFragment> {

    public void address(String token, AddressRequestModel model){
        // The body is the model's Gson JSON under the UTF-8 JSON media type. Every method in these
        // presenters builds it the same way, so a change to the wire format has to be repeated in
        // each one.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        // The transformers apply in the order composed: the API transformer first, then the
        // scheduler. Any NetError from this chain lands in onFail, which uses the same showError
        // as the other two calls, so the view cannot tell from that callback which request failed.
        Api.getGankService().address(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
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

    public void healthInfo(String token, HealthInfoRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().healthInfo(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<HealthInfoModle>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthInfoModle healthInfoModle) {
                        getV().showHealInfoData(healthInfoModle);
                    }
                });
    }
    /**
     * Activation replies only with a StateModel, which showActivationTrunkData receives unchanged.
     */
    public void activationTrunk(String token, TrunkModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().activationTrunk(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showActivationTrunkData(model);
                    }
                });
    }
}

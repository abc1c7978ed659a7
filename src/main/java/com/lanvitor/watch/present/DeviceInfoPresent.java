/*
 * Reads and saves a device profile for DeviceInfoActivity. getPersonProfile posts a
 * DeviceInformationRequestModel and delivers the DeviceInformationReturnModel it gets back to
 * showData. savePersonProfile posts a model of that same returned type, so a loaded profile can be
 * edited and sent back, and reports the StateModel to showSaveData. Both methods serialize their
 * model to a UTF-8 JSON body, pass the token separately, and apply XApi's transformers and the
 * activity's lifecycle binding before subscribing.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DeviceInformationRequestModel;
import com.lanvitor.watch.model.DeviceInformationReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.DeviceInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceInfoPresent extends XPresent<DeviceInfoActivity> {
    /**
     * Only the request is issued here; the loaded profile reaches the activity later through
     * showData.
     */
    public void getPersonProfile(String token, DeviceInformationRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().getPersonProfile(token, body)
                .compose(XApi.<DeviceInformationReturnModel>getApiTransformer())
                .compose(XApi.<DeviceInformationReturnModel>getScheduler())
                .compose(getV().<DeviceInformationReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<DeviceInformationReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(DeviceInformationReturnModel deviceInformationReturnModel) {
                        getV().showData(deviceInformationReturnModel);
                    }
                });
    }
    /**
     * Both methods send failures to the same showError, so a NetError on its own does not show
     * whether the load or the save failed.
     */
    public void savePersonProfile(String token, DeviceInformationReturnModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().savePersonProfile(token, body)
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
                        // Routing to showSaveData instead of showData keeps the save's StateModel
                        // apart from the profile that the load hands to showData.
                        getV().showSaveData(saveReturn);
                    }
                });
    }
}

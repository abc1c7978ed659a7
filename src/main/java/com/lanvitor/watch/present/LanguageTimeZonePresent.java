/*
 * Fetches the language and time-zone list for Command_LanguageTimeZone_Activity. The request model
 * is sent as a UTF-8 JSON body with the token to languageZoneList. The LanguageTimeZoneModel reply
 * goes to showData, and any NetError goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.LanguageTimeZoneModel;
import com.lanvitor.watch.model.LanguageTimeZoneRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.Command_LanguageTimeZone_Activity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LanguageTimeZonePresent extends XPresent<Command_LanguageTimeZone_Activity> {
    public void loadData(String token, LanguageTimeZoneRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // Unlike most of the request methods alongside it, this chain has no bindToLifecycle step,
        // so nothing in it ties the subscription to the activity's lifecycle.
        Api.getGankService().languageZoneList(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubcriber<LanguageTimeZoneModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(LanguageTimeZoneModel model) {
                        getV().showData(model);
                    }
                });
    }
}

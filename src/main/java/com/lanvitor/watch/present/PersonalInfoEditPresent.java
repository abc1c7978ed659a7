/*
 * Saves edited user details for PersonalInfoEditActivity. The UserInfoModel is sent as a UTF-8
 * JSON body with the token to saveUserInfo, bound to the activity lifecycle. The StateModel reply
 * goes to showSaveData, and any NetError goes to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UserInfoModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.PersonalInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoEditPresent extends XPresent<PersonalInfoEditActivity> {
    /**
     * This takes the model before the token, the reverse of most presenters here. It matches
     * PersonalInfoPresent.saveUserInfo call for call.
     */
    public void saveUserInfo(UserInfoModel model,String token){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().saveUserInfo(token,body)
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
                        getV().showSaveData(model);
                    }
                });
    }
}

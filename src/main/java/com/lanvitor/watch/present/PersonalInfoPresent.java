/*
 * Reads and saves the user's profile for PersonalInfoActivity. Both methods take a UserInfoModel
 * as the request, serialize it with the shared Gson into a UTF-8 JSON body, and call the service
 * with the token under the activity's lifecycle binding. getUserInfo delivers a
 * UserInfoReturnModel to showData, saveUserInfo delivers a StateModel to showSaveData, and either
 * one reports a NetError through showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UserInfoModel;
import com.lanvitor.watch.model.UserInfoReturnModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.PersonalInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoPresent extends XPresent<PersonalInfoActivity> {

    /**
     * The same UserInfoModel type is the request for both reading and saving. The argument order
     * is model then token, unlike the token-first presenters.
     */
    public void getUserInfo(UserInfoModel model,String token){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getUserInfo(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(UserInfoReturnModel userInfoReturnModel) {
                        getV().showData(userInfoReturnModel);
                    }
                });
    }
    /**
     * This is identical to PersonalInfoEditPresent.saveUserInfo. The save reply is only a
     * StateModel, so showing fresh data afterwards needs a separate getUserInfo call.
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

package com.lanvitor.watch.present;

import com.lanvitor.watch.model.LoginModel;
import com.lanvitor.watch.model.LoginUserInfoModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.ShowActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for ShowActivity. It logs in and gets the user info in one request.
 */
public class ShowPresent extends XPresent<ShowActivity> {

    /**
     * 登录并获取用户信息
     * @param token
     * @param loginModel
     */
    public void loadData(String token,LoginModel loginModel){
        RequestBody kBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(loginModel));
        // The token is passed to the login call unchanged, beside the JSON body of loginModel. The
        // reply is a LoginUserInfoModel handed to showData, and failures go to showError, while
        // the screen is there.
        Api.getGankService()
                .login(token, kBody)
                .compose(XApi.<LoginUserInfoModel>getApiTransformer())
                .compose(XApi.<LoginUserInfoModel>getScheduler())
                .compose(getV().<LoginUserInfoModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginUserInfoModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(LoginUserInfoModel loginUserInfoModel) {
                        getV().showData(loginUserInfoModel);
                    }
                });
    }
}

/*
 * Sends the five account requests of the second registration screen: phone registration, phone and
 * email password recovery, email registration and an email code request. Each method serialises
 * its model to a UTF-8 JSON body with the shared Gson and posts it to one endpoint. The reply runs
 * through the library's API transformer and scheduler and is bound to the activity's lifecycle.
 * Each request sends its success to its own view method, but every failure goes to the same
 * showError, so that callback alone does not say which request failed. The methods share no state,
 * so each call is independent of the others.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.ChangePasswordNeedSMSCodeModel;
import com.lanvitor.watch.model.RegisterEmailRequestModel;
import com.lanvitor.watch.model.RegisterRequestModel;
import com.lanvitor.watch.model.RegisterReturnModel;
import com.lanvitor.watch.model.SendCodeForEmailRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.RegisterTwoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterTwoPresent extends XPresent<RegisterTwoActivity> {

    /**
     * 手机注册
     * @param registerRequestModel
     */
    public void registerPhone(RegisterRequestModel registerRequestModel){
        // This uses the same body and endpoint as RegisterPresent.register, and its reply model
        // also goes to showData.
        RequestBody kBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(registerRequestModel));
        Api.getGankService()
                .register(kBody)
                .compose(XApi.<RegisterReturnModel>getApiTransformer())
                .compose(XApi.<RegisterReturnModel>getScheduler())
                .compose(getV().<RegisterReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RegisterReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                    @Override
                    public void onNext(RegisterReturnModel registerReturnModel) {
                        getV().showData(registerReturnModel);
                    }
                });
    }

    /**
     * 手机找回密码
     * @param changePasswordNeedSMSCodeModel
     */
    public void forgotPwdPhone(ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel){
        // Phone recovery sends a ChangePasswordNeedSMSCodeModel to forgotPwd and expects only a
        // StateModel back.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(changePasswordNeedSMSCodeModel));
        // The type argument on each compose step must match the endpoint's reply type, StateModel
        // here, or the chain will not compile.
        Api.getGankService()
                .forgotPwd(requestBody)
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
                        // This reply is delivered to showForgotPwdData, not showData, so the view
                        // can tell it apart from a registration reply.
                        getV().showForgotPwdData(stateModel);
                    }
                });
    }

    /**
     * 邮箱注册
     * @param registerEmailRequestModel
     */
    public void registerEmail(RegisterEmailRequestModel registerEmailRequestModel){
        // Email registration replies with a StateModel rather than the RegisterReturnModel the
        // phone path gets, and that reply goes to showRegisterEmailData.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(registerEmailRequestModel));
        // registerEmail is a separate endpoint from the phone register call above.
        Api.getGankService()
                .registerEmail(requestBody)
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
                        getV().showRegisterEmailData(stateModel);
                    }
                });
    }

    /**
     * 忘记密码邮箱找回
     * @param registerEmailRequestModel
     */
    public void forgotPwdEmail(RegisterEmailRequestModel registerEmailRequestModel){
        // Email recovery reuses RegisterEmailRequestModel as its body and posts it to
        // changePasswordNeedEmailCode.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(registerEmailRequestModel));
        Api.getGankService()
                .changePasswordNeedEmailCode(requestBody)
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
                        // This result is routed to showForgotPwdEmailData, separate from the phone
                        // recovery result.
                        getV().showForgotPwdEmailData(stateModel);
                    }
                });
    }

    /**
     * 发送邮件验证码
     * @param sendCodeForEmailRequestModel
     */
    public void sendCodeForEmail(SendCodeForEmailRequestModel sendCodeForEmailRequestModel){
        // The email code request has its own model and endpoint, and its StateModel goes to
        // showCodeData.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(sendCodeForEmailRequestModel));
        Api.getGankService()
                .sendCodeForEmail(requestBody)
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
                        getV().showCodeData(stateModel);
                    }
                });
    }
}

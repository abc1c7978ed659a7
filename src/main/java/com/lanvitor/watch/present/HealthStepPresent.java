/*
 * Runs two independent step-count queries for the attached HealthStepActivity, each with its own
 * request model, endpoint and view callback. getStepsForHour sends a HealthDayStepRequestModel and
 * delivers a HealthDayStepModel to showDayDate. getStepsForDay sends a HealthStepRequestModel and
 * delivers a HealthStepModel to showMonthDate. Both methods serialize the model to JSON, compose
 * the library transformers and the lifecycle binding, and route failures to showError. The two
 * share no state, so they can be called in any order, and their replies may arrive in either
 * order.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.HealthDayStepModel;
import com.lanvitor.watch.model.HealthDayStepRequestModel;
import com.lanvitor.watch.model.HealthStepModel;
import com.lanvitor.watch.model.HealthStepRequestModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HealthStepActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HealthStepPresent extends XPresent<HealthStepActivity> {

    /**
     * The request model type is HealthDayStepRequestModel, which does not match the
     * HealthStepRequestModel taken by getStepsForDay.
     */
    public void getStepsForHour(String access_token,HealthDayStepRequestModel healthStepModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(healthStepModel));

        Api.getGankService().getStepsForHour(access_token,body)
                .compose(XApi.<HealthDayStepModel>getApiTransformer())
                .compose(XApi.<HealthDayStepModel>getScheduler())
                .compose(getV().<HealthDayStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthDayStepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthDayStepModel model) {
                        // The hourly endpoint's result goes to showDayDate, not to showMonthDate.
                        getV().showDayDate(model);
                    }
                });

    }

    /**
     * This method posts to getStepsForDay with a HealthStepRequestModel and expects a
     * HealthStepModel in reply.
     */
    public void getStepsForDay(String access_token,HealthStepRequestModel mHealthStepModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(mHealthStepModel));

        Api.getGankService().getStepsForDay(access_token,body)
                .compose(XApi.<HealthStepModel>getApiTransformer())
                .compose(XApi.<HealthStepModel>getScheduler())
                .compose(getV().<HealthStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthStepModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthStepModel mHealthStepModel) {
                        // The daily endpoint's result goes to showMonthDate, so the view keeps the
                        // two step results in separate callbacks.
                        getV().showMonthDate(mHealthStepModel);
                    }
                });

    }


}

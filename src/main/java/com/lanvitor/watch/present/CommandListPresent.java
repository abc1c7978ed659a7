/*
 * Loads the list of commands for CommandListActivity. getCommandList posts the request model as a
 * JSON body with the token and chains XApi's transformers and the activity's lifecycle binding
 * onto the service Observable. It then delivers either the CommandListReturnModel to showData or
 * the NetError to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.CommandListRequestModel;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.CommandListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommandListPresent extends XPresent<CommandListActivity> {
    /**
     * Nothing is returned here; the result arrives later through the view callbacks, so a caller
     * must not expect the list to be loaded when this method returns.
     */
    public void getCommandList(String token, CommandListRequestModel mRequestModel) {
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(mRequestModel));
        Api.getGankService().getCommandList(token, body)
                .compose(XApi.<CommandListReturnModel>getApiTransformer())
                .compose(XApi.<CommandListReturnModel>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<CommandListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CommandListReturnModel commandListReturnModel) {
                        getV().showData(commandListReturnModel);
                    }
                });
    }
}

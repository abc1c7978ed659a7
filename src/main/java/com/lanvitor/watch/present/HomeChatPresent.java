/*
 * Drives the chat operations of the attached HomeChatActivity: deleting files, clearing the chat
 * log, loading the chat list and uploading recorded voice. It has the same four operations as
 * HomeChatExpPresent, without sendText. Each method serializes its request model to JSON and posts
 * it with the token to the matching service method. Each then applies the API and scheduler
 * transformers and the lifecycle binding. Failures all go to showError, while each success has its
 * own callback. Nothing is shared between calls.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DelChatLogModel;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.HomeChatModel;
import com.lanvitor.watch.model.HomeChatRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.VoiceUploadModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeChatPresent extends XPresent<HomeChatActivity> {

    public void deleteFileByIds(String access_token, DeleteFileByIdsModel deleteFileByIdsModel){

        // Gson serializes the delete request into JSON text, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));

        Api.getGankService().deleteFileByIds(access_token,body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel StateModel) {
                        // The parameter named StateModel obscures the class name in expressions
                        // within onNext, so this refers to the reply object.
                        getV().showdeleteFileByIdsData(StateModel);
                    }
                });

    }

    /**
     * Posts the clear-log request and expects a StateModel reply of the same type as delete and
     * upload.
     */
    public void clearChatLog(String access_token, DelChatLogModel delChatLogModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(delChatLogModel));

        Api.getGankService().clearChatLog(access_token,body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel StateModel) {
                        // Each StateModel reply goes to its own callback, because the model type
                        // alone does not say which operation produced it.
                        getV().showclearChatLogData(StateModel);
                    }
                });

    }

    /**
     * Loads the chat list and expects a HomeChatModel rather than a StateModel.
     */
    public void getHomeChat(String access_token, HomeChatRequestModel homeChatRequestModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(homeChatRequestModel));

        Api.getGankService().getHomeChat(access_token,body)
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(getV().<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HomeChatModel homeChatModel) {
                        // The chat list reply is handed unchanged to showChatListData.
                        getV().showChatListData(homeChatModel);
                    }
                });

    }

    /**
     * The voice data travels inside the JSON built from the VoiceUploadModel, not as a separate
     * file part.
     */
    public void upLoadRecordVoice(String access_token, VoiceUploadModel voiceUploadModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(voiceUploadModel));

        Api.getGankService().upLoadRecordVoice(access_token,body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel StateModel) {
                        // The callback name showupLoadRecordVoicetData has to match the method
                        // declared on HomeChatActivity.
                        getV().showupLoadRecordVoicetData(StateModel);
                    }
                });

    }


}

/*
 * Drives the chat operations of the attached HomeChatExpressionActivity: deleting files, clearing
 * the chat log, loading the chat list, uploading recorded voice and sending text. Each method
 * serializes its own request model to JSON and posts it with the token to the service method of
 * the same name. Each then composes the library's API and scheduler transformers and the
 * activity's lifecycle binding before subscribing. Every failure goes to showError, while each
 * success goes to its own view callback, so the activity can tell which operation finished. The
 * methods share no state and need no call order.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.ChatTextModel;
import com.lanvitor.watch.model.DelChatLogModel;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.HomeChatModel;
import com.lanvitor.watch.model.HomeChatRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.VoiceUploadModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeChatExpPresent extends XPresent<HomeChatExpressionActivity> {

    /**
     * Posts the file-delete request and expects a StateModel in reply.
     */
    public void deleteFileByIds(String access_token, DeleteFileByIdsModel deleteFileByIdsModel){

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
                        // Inside onNext, the parameter named StateModel hides the class name when
                        // used as an expression, so StateModel here is the response object.
                        getV().showdeleteFileByIdsData(StateModel);
                    }
                });

    }

    /**
     * Posts the clear-log request and reports the StateModel result through a callback separate
     * from the delete callback.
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
                        // Going to showclearChatLogData rather than the delete callback lets the
                        // view tell this StateModel apart from the other StateModel replies.
                        getV().showclearChatLogData(StateModel);
                    }
                });

    }




    /**
     * Loads the chat list, the only method in this class whose reply is a HomeChatModel rather
     * than a StateModel.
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
                        // The chat list is passed unchanged to showChatListData.
                        getV().showChatListData(homeChatModel);
                    }
                });

    }


    /**
     * The voice upload travels as a JSON body built from the VoiceUploadModel, like the other
     * calls, not as a multipart upload.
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
                        // The callback name showupLoadRecordVoicetData must match the one declared
                        // on the activity.
                        getV().showupLoadRecordVoicetData(StateModel);
                    }
                });

    }

    /**
     * Sends a text message. This class has sendText, which the plain chat presenter does not.
     */
    public void sendText(String access_token, ChatTextModel chatTextModel){

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(chatTextModel));

        // sendText uses the same token-and-body call shape as the other chat operations.
        Api.getGankService().sendText(access_token,body)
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
                        // A successful text send goes to showUpLoadTextData, which is distinct
                        // from the voice-upload callback.
                        getV().showUpLoadTextData(StateModel);
                    }
                });

    }




}

/*
 * Binds the shared chat screen to its own layout and to HomeChatPresent. Each chat hook overridden
 * here passes its token and model unchanged to the presenter method of the same name. This class
 * keeps no state of its own; all behaviour beyond the layout and the presenter choice is
 * inherited.
 */
package com.lanvitor.watch.ui.activity;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DelChatLogModel;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.HomeChatRequestModel;
import com.lanvitor.watch.model.VoiceUploadModel;
import com.lanvitor.watch.present.HomeChatPresent;

/**
 * Voice chat with the watch of extra "imeil", or of "jump_imei" when started from a push
 * ("jump_intent"), else the current watch.
 */
public class HomeChatActivity extends BaseChatActivity<HomeChatPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
    }

    @Override
    public HomeChatPresent newP() {
        return new HomeChatPresent();
    }

    @Override
    protected void getHomeChat(String token, HomeChatRequestModel model) {
        getP().getHomeChat(token, model);
    }

    @Override
    protected void upLoadRecordVoice(String token, VoiceUploadModel model) {
        getP().upLoadRecordVoice(token, model);
    }

    @Override
    protected void deleteFileByIds(String token, DeleteFileByIdsModel model) {
        getP().deleteFileByIds(token, model);
    }

    @Override
    protected void clearChatLog(String token, DelChatLogModel model) {
        getP().clearChatLog(token, model);
    }
}

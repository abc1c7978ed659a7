/*
 * Adds a text field and an expression grid to the shared chat screen. initView runs the base setup
 * first, then wires the grid, its toggle button and the send button to sendText. sendText builds a
 * ChatTextModel for the current imei and asks the presenter to send it. On success,
 * showUpLoadTextData clears the field and calls load(1). The four chat hooks forward to
 * HomeChatExpPresent in the same way as the plain chat screen.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ChatTextModel;
import com.lanvitor.watch.model.DelChatLogModel;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.HomeChatRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.VoiceUploadModel;
import com.lanvitor.watch.present.HomeChatExpPresent;

/**
 * The chat for watches that also take text and expressions (WechatType 3). Extra
 * "HomeChatExpressionActivity" is the mode: 1 (an expression arrived) opens with the expressions
 * shown, 2 (default) with the text field. A tapped expression is sent at once as text.
 */
public class HomeChatExpressionActivity extends BaseChatActivity<HomeChatExpPresent> {
    private EditText textEt;
    private GridView expressionGv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat_expression;
    }

    @Override
    public HomeChatExpPresent newP() {
        return new HomeChatExpPresent();
    }

    @Override
    public void initView() {
        // Base setup runs first; the lines below then find this layout's own views.
        super.initView();
        textEt = findViewById(R.id.chat_text_et);
        expressionGv = findViewById(R.id.chat_expression_gv);
        final String[] expressions = getResources().getStringArray(R.array.chat_expressions);
        expressionGv.setAdapter(new ArrayAdapter<>(this, R.layout.item_chat_expression, expressions));
        // The grid position indexes the same array the adapter shows, so the tapped expression's
        // string is exactly what gets sent.
        expressionGv.setOnItemClickListener((parent, view, position, id) -> sendText(expressions[position]));
        // Any mode other than 1, including a missing extra, starts with the grid hidden.
        expressionGv.setVisibility(getIntent().getIntExtra("HomeChatExpressionActivity", 2) == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.chat_expression_btn).setOnClickListener(v ->
                expressionGv.setVisibility(expressionGv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> sendText(textEt.getText().toString()));
    }

    /** Text that is empty or only blanks is not sent. */
    private void sendText(String text) {
        if (text.trim().isEmpty()) {
            Toast.makeText(this, R.string.chat_text_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ChatTextModel model = new ChatTextModel();
        model.Token = token();
        model.SerialNumber = imei;
        // Leading and trailing blanks are trimmed before sending.
        model.Content = text.trim();
        progressView.show();
        getP().sendText(token(), model);
    }

    public void showUpLoadTextData(StateModel data) {
        if (data.State == 0) {
            progressView.hide();
            // The field is cleared only after a State of 0, so a failed send keeps what was typed.
            textEt.setText("");
            load(1);
        } else {
            // Any non-zero State shows the reply's Message in the progress view.
            progressView.failed(data.Message);
        }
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

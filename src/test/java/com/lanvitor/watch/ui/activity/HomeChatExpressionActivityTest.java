/*
 * Checks HomeChatExpressionActivity, opened as an expression push opens it, against a server
 * seeded with one text. Tapping a grid cell sends an expression, blank text is refused, and other
 * text is trimmed, sent and cleared from the field. Each send is confirmed by reading the server's
 * history, and the screen is opened and its rows read through HomeChatActivityTest's open and row.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Text and expression chat, on HomeChatExpressionActivity against the stand-in. */
public class HomeChatExpressionActivityTest extends StandInTest {
    static final String IMEI = "860000000000037";

    @Override
    protected String watchData() {
        // A single Type 2 message whose Content is an emoji, so the screen opens with one row.
        return "{\"Watches\":{\"" + IMEI + "\":{\"Device\":{\"Name\":\"Amy\",\"WechatType\":3},\"Chat\":["
                + "{\"Type\":2,\"Created\":\"2024-05-01 10:01:00\",\"Content\":\"😂\"}]}}}";
    }

    JsonArray chatOnServer() {
        // A pageCount of 50 returns the whole history in one reply, so new sends follow the seeded
        // message from index 1 on.
        return post("Files/VoiceFileListByTime", "{\"Imei\":\"" + IMEI + "\",\"pageCount\":50}").getAsJsonArray("Items");
    }

    @Test
    public void sendsExpressionsAndTextButNoEmptyText() {
        signIn("13800000371", "secret");
        useWatch(IMEI, "Mum");
        // as an expression push (T "6") starts it
        Intent intent = new Intent(App.getContext(), HomeChatExpressionActivity.class).putExtra("jump_intent", true)
                .putExtra("jump_DeviceID", 1).putExtra("jump_imei", IMEI).putExtra("HomeChatExpressionActivity", 1);
        // Waits for the one seeded message; the expression grid is expected to be visible from the
        // start.
        HomeChatExpressionActivity a = HomeChatActivityTest.open(HomeChatExpressionActivity.class, intent, 1);
        assertTrue(texts(a).contains("😂\n"));
        GridView expressions = a.findViewById(R.id.chat_expression_gv);
        assertEquals(View.VISIBLE, expressions.getVisibility());

        // Clicks grid position 6 directly; the server's second item must then hold 👍.
        expressions.performItemClick(null, 6, 6);
        waitFor(() -> a.adapter.getData().size() == 2);
        assertEquals("👍", chatOnServer().get(1).getAsJsonObject().get("Content").getAsString());

        EditText text = a.findViewById(R.id.chat_text_et);
        // Spaces only: the screen toasts chat_text_empty, and the server stays at two items.
        text.setText("   ");
        a.findViewById(R.id.chat_send_btn).performClick();
        assertEquals(a.getString(R.string.chat_text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, chatOnServer().size());

        // Leading and trailing spaces are trimmed before sending, and the field is emptied
        // afterwards.
        text.setText(" See you at five ");
        a.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> a.adapter.getData().size() == 3);
        assertEquals("See you at five", chatOnServer().get(2).getAsJsonObject().get("Content").getAsString());
        assertEquals("", text.getText().toString());
        // row() lays out the list, so the third row's text can be read.
        assertTrue(texts(HomeChatActivityTest.row(a, 2)).contains("See you at five\n"));
    }
}

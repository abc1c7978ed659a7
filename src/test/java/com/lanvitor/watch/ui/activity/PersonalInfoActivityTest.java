/*
 * Robolectric tests of the personal details screen against the test server, using DeviceAreaTest
 * helpers such as signIn, post, launch, waitFor and sp. Each test first calls open(), which writes
 * a known name and phone number to the server and waits until the screen shows them, so later
 * checks never race the screen's first load. The tests then cover an editor result that carries no
 * data, an avatar chosen through the picker library's result callback, and a name edited on
 * PersonalInfoEditActivity and handed back with result code 1004.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user's own details and avatar, and editing one of them on its own screen. */
public class PersonalInfoActivityTest extends DeviceAreaTest {

    /**
     * Reads the right-hand text of a SuperTextView row; the cast fails if the id names any other
     * kind of view.
     */
    private static String right(PersonalInfoActivity me, int row) {
        return ((SuperTextView) me.findViewById(row)).getRightString();
    }

    private PersonalInfoActivity open() {
        signIn("anna@example.com", "secret1");
        post("User/EditUserInfo", "{\"Username\":\"Anna\",\"CellPhone\":\"+447700900123\"}");
        PersonalInfoActivity me = launch(PersonalInfoActivity.class, null);
        // The rows fill in after the server's reply, so the nickname row showing Anna marks the
        // end of the first load.
        waitFor(() -> "Anna".equals(right(me, R.id.nickName_stv)));
        return me;
    }

    @Test
    public void showsTheAccountAndIgnoresAnEditorResultWithoutData() {
        PersonalInfoActivity me = open();
        assertEquals("anna@example.com", right(me, R.id.email_stv));
        assertEquals("+447700900123", right(me, R.id.phone_number_stv));
        assertEquals("Anna", sp().getString("UserName", ""));

        me.findViewById(R.id.phone_number_stv).performClick();
        // Hands back result code 1004, the code the editor returns on save, but with null data;
        // the screen must toast App_NoData and keep the old phone number.
        shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivity(), 1004, null);
        assertEquals(me.getString(R.string.App_NoData), ShadowToast.getTextOfLatestToast());
        assertEquals("+447700900123", right(me, R.id.phone_number_stv));
    }

    /**
     * The gallery is a screen of the picker library: the test hands the app's callback the picture chosen there. The
     * library ignores a call within 600 ms of its last one on a clock that restarts with each test.
     */
    @Test
    public void uploadsThePickedAvatar() throws Exception {
        PersonalInfoActivity me = open();
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With -1000 the library sees more than 600 ms since the last click even at clock 0: 0 -
        // (-1000) = 1000.
        last.setLong(null, -1000);
        File photo = File.createTempFile("avatar", ".jpg");
        // Writes a real 8 by 8 JPEG so the upload carries a readable image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        me.findViewById(R.id.head_rl).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo.getPath());
        // The head click sets up the picker config, so the app's result listener can be called
        // here with the picked file in place of the gallery's own return.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        waitFor(() -> sp().getString("UserHeadImage", "").startsWith(server.baseUrl()));
        assertEquals(sp().getString("UserHeadImage", ""), post("User/UserInfo", "{}").getAsJsonObject("UserInfo").get("Avatar").getAsString());

        // A picture the service does not save, here because the session has ended, leaves the stored avatar.
        String saved = sp().getString("UserHeadImage", "");
        post("User/Logout", "{}");
        // The first click stored its own time, so the time is set back again before the second
        // click.
        last.setLong(null, -1000);
        me.findViewById(R.id.head_rl).performClick();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        waitForMessage("Login expired");
        assertEquals(saved, sp().getString("UserHeadImage", ""));
    }

    @Test
    public void editsTheUserNameOnItsOwnScreen() {
        PersonalInfoActivity me = open();
        me.findViewById(R.id.nickName_stv).performClick();
        PersonalInfoEditActivity edit = next(me, PersonalInfoEditActivity.class);
        EditText field = edit.findViewById(R.id.content_edt);
        assertEquals("Anna", field.getText().toString());
        field.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals(edit.getString(R.string.App_InputFullInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Spaces at both ends go in, and the row, the preferences and the server all end with the
        // trimmed Anna Lee.
        field.setText(" Anna Lee ");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals(1004, shadowOf(edit).getResultCode());
        // Passes the editor's result back to the details screen as the system would.
        returnResult(me, edit);
        assertEquals("Anna Lee", right(me, R.id.nickName_stv));
        assertEquals("Anna Lee", sp().getString("UserName", ""));
        assertEquals("Anna Lee", post("User/UserInfo", "{}").getAsJsonObject("UserInfo").get("Username").getAsString());
    }
}

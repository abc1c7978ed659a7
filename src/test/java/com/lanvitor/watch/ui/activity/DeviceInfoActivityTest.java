/*
 * Opens the wearer's profile screen for a watch in the test data and waits until its nickname row
 * shows the expected text before checking anything. The tests then drive the height picker, the
 * nickname edit screen and the QR code screen, reading saved values back from the server and
 * SharedPref. One test binds the watch to a second account first, to see which rows a user who is
 * not its admin may still change.
 */
package com.lanvitor.watch.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wearer's profile and its pickers, editing one of its text fields, and the watch's QR code. */
public class DeviceInfoActivityTest extends DeviceAreaTest {
    /**
     * Kept so a test can pause and resume the profile screen to make it reload after the edit
     * screen saves.
     */
    private ActivityController<DeviceInfoActivity> controller;

    private DeviceInfoActivity open() {
        return open("Mia");
    }

    private DeviceInfoActivity open(String nickname) {
        Intent intent = new Intent(App.getContext(), DeviceInfoActivity.class).putExtra("DeviceInfoFormMark", DeviceInfoActivity.NORMAL_DEVICE);
        controller = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup();
        DeviceInfoActivity info = controller.get();
        // The nickname row fills asynchronously; for a watch without a profile it shows the device
        // name, hence the argument.
        waitFor(() -> nickname.equals(right(info, R.id.nickName_stv)));
        return info;
    }

    private static String right(DeviceInfoActivity info, int row) {
        return ((SuperTextView) info.findViewById(row)).getRightString();
    }

    private JsonObject profile() {
        return post("Person/GetPersonProfile", "{\"DeviceId\":1}").getAsJsonObject("Item");
    }

    /**
     * Collects every NumberPicker under the view depth first, so the picker's columns come out in
     * layout order.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void showsTheWearerAndSavesAPickedHeight() {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        DeviceInfoActivity info = open();
        assertEquals("2016-03-04", right(info, R.id.birth_day_stv));
        assertEquals(info.getString(R.string.App_Sex_Female), right(info, R.id.sex_stv));
        assertEquals("128", right(info, R.id.height_stv));

        info.findViewById(R.id.height_stv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), columns);
        // The height column's values run 30 below the height shown, so 128 is value 98 and setting
        // 105 picks 135.
        assertEquals(128 - 30, columns.get(1).getValue());
        columns.get(1).setValue(135 - 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForMessage(info.getString(R.string.WearerVC_Tips_SavePersonProfileSuccess));
        assertEquals("135", right(info, R.id.height_stv));
        JsonObject saved = profile();
        assertEquals("135", saved.get("Height").getAsString());
        // Saving the height leaves the weight as it was, 26.5.
        assertEquals("26.5", saved.get("Weight").getAsString());
    }

    /** A newly bound watch has no wearer's birthday yet. */
    @Test
    public void aWearerWithoutABirthdayShowsTheRestOfTheProfile() {
        signIn("anna@example.com", "secret1");
        useWatch(GRANDPA, "Son");
        DeviceInfoActivity info = open("Grandpa watch");
        assertEquals("", right(info, R.id.birth_day_stv));
        // The empty birthday must not be treated as a failed request.
        assertFalse(dialogText().contains(info.getString(R.string.App_Tips_NetWorkFailed)));
    }

    @Test
    public void aSharedWatchKeepsItsAdminFields() {
        // Ben binds the watch before Anna, so her binding becomes a request that Ben then accepts;
        // useWatch runs again after the acceptance.
        String ben = other("ben@example.com", "Dad", KID).get("AccessToken").getAsString();
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Mom");
        accept(ben);
        useWatch(KID, "Mom");
        DeviceInfoActivity info = open();
        info.findViewById(R.id.height_stv).performClick();
        // As a sharer, Anna gets a message instead of the height picker, but the nickname row
        // still opens its edit screen.
        assertTrue(dialogText().contains(info.getString(R.string.WearerVC_Tips_IsSharedChange)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper();
        info.findViewById(R.id.nickName_stv).performClick();
        next(info, DeviceInfoEditActivity.class);
    }

    @Test
    public void editsTheNicknameOnItsOwnScreen() {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        DeviceInfoActivity info = open();
        info.findViewById(R.id.nickName_stv).performClick();
        DeviceInfoEditActivity edit = next(info, DeviceInfoEditActivity.class);
        EditText field = edit.findViewById(R.id.content_edt);
        assertEquals("Mia", field.getText().toString());
        field.setText(" ");
        edit.findViewById(R.id.save_btn).performClick();
        // A blank nickname is refused and the edit screen stays open.
        assertEquals(edit.getString(R.string.App_InputFullInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        field.setText("Mia Rose");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Mia Rose", profile().get("Nickname").getAsString());
        // The new nickname reaches both the server profile and the NickName entry in SharedPref.
        assertEquals("Mia Rose", sp().getString("NickName", ""));
        // The profile screen shows the new name only after it is paused and resumed.
        controller.pause().resume();
        waitFor(() -> "Mia Rose".equals(right(info, R.id.nickName_stv)));
    }

    @Test
    public void showsTheWatchImeiAsTheQrCodeTheScannerReads() throws Exception {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        DeviceInfoActivity info = open();
        info.findViewById(R.id.code_iv).performClick();
        QrCodeActivity qr = next(info, QrCodeActivity.class);
        assertTrue(texts(qr).contains(KID));
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_iv)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decodes the shown bitmap with ZXing, the way a scanner would, rather than trusting the
        // image.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The code holds the IMEI prefixed by IMEI:.
        assertEquals("IMEI:" + KID, text);
    }
}

package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.ui.fragment.InputFragment;
import com.lanvitor.watch.ui.fragment.ScanFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Identify the watch to add (typed or scanned), name the relation and bind it, then see its new profile. */
public class AddDeviceTest extends DeviceAreaTest {

    /**
     * Returns the view of the first fragment of the given type, or throws an AssertionError if the
     * activity holds none.
     */
    private static View page(AddDviceActivity add, Class<? extends Fragment> type) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aTypedImeiIsCheckedBeforeTheNextStep() {
        signIn("anna@example.com", "secret1");
        AddDviceActivity add = launch(AddDviceActivity.class, null);
        View input = page(add, InputFragment.class);
        EditText code = input.findViewById(R.id.cord_edt);
        // A blank entry is turned back with the placeholder toast before any call is made.
        code.setText("  ");
        input.findViewById(R.id.bind_btn).performClick();
        assertEquals(add.getString(R.string.AddDeviceVC_Placeholder), ShadowToast.getTextOfLatestToast());

        code.setText("860000000000999");
        input.findViewById(R.id.bind_btn).performClick();
        waitForMessage("No watch with this IMEI");
        assertNull(shadowOf(add).peekNextStartedActivity());

        // The spaces around the IMEI do not stop it from being checked and accepted.
        code.setText(" " + KID + " ");
        input.findViewById(R.id.bind_btn).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        next(add, AddDeviceNextActivity.class);
        // The check's State and DeviceId are saved for the next step; nextStep below does the same
        // by hand.
        assertEquals(0, sp().getInt("CheckIMEIState", -1));
        assertEquals(1, sp().getInt("AddDeviceID", -1));
    }

    @Test
    public void aScannedCodeIsCheckedByTheImeiItCarries() {
        signIn("anna@example.com", "secret1");
        // Grants the camera permission up front, so the scan button goes straight to the scanner
        // without a permission request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        AddDviceActivity add = launch(AddDviceActivity.class, null);
        page(add, ScanFragment.class).findViewById(R.id.scan_btn).performClick();
        Intent scanner = shadowOf(add).getNextStartedActivity();
        // The scanner's result carries "IMEI:" before the number; the IMEI is checked just as a
        // typed one would be.
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "IMEI:" + GRANDPA));
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        next(add, AddDeviceNextActivity.class);
        assertEquals(2, sp().getInt("AddDeviceID", -1));
    }

    private AddDeviceNextActivity nextStep(String imei) {
        JsonObject check = post("Device/CheckDevice", "{\"SerialNumber\":\"" + imei + "\"}");
        sp().putInt("CheckIMEIState", check.get("State").getAsInt());
        sp().putInt("AddDeviceID", check.get("DeviceId").getAsInt());
        return launch(AddDeviceNextActivity.class, null);
    }

    @Test
    public void thePickedRelationBindsTheWatchAndOpensItsProfile() {
        signIn("anna@example.com", "secret1");
        AddDeviceNextActivity step = nextStep(GRANDPA);
        step.findViewById(R.id.next_btn).performClick();
        // Next with no relation chosen only shows the placeholder toast.
        assertEquals(step.getString(R.string.AddDeviceVC_RelationPlaceHolder), ShadowToast.getTextOfLatestToast());

        step.findViewById(R.id.RelationName_EditText).performClick();
        AddDeviceRelationActivity picker = next(step, AddDeviceRelationActivity.class);
        picker.findViewById(R.id.relation_dad_tv).performClick();
        // Hands the picker's result back to the step, which fills the relation field with it.
        returnResult(step, picker);
        String dad = step.getString(R.string.AddDevice_Relation_Dad);
        assertEquals(dad, ((TextView) step.findViewById(R.id.RelationName_EditText)).getText().toString());
        step.findViewById(R.id.next_btn).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        // After the bind, the signed-in account's first watch is GRANDPA, not shared, and its
        // share list holds the picked relation.
        JsonObject watch = post("Device/PersonDeviceList", "{}").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(GRANDPA, watch.get("SerialNumber").getAsString());
        assertFalse(watch.get("IsShared").getAsBoolean());
        assertEquals(dad, post("AuthShare/ShareList", "{\"DeviceId\":2}").getAsJsonArray("Items").get(0).getAsJsonObject().get("RelationName").getAsString());
        DeviceInfoActivity profile = next(step, DeviceInfoActivity.class);
        assertEquals(DeviceInfoActivity.ADD_DEVICE, profile.getIntent().getIntExtra("DeviceInfoFormMark", -1));
        waitFor(() -> texts(profile).contains("Grandpa watch"));
    }

    @Test
    public void aWatchWithAnAdminNeedsVerificationInfoForTheRequest() {
        // Another account binds KID first, so the watch has an administrator; its token is kept to
        // read its request list later.
        String ben = other("ben@example.com", "Mom", KID).get("AccessToken").getAsString();
        signIn("anna@example.com", "secret1");
        AddDeviceNextActivity step = nextStep(KID);
        // For a watch with an administrator, the step shows the verification field.
        assertEquals(View.VISIBLE, step.findViewById(R.id.Info_LinearLayout).getVisibility());
        ((TextView) step.findViewById(R.id.RelationName_EditText)).setText(R.string.AddDevice_Relation_Sister);
        step.findViewById(R.id.next_btn).performClick();
        // A relation alone is not enough here; Next asks for the verification text first.
        assertEquals(step.getString(R.string.AddDeviceVC_Verification), ShadowToast.getTextOfLatestToast());

        ((EditText) step.findViewById(R.id.Info_EditText)).setText("Mia's aunt");
        step.findViewById(R.id.next_btn).performClick();
        waitForMessage("Request sent to the watch's administrator");
        // The request reaches the administrator with the note typed in, and the step starts no
        // profile because the watch is not bound yet.
        JsonObject request = postAs(ben, "AuthShare/RequestList", "{}").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("Mia's aunt", request.get("Info").getAsString());
        assertNull(shadowOf(step).peekNextStartedActivity());
    }
}

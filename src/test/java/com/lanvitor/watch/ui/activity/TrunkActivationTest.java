/*
 * Robolectric test that, after its button is clicked, a tracker's activation panel on MainActivity
 * hides and the server then lists the device with IsActivation 1.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import com.lanvitor.watch.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Activate a tracker (device type 4) from the home page. */
public class TrunkActivationTest extends DeviceAreaTest {

    @Test
    public void theHomePageActivatesATrackerThenHidesThePanel() {
        signIn("anna@example.com", "secret1");
        useWatch(TRACKER, "Owner");
        MainActivity main = launch(MainActivity.class, null);
        View panel = main.findViewById(R.id.trunk_rl);
        // The panel appears after the screen's first replies, so the test waits for it before
        // clicking.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.trunk_activation_btn).performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals(1, post("Device/PersonDeviceList", "{}").getAsJsonArray("Items").get(0).getAsJsonObject().get("IsActivation").getAsInt());
    }
}

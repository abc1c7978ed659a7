/*
 * Edits the password of the watch's only saved Wi-Fi network and checks what the server stores.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lanvitor.watch.R;

import org.junit.Test;

/** The watch's Wi-Fi networks (Command_WIFI_Activity). */
public class CommandWifiActivityTest extends GridScreenTest {
    @Test
    public void networkPasswordIsChangedWithTheRestKept() {
        Activity a = open(ONLINE, "4018");
        assertEquals("Home\n", rows(a));
        tapRow(a, 0);
        assertEquals("secret123", ((TextView) a.findViewById(R.id.Password_EditText)).getText().toString());
        type(a, R.id.Password_EditText, "short");
        click(a, R.id.Setting_Button);
        // A five-character password is refused with this toast.
        assertEquals("The password must be empty or 8 to 63 characters", toast());
        type(a, R.id.Password_EditText, "newsecret1");
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        // Only the password changed; the name, SSID, MAC and link flag are sent back as they were.
        assertEquals("[{\"WifiName\":\"Home\",\"Ssid\":\"Home\",\"Mac\":\"a0:b1:c2:d3:e4:f5\",\"Password\":\"newsecret1\",\"IsCurrentLink\":true}]", value("4018"));
        // The field is cleared once the change is sent.
        assertEquals("", ((TextView) a.findViewById(R.id.Password_EditText)).getText().toString());
    }
}

package com.lanvitor.watch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.watch.ui.activity.StartTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by `mvn -q test -Dtest=StartApp` (README): starts the watch-service stand-in on this machine with
 * stubs/watchservice/watch-data.json, points the app at it by the watch.api.base setting, and starts the app from the
 * manifest's launcher with the manifest's App, as a user's first start: it prints what each screen shows (the guide,
 * the login screen, and after logging in with an account made on the stand-in, the main screen with its tabs) and
 * saves a screenshot of each under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {
    private int shown;

    @Override
    protected String watchData() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/watchservice/watch-data.json")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start() throws Exception {
        Activity guide = StartTest.start();
        show("first start", guide);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        StartTest.click(guide.findViewById(R.id.experience_btn));

        Activity login = StartTest.launch(shadowOf(guide).getNextStartedActivity());
        show("login", login);

        String account = "demo@watch.example", password = "demo123";
        token = register(account, password).get("AccessToken").getAsString();
        post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":1,\"RelationName\":\"Dad\"}");
        System.out.println("[start] account made on the stand-in: " + account + " / " + password + ", with watch 1 bound");
        ((EditText) login.findViewById(R.id.phone_number_edt)).setText(account);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        StartTest.click(login.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Activity main = StartTest.launch(shadowOf(login).getNextStartedActivity());
        waitFor(() -> texts(main).contains("Heart rate:"));
        show("after logging in", main);
    }

    private void show(String title, Activity activity) throws Exception {
        System.out.println("[start] ===== " + title + ": " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(texts(activity).replaceAll("\n+", " | "));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + file);
    }
}

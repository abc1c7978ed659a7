package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The command tests' watches (command-watch-data.json) and the way the command grid opens a command's screen. */
abstract class CommandTest extends StandInTest {
    static final String ONLINE = "860000000000011", OFFLINE = "860000000000022";
    ActivityController<CommandGridViewActivity> gridScreen;

    @Override
    protected String watchData() {
        try (InputStream in = getClass().getResourceAsStream("/command-watch-data.json");
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the watch's administrator, makes it current and opens the grid once its commands have arrived. */
    CommandGridViewActivity grid(String imei) {
        signIn("parent@example.com", "secret1");
        useWatch(imei, "Mum");
        return grid();
    }

    /** Opens the grid of the current watch once its commands have arrived. */
    CommandGridViewActivity grid() {
        gridScreen = Robolectric.buildActivity(CommandGridViewActivity.class).setup();
        CommandGridViewActivity grid = gridScreen.get();
        GridView commands = grid.findViewById(R.id.Command_GridView);
        waitFor(() -> commands.getAdapter().getCount() > 0);
        return grid;
    }

    /** Taps the command with this code in the grid; returns what the grid starts, or null. */
    static Intent tap(CommandGridViewActivity grid, String code) {
        GridView commands = grid.findViewById(R.id.Command_GridView);
        for (int i = 0; i < commands.getAdapter().getCount(); i++) {
            if (code.equals(((CommandListReturnModel.ItemsBean) commands.getAdapter().getItem(i)).Code)) {
                commands.performItemClick(commands.getAdapter().getView(i, null, commands), i, i);
                return shadowOf(grid).getNextStartedActivity();
            }
        }
        throw new AssertionError("no command " + code);
    }

    /** Starts the screen that this intent names, with its extras. */
    static Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the grid opens for this code of the watch, with the grid's extras. */
    Activity open(String imei, String code) {
        return start(tap(grid(imei), code));
    }

    Activity open(String code) {
        return open(ONLINE, code);
    }

    /** Waits until the last toast says this text. */
    static void waitForToast(String text) {
        waitFor(() -> toastText().contains(text));
    }

    /** The value the stand-in keeps for the command of the current watch: the one sent last, else the watch's own. */
    String value(String code) {
        int id = SharedPref.getInstance(App.getContext()).getInt("Id", -1);
        for (JsonElement e : post("Command/CommandList", "{\"DeviceId\":" + id + "}").getAsJsonArray("Items")) {
            if (code.equals(e.getAsJsonObject().get("Code").getAsString())) return e.getAsJsonObject().get("CmdValue").getAsString();
        }
        throw new AssertionError("no command " + code);
    }
}

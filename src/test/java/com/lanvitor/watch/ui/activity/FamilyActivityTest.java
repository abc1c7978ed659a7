/*
 * Robolectric tests drive the family screen of the current watch, with Anna as admin and Ben as a
 * member. Each test goes through open(), which binds the watch and launches the screen, and then
 * uses menu() to pick an item from the dialog under Ben's row. Item 1 removes the member, item 2
 * renames him through AddDeviceRelationActivity, and item 3 makes him admin once confirmed. The
 * results are checked on screen and against the server's member list from members().
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.google.gson.JsonArray;
import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The family list of the current watch, and the admin's row menu: rename, remove, make admin. */
public class FamilyActivityTest extends DeviceAreaTest {
    /**
     * Both fields are set by open(), which every test calls first.
     */
    private FamilyActivity family;
    private RecyclerView rows;

    /**
     * Anna binds first, so she is the admin; Ben then binds as "Mom" and shows as the second row.
     */
    private void open() {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        other("ben@example.com", "Mom", KID);
        family = launch(FamilyActivity.class, null);
        rows = family.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
    }

    /** Opens the menu of Ben's row (the second: the admin comes first) and taps an item of it. */
    private void menu(int item) {
        ((SuperTextView) rows.getChildAt(1)).getRightIconIV().performClick();
        tapInLastDialog(item);
    }

    /**
     * Reads the member list of the current watch, using the Id saved in preferences; the admin is
     * listed first, which the make-admin test relies on.
     */
    private JsonArray members() {
        return post("AuthShare/ShareList", "{\"DeviceId\":" + sp().getInt("Id", -1) + "}").getAsJsonArray("Items");
    }

    @Test
    public void listsTheFamilyWithTheAdminMarked() {
        open();
        String shown = texts(family);
        assertTrue(shown, shown.contains("Dad(anna@example.com)") && shown.contains("Mom(ben@example.com)"));
        // Only the admin's row carries the admin label.
        assertTrue(texts(rows.getChildAt(0)).contains(family.getString(R.string.GuardianListVC_GM)));
        assertFalse(texts(rows.getChildAt(1)).contains(family.getString(R.string.GuardianListVC_GM)));
    }

    @Test
    public void renamesAMemberWithARelationOfTheirOwn() {
        open();
        menu(R.id.dialog_item2);
        AddDeviceRelationActivity picker = next(family, AddDeviceRelationActivity.class);
        // The default-relation entry opens an input dialog for a custom relation; the padded name
        // checks that it is stored trimmed.
        picker.findViewById(R.id.relation_default_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(" Auntie ");
        // In this input dialog the negative action accepts the typed name, as the rename below
        // shows.
        confirm(DialogAction.NEGATIVE);
        // Delivers the picker's result to the family screen, which sends the rename and then
        // reloads the row.
        returnResult(family, picker);
        waitFor(() -> texts(rows.getChildAt(1)).contains("Auntie(ben@example.com)"));
        assertEquals("Auntie", members().get(1).getAsJsonObject().get("RelationName").getAsString());
    }

    @Test
    public void removesAMember() {
        open();
        // Removing a member happens on the tap alone, with no confirmation step.
        menu(R.id.dialog_item1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, members().size());
    }

    @Test
    public void makesAMemberAdminOnlyOnceConfirmed() {
        open();
        menu(R.id.dialog_item3);
        // The first attempt is cancelled and must leave the dialog closed and the admin unchanged.
        confirm(DialogAction.NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        menu(R.id.dialog_item3);
        confirm(DialogAction.POSITIVE);
        // Waits until the server's first member, the admin, is no longer Anna.
        waitFor(() -> members().get(0).getAsJsonObject().get("UserId").getAsInt() != sp().getInt("UserId", -1));
        waitFor(() -> texts(rows.getChildAt(0)).contains("ben@example.com") && texts(rows.getChildAt(0)).contains(family.getString(R.string.GuardianListVC_GM)));
        // The rows are reused: the new admin's row has no menu, and Anna's no admin label.
        assertEquals(View.INVISIBLE, ((SuperTextView) rows.getChildAt(0)).getRightIconIV().getVisibility());
        assertFalse(texts(rows.getChildAt(1)).contains(family.getString(R.string.GuardianListVC_GM)));
    }
}

/*
 * Collects up to three string lists and start indices through setters, then show builds a new row
 * of NumberPicker wheels and an AlertDialog from that state each time it is called. Wheels are
 * stored by column index, so a null or empty list leaves a gap and later wheels keep their
 * column's index. OK reads every wheel into a three-slot array passed to the listener, while
 * Cancel only closes. setPicker must come before show, since show reads the lists when it runs.
 */
package com.lanvitor.watch.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An options picker dialog with one to three wheels. OK hands the chosen index of each wheel to the
 * OnOptionsSelectListener (0 for a wheel that is not there). A selection outside a wheel's list, such as -1,
 * starts that wheel at its first item.
 */
public class MyPickerView {
    private final Context context;
    /**
     * Starts empty, so show before any setPicker builds no wheels and OK reports 0, 0, 0.
     */
    private List<ArrayList<String>> columns = new ArrayList<>();
    /**
     * Start index per column; the setSelectOptions overloads fill only the first two slots, so the
     * third stays 0.
     */
    private final int[] selected = new int[3];
    private String title;
    private boolean cyclic;
    private OnOptionsSelectListener listener;

    public MyPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null, false);
    }

    /** linkage (wheels that depend on each other) is not used by the app: the wheels are independent. */
    public void setPicker(ArrayList<String> options1, ArrayList<String> options2, ArrayList<String> options3, boolean linkage) {
        // Arrays.asList keeps null entries, so after this columns always has three slots, and the
        // single-list setPicker leaves the last two null.
        columns = Arrays.asList(options1, options2, options3);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // One slot per column, left null for a skipped column, so index i lines up with
        // selected[i] and the listener's i-th argument.
        final NumberPicker[] wheels = new NumberPicker[columns.size()];
        for (int i = 0; i < wheels.length; i++) {
            List<String> items = columns.get(i);
            if (items == null || items.isEmpty()) continue;
            NumberPicker wheel = new NumberPicker(context);
            // Blocking descendant focus keeps the wheel's inner edit field from taking focus, so
            // the wheel is only scrolled, not typed into.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(0);
            wheel.setDisplayedValues(items.toArray(new String[0]));
            // Values run 0 to size-1 and map onto the displayed strings, so getValue is directly
            // the index into items.
            wheel.setMaxValue(items.size() - 1);
            wheel.setWrapSelectorWheel(cyclic);
            // Example with three items: a start of 2 shows the third item, while 5 or -1 both fall
            // back to 0.
            wheel.setValue(selected[i] >= 0 && selected[i] < items.size() ? selected[i] : 0);
            // Zero width with weight 1 splits the row's width evenly among the wheels that were
            // added.
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] v = new int[3];
                        // A missing column reports 0; one list of five with its fourth item picked
                        // gives (3, 0, 0).
                        for (int i = 0; i < wheels.length; i++) v[i] = wheels[i] == null ? 0 : wheels[i].getValue();
                        // The listener is read at click time, so one set after show still receives
                        // the result.
                        if (listener != null) listener.onOptionsSelect(v[0], v[1], v[2]);
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}

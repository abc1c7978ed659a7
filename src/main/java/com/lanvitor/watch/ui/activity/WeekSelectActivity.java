/*
 * Maps seven check boxes to the digits 1 to 7 by index, with box i standing for day i + 1.
 * initView checks a box when its digit appears anywhere in the incoming string. The save item
 * rebuilds the string by walking the boxes in order, so an input of "531" comes back as "135".
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.CheckBox;

import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Picks the days of the week. In and out extra "WeekStr": the days as digits 1 (Monday) to 7 (Sunday), e.g. "12345".
 * Save returns them in ascending order; backing out returns no data, so the caller keeps its value.
 */
public class WeekSelectActivity extends XActivity {
    /**
     * Order matters: index i is day i + 1.
     */
    private static final int[] WEEK_IDS = {R.id.Week1_CheckBox, R.id.Week2_CheckBox, R.id.Week3_CheckBox,
            R.id.Week4_CheckBox, R.id.Week5_CheckBox, R.id.Week6_CheckBox, R.id.Week7_CheckBox};
    private final CheckBox[] weekBoxes = new CheckBox[7];

    @Override
    protected void initView() {
        String weekStr = getIntent().getStringExtra("WeekStr");
        for (int i = 0; i < 7; i++) {
            weekBoxes[i] = findViewById(WEEK_IDS[i]);
            // Order, repeats and any other characters in the input are ignored; a null extra
            // leaves every box unchecked.
            weekBoxes[i].setChecked(weekStr != null && weekStr.contains(String.valueOf(i + 1)));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        String weekStr = "";
        for (int i = 0; i < 7; i++) {
            if (weekBoxes[i].isChecked()) {
                weekStr += (i + 1);
            }
        }
        // At least one day is required; with none checked the screen stays open and shows a hint.
        if (weekStr.equals("")) {
            getvDelegate().toastShort(getString(R.string.TRCMD_WeekEmpty));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("WeekStr", weekStr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMD_Repeat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Lets the user pick a relation name and returns it to the caller. Each fixed option puts its
 * localized string into the launching intent under "relation", then finishes with result code 1.
 * The custom option instead opens a dialog with a text field and returns from the dialog's
 * callback. A guide overlay highlighting the first option is shown when the view is set up.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.AppKit;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class AddDeviceRelationActivity extends XActivity {
    /**
     * This is the intent that started the activity, reused as the result intent. It is assigned in
     * initData, so the click handler relies on initData having run first.
     */
    private Intent intent;
    private LinearLayout relation_dad_la;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;
    }

    @Override
    protected void initView() {
        relation_dad_la =  findViewById(R.id.relation_dad_la);
        showGuideView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.AddDevice_Relation);
    }

    /**
     * The generated binding class routes clicks on all nine listed ids to this one method.
     */
    @OnClick({R.id.relation_dad_tv, R.id.relation_mom_tv, R.id.relation_sister_tv, R.id.relation_brother_tv, R.id.relation_grandpa_tv, R.id.relation_grandma_tv, R.id.relation_grandfather_tv, R.id.relation_grandmother_tv, R.id.relation_default_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relation_dad_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Dad));
                break;
            case R.id.relation_mom_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Mom));
                break;
            case R.id.relation_sister_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Sister));
                break;
            case R.id.relation_brother_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Brother));
                break;
            case R.id.relation_grandpa_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandpa));
                break;
            case R.id.relation_grandma_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandma));
                break;
            case R.id.relation_grandfather_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandfather));
                break;
            case R.id.relation_grandmother_tv:
                intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandmother));
                break;
            case R.id.relation_default_tv:
                // This option does not finish right away. The result is set only from the dialog's
                // confirm callback, and the check after the switch skips the immediate return for
                // this id.
                new MaterialDialog.Builder(context)
                        .title(R.string.AddDevice_Relation_Default)
                        .input("", "", true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Updates the extra only. It neither sets a result nor closes the
                                // activity.
                                intent.putExtra("relation", input.toString().trim());
                            }
                        }).negativeText(R.string.App_Confirm)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Reads the field directly and trims it, so "  Aunt " is returned
                                // as "Aunt". It then returns code 1 and closes, just like the
                                // fixed options.
                                intent.putExtra("relation", dialog.getInputEditText().getText().toString().trim());
                                setResult(1, intent);
                                finish();
                            }
                        })
                        .positiveText(R.string.App_Cancel)
                        .show();
                break;
        }
        // For example, tapping relation_mom_tv stores the Mom string in the switch, and then this
        // block returns it with code 1 and closes the screen.
        if (view.getId() != R.id.relation_default_tv) {
            setResult(1, intent);
            finish();
        }
    }

    public void showGuideView(){
        int re;
        // Same language rule as AddDeviceNextActivity: a language containing "zh" gets the Chinese
        // tip layout.
        if(AppKit.GetLanguage().contains("zh")){

            re=R.layout.guideview_relation_name;

        }else {
            re=R.layout.guideview_relation_name_en;
        }
        // The label is shared with the guide in AddDeviceNextActivity. The page circles
        // relation_dad_la and uses the chosen layout as its tip.
        NewbieGuide.with(this)//传入activity
                .setLabel("DeviceInfoActivity")//设置引导层标示区分不同引导层
                .alwaysShow(Constant.AlwaysShow)//是否每次进入都显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(relation_dad_la, HighLight.Shape.CIRCLE)
                                .setLayoutRes(re) //自定义的提示layout
                ).show();


    }
}

/*
 * Second step of adding a device. The user picks a relation name through
 * AddDeviceRelationActivity, which returns its choice to onActivityResult under request code 0.
 * When the stored "CheckIMEIState" preference is 1107, the user must also fill in a verification
 * field. The next button validates these inputs and hands the relation name and info text to
 * DeviceListUtil.addDevice. On entry, a one-page guide overlay highlights the relation field.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperButton;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class AddDeviceNextActivity extends XActivity {
    /**
     * Set to this activity in initView. The toasts in the click listeners and the DeviceListUtil
     * use it, so initView must run before any click.
     */
    private Context context;
    private SuperButton nextBtn;
    private LinearLayout RelationName_LinearLayout;
    private LinearLayout Info_LinearLayout;
    /**
     * Declared as a TextView despite its name. The next button treats its text being equal to the
     * placeholder string as "no relation chosen yet".
     */
    private TextView RelationName_EditText;
    private EditText Info_EditText;
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;

    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected void initView() {
        context = this;
        deviceListUtil = new DeviceListUtil(context);
        globalVariablesp= SharedPref.getInstance(context);
        Info_LinearLayout = (LinearLayout) findViewById(R.id.Info_LinearLayout);
        RelationName_LinearLayout = (LinearLayout) findViewById(R.id.RelationName_LinearLayout);
        nextBtn =  findViewById(R.id.next_btn);
        RelationName_EditText =  findViewById(R.id.RelationName_EditText);
        Info_EditText =  findViewById(R.id.Info_EditText);
        // A missing key reads as -1, which never matches 1107, so the extra field stays in its
        // layout default state.
        Log.i("Check","CheckIMEIState="+globalVariablesp.getInt("CheckIMEIState",-1));
        // state 1107: the device needs extra verification info
        if(globalVariablesp.getInt("CheckIMEIState",-1)==1107){
            // The info section is only ever made visible here, never hidden. Without state 1107,
            // its visibility is whatever the layout declares.
            Info_LinearLayout.setVisibility(View.VISIBLE);
        }
        showGuideView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adddevice_next;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    public void showGuideView(){
        int re;
        // Any language string containing "zh" picks the Chinese tip layout; every other language
        // gets the English one.
        if(AppKit.GetLanguage().contains("zh")){
            re=R.layout.guideview_relation_tips;
        }else {
            re=R.layout.guideview_relation_tips_en;
        }
        // Uses the same label string as the guide in AddDeviceRelationActivity. The tip layout is
        // placed relative to the highlighted relation field.
        NewbieGuide.with(this)//传入activity
                .setLabel("DeviceInfoActivity")//设置引导层标示区分不同引导层
                .alwaysShow(Constant.AlwaysShow)//是否每次进入都显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(RelationName_EditText, HighLight.Shape.ROUND_RECTANGLE, new RelativeGuide(re,80, 10))
                ).show();


    }
    @Override
    protected void initListener() {
        RelationName_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the value onActivityResult checks before copying the chosen
                // relation into the field.
                Router.newIntent(AddDeviceNextActivity.this)
                        .to(AddDeviceRelationActivity.class)
                        .requestCode(0)
                        .launch();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read at click time, so they reflect any relation returned since
                // the screen opened.
                String RelationName_str = RelationName_EditText.getText().toString();
                String info_str = Info_EditText.getText().toString();
                // The preference is read again here rather than cached, so the branch follows its
                // current value.
                if(globalVariablesp.getInt("CheckIMEIState",-1)==1107){
                    if (RelationName_str.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context, R.string.AddDeviceVC_RelationPlaceHolder, Toast.LENGTH_SHORT).show();
                    } else if(info_str.isEmpty()){
                        Toast.makeText(context, R.string.AddDeviceVC_Verification, Toast.LENGTH_SHORT).show();
                    }else {
                        deviceListUtil.addDevice(RelationName_str,info_str);
                    }
                }else {
                    if (RelationName_str.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context, R.string.AddDeviceVC_RelationPlaceHolder, Toast.LENGTH_SHORT).show();
                    }else {
                        deviceListUtil.addDevice(RelationName_str,info_str);
                    }
                }
            }
        });

    }


    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }

    @Override
    public Object newP() {
        return null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Backing out of the relation screen without choosing leaves
        // data null, so the field keeps its previous text.
        if (requestCode == 0 && data != null) {
            String relation = data.getStringExtra("relation");
            RelationName_EditText.setText(relation);
        }

    }


}

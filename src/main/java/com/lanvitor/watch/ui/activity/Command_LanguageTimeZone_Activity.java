/*
 * Lets the user pick the watch's language and time zone from lists loaded through the presenter,
 * then sends the choice. initData starts the load with the stored access token. showData fills
 * both spinners and preselects the entries named in CmdValue, and showError reports a network
 * failure. The Setting button reads the spinner positions back into the two lists, which hold
 * their entries in the same order as the spinner labels, and sends "LValue,OffsetTime".
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.LanguageTimeZoneModel;
import com.lanvitor.watch.model.LanguageTimeZoneRequestModel;
import com.lanvitor.watch.present.LanguageTimeZonePresent;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's language and time zone (0124), chosen from DataList/LanguageZoneList. CmdValue and the value sent are
 * "LValue,OffsetTime", e.g. "en,+01:00".
 */
public class Command_LanguageTimeZone_Activity extends XActivity<LanguageTimeZonePresent> {
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private Spinner Language_Spinner;
    private Spinner TimeZone_Spinner;
    /**
     * Kept in the same order as the language spinner's labels, so a spinner position indexes
     * straight into this list; zoneList pairs with the time-zone spinner the same way.
     */
    private final List<LanguageTimeZoneModel.LanguageItemsBean> languageList = new ArrayList<>();
    private final List<LanguageTimeZoneModel.ZoneItemsBean> zoneList = new ArrayList<>();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        Language_Spinner = findViewById(R.id.Language_Spinner);
        TimeZone_Spinner = findViewById(R.id.TimeZone_Spinner);
        findViewById(R.id.Setting_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are empty until showData has filled them, and stay empty when the
                // reply had no items; get() would then have no entry to read.
                if (languageList.isEmpty() || zoneList.isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    deviceListUtil.sendCommand(CmdCode, languageList.get(Language_Spinner.getSelectedItemPosition()).LValue
                            + "," + zoneList.get(TimeZone_Spinner.getSelectedItemPosition()).OffsetTime);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The token stored under "Access_Token" goes with the request; an empty string is passed
        // when none is stored.
        getP().loadData(globalVariablesp.getString("Access_Token", ""), new LanguageTimeZoneRequestModel());
    }

    public void showError(NetError e) {
        getvDelegate().toastShort(getString(R.string.App_Tips_NetWorkFailed));
    }

    /** Fills both lists and selects the entries that CmdValue names. */
    public void showData(LanguageTimeZoneModel model) {
        // A non-zero State is a refusal: its Message is shown and the spinners keep what they had.
        if (model.State != 0) {
            getvDelegate().toastShort(model.Message);
            return;
        }
        // A null CmdValue is treated as empty. Splitting "" yields [""], so current[0] always
        // exists, while current[1] exists only when a comma was present; for example, "en,+01:00"
        // gives ["en", "+01:00"].
        String[] current = (CmdValue == null ? "" : CmdValue).split(",");
        languageList.clear();
        zoneList.clear();
        if (model.LanguageItems != null) languageList.addAll(model.LanguageItems);
        if (model.ZoneItems != null) zoneList.addAll(model.ZoneItems);
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < languageList.size(); i++) {
            names.add(languageList.get(i).Name);
            // Position 0 stays selected when no LValue matches; if several match, the last one
            // wins.
            if (languageList.get(i).LValue != null && languageList.get(i).LValue.equals(current[0])) selected = i;
        }
        Language_Spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        Language_Spinner.setSelection(selected);
        names = new ArrayList<>();
        selected = 0;
        for (int i = 0; i < zoneList.size(); i++) {
            // The label shows the name and offset, for example "Paris (+01:00)".
            names.add(zoneList.get(i).TimeZoneName + " (" + zoneList.get(i).OffsetTime + ")");
            // The zone is matched on OffsetTime alone, so among zones that share an offset the
            // last one is preselected.
            if (current.length > 1 && current[1].equals(zoneList.get(i).OffsetTime)) selected = i;
        }
        TimeZone_Spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        TimeZone_Spinner.setSelection(selected);
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_language_timezone;
    }

    @Override
    public LanguageTimeZonePresent newP() {
        return new LanguageTimeZonePresent();
    }
}

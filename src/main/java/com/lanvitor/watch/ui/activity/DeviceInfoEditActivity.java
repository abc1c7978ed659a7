/*
 * Writes one edited text into the wearer profile received in the intent and saves the whole
 * profile through the presenter. showData handles the reply. On success it updates the stored SIM
 * or nickname when the edited watch is the current one, then closes.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceInformationReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.DeviceInfoEditPresent;

/**
 * Edits the wearer's profile field that the "title" extra names (SIM, nickname, grade, school, area) on the
 * "model" extra and saves the whole profile; DeviceInfoActivity reloads it on resume.
 */
public class DeviceInfoEditActivity extends BaseInfoEditActivity<DeviceInfoEditPresent> {
    /**
     * The full profile from the "model" extra; save changes one field of it and sends all of it.
     */
    private DeviceInformationReturnModel model;

    @Override
    protected void init() {
        super.init();
        model = (DeviceInformationReturnModel) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void save(String value) {
        // title is a string resource id; an id not listed here changes nothing, yet the profile is
        // still saved unchanged.
        switch (title) {
            case R.string.WearerVC_SIM:
                model.Item.Sim = value;
                break;
            case R.string.UserInfoVC_UserName:
                model.Item.Nickname = value;
                break;
            case R.string.WearerVC_Grade:
                model.Item.Grade = value;
                break;
            case R.string.WearerVC_School:
                model.Item.School = value;
                break;
            case R.string.WearerVC_Area:
                model.Item.Address = value;
                break;
        }
        // The progress view stays up until showData hides it or shows the failure.
        progressView.show();
        getP().savePersonProfile(sp.getString("Access_Token", ""), model);
    }

    /** Saved: the current watch's stored SIM and nickname follow (the home page dials "Sim"). */
    public void showData(StateModel stateModel) {
        if (stateModel.State == 0) {
            // Stored values change only for the current watch (its Id matching the prefs' "Id",
            // which is -1 when unset) and only for the SIM or nickname field.
            if (model.Item.DeviceID == sp.getInt("Id", -1) && title == R.string.WearerVC_SIM) {
                sp.putString("Sim", model.Item.Sim);
            } else if (model.Item.DeviceID == sp.getInt("Id", -1) && title == R.string.UserInfoVC_UserName) {
                sp.putString("NickName", model.Item.Nickname);
            }
            progressView.hide();
            getvDelegate().toastShort(getString(R.string.WearerVC_Tips_SavePersonProfileSuccess));
            finish();
        } else {
            progressView.failed(stateModel.Message);
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getString(getIntent().getIntExtra("title", 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public DeviceInfoEditPresent newP() {
        return new DeviceInfoEditPresent();
    }
}

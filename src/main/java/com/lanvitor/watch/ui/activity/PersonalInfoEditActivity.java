/*
 * Turns the edited text into a partial user record and sends it through the presenter. When the
 * reply comes back, it either caches and returns the text or shows the failure. save keeps the
 * text in value before the request because showSaveData runs later, with the server's StateModel,
 * and needs that text both for SharedPref and for the result Intent.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UserInfoModel;
import com.lanvitor.watch.present.PersonalInfoEditPresent;

/**
 * Edits the user's own field that the "title" extra names (user name, e-mail, phone number); once saved it
 * returns result 1004 with the new text in "content".
 */
public class PersonalInfoEditActivity extends BaseInfoEditActivity<PersonalInfoEditPresent> {
    /**
     * The text of the last save, kept so showSaveData can return it after the reply arrives; null
     * until save runs.
     */
    private String value;

    @Override
    protected void save(String value) {
        this.value = value;
        UserInfoModel userInfoModel = new UserInfoModel();
        // -1 when no UserId is stored.
        userInfoModel.UserId = sp.getInt("UserId", -1);
        // Only the field matching title is set; for any other title the record goes out with only
        // UserId filled in.
        switch (title) {
            case R.string.UserInfoVC_UserName:
                userInfoModel.Username = value;
                break;
            case R.string.UserInfoVC_BindingEmail:
                userInfoModel.Email = value;
                break;
            case R.string.UserInfoVC_MachineNumber:
                userInfoModel.CellPhone = value;
                break;
        }
        progressView.show();
        getP().saveUserInfo(userInfoModel, sp.getString("Access_Token", ""));
    }

    public void showSaveData(StateModel stateModel) {
        // State 0 is the only success.
        if (stateModel.State == 0) {
            if (title == R.string.UserInfoVC_UserName) {
                // Only a user-name change refreshes the cached "UserName"; e-mail and phone
                // changes are not written to SharedPref here.
                sp.putString("UserName", value);
            }
            progressView.hide();
            getvDelegate().toastShort(stateModel.Message);
            setResult(1004, new Intent().putExtra("content", value));
            finish();
        } else {
            // On any non-zero State the screen stays open with the server's message, so the user
            // can edit and save again.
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
    public PersonalInfoEditPresent newP() {
        return new PersonalInfoEditPresent();
    }
}

package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UserInfoModel;
import com.lanvitor.watch.present.PersonalInfoEditPresent;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Edits the user's own field that the "title" extra names (user name, e-mail, phone number); once saved it
 * returns result 1004 with the new text in "content".
 */
public class PersonalInfoEditActivity extends XActivity<PersonalInfoEditPresent> {
    private SharedPref sp;
    private ProgressView progressView;
    private EditText contentEdt;
    private int title;
    private String value;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        title = getIntent().getIntExtra("title", 0);
    }

    @Override
    protected void initView() {
        contentEdt = findViewById(R.id.content_edt);
        contentEdt.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        value = contentEdt.getText().toString().trim();
        if (value.isEmpty()) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            return;
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.UserId = sp.getInt("UserId", -1);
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
        if (stateModel.State == 0) {
            if (title == R.string.UserInfoVC_UserName) {
                sp.putString("UserName", value);
            }
            progressView.hide();
            getvDelegate().toastShort(stateModel.Message);
            setResult(1004, new Intent().putExtra("content", value));
            finish();
        } else {
            progressView.failed(stateModel.Message);
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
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

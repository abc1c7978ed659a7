/*
 * Lets a signed-in user change their password and then signs them out. init fills the request
 * model with the stored login type and user id. The submit button runs changePassword, which
 * checks the three fields in a fixed order and reports only the first problem. Once every check
 * passes, it sends the old and new passwords. After the success animation, showData stops push,
 * clears stored preferences except the login name and first-launch flag, and opens the login
 * screen as a fresh task.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ChangePasswordRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.ChangePasswordPresent;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class ChangePasswordActivity extends XActivity<ChangePasswordPresent> {
    @BindView(R.id.old_pwd_edt)
    EditText pwdOldEdt;
    @BindView(R.id.new_pwd_edt)
    EditText pwdNewEdt;
    @BindView(R.id.confirm_pwd_edt)
    EditText pwdNewAgainEdt;

    private ProgressView progressView;
    private ChangePasswordRequestModel changePasswordRequestModel;
    private SharedPref sp;

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.ChangeVC_Title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void init() {
        super.init();
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
        changePasswordRequestModel = new ChangePasswordRequestModel();
        // Both LoginType and Id default to 0 when they are not stored, and the defaults are sent
        // as they are.
        changePasswordRequestModel.LoginType = sp.getInt("LoginType", 0);
        changePasswordRequestModel.Id = sp.getInt("UserId", 0);
    }

    @Override
    public void initView() {

    }

    @Override
    public ChangePasswordPresent newP() {
        return new ChangePasswordPresent();
    }

    /**
     * The id check repeats the binding's own id, so the method is safe to reuse if more buttons
     * are routed here.
     */
    @OnClick(R.id.change_pwd_sbt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.change_pwd_sbt) {
            changePassword();
        }
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // Checks run old, then new, then confirm, each for empty and then for a length of 6 to 16
        // characters, with the match check last. Example: an old password "abc" fails the length
        // check at 3 characters, and the other two fields are not examined.
        if (pwdOldEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_OldPasswordIsEmpty);
        } else if (pwdOldEdt.length() < 6 || pwdOldEdt.length() > 16) {
            progressView.failed(getString(R.string.RegisterVC_InputPassword));
        } else if (pwdNewEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_NewPasswordIsEmpty);
        } else if (pwdNewEdt.length() < 6 || pwdNewEdt.length() > 16) {
            progressView.failed(getString(R.string.RegisterVC_InputPassword));
        } else if (pwdNewAgainEdt.getText().toString().isEmpty()) {
            progressView.failed(R.string.ChangeVC_ConfirmPlaceholder);
        } else if (pwdNewAgainEdt.length() < 6 || pwdNewAgainEdt.length() > 16) {
            progressView.failed(R.string.RegisterVC_InputPassword);
        } else if (!pwdNewEdt.getText().toString().equals(pwdNewAgainEdt.getText().toString())) {
            progressView.failed(R.string.ChangeVC_ConfirmPasswordError);
        } else {
            changePasswordRequestModel.OldPass = pwdOldEdt.getText().toString();
            changePasswordRequestModel.NewPass = pwdNewEdt.getText().toString();

            progressView.show(getString(R.string.ChangeVC_ChangePassword));
            getP().changePassword(sp.getString("Access_Token", "")
                    , changePasswordRequestModel);
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }


    /**
     * Any non-zero state shows one fixed failure message rather than the server's message.
     */
    public void showData(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.success(R.string.ChangeVC_ChangePasswordSuccess)
                    .setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            sp.putString("pwd", pwdNewEdt.getText().toString().trim());

                            // Push is stopped before the local session is wiped.
                            App.getInstance().stopJPush();

                            // Log out but keep the login name and first-launch flag
                            String loginName = sp.getString("LoginName", "");
                            boolean needFirst = sp.getBoolean("FirstApp", false);
                            // The two kept values are read into locals first because clear drops
                            // every key, including the access token.
                            sp.clear();
                            sp.putString("LoginName", loginName);
                            sp.putBoolean("FirstApp", needFirst);
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Clearing the task means Back from the login screen cannot return to
                            // screens that need the old session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Router.pop(context);
                        }
                    });

        } else {
            progressView.failed(R.string.ChangeVC_ChangePasswordFail4);
        }
    }
}

/*
 * Runs the sign-in screen. init fills the fields from SharedPref and builds the consent text with
 * two tappable spans. login checks the inputs and the consent box, then hands a LoginModel to
 * LoginPresent, which answers through showData or showError. On State 0 for an ordinary user,
 * showData saves the account fields and token, starts push and video-call sessions, and replaces
 * this screen with MainActivity. On State 99 it wipes the session and restarts this activity with
 * a "Type" extra, which initData turns into a sign-out notice. progressView and loginModel are
 * created in initData, so it must run before login or any reply.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.App;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.LoginModel;
import com.lanvitor.watch.model.LoginUserInfoModel;
import com.lanvitor.watch.present.LoginPresent;
import com.lanvitor.watch.utils.VideoCallUtils;
import com.lanvitor.watch.view.ProgressView;
import com.lanvitor.watch.view.UrlSpan;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.RongWebviewActivity;

public class LoginActivity extends XActivity<LoginPresent> {

    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.password_edt)
    EditText passwordEdt;
    @BindView(R.id.pwd_right_icon)
    ImageView pwd_right_icon;
    private ProgressView progressView;
    private LoginModel loginModel;
    private SharedPref sp;
    private boolean isPwdVisible;//密码是否可见

    /**
     * Latest trimmed phone text, kept current by the watcher in initListener; onActivityResult
     * falls back to it when no LoginName is saved.
     */
    private String tempPhoneNumber = "";
    @BindView(R.id.login_logo)
    ImageView login_logo;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.text)
    TextView textView;

    @Override
    protected void init() {
        // sp must be set first, because every later read and write of saved login data in this
        // class goes through it.
        sp = SharedPref.getInstance(context);
        // With nothing saved, the "" defaults leave both fields empty.
        phoneNumberEdt.setText(sp.getString("LoginName", ""));
        passwordEdt.setText(sp.getString("pwd", ""));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() tells a finger tap apart from a programmatic setChecked, so the
                // compliance call runs only when the user ticks the box, never when unticking it.
                if (buttonView.isPressed() && isChecked) {
                    App.getInstance().thirdPartyCompliance();
                }
            }
        });
        // The formatted text contains the protocol and privacy labels as substrings, and the two
        // indexOf calls below find them for the spans.
        String content = getString(R.string.privacy_format, getString(R.string.Application_Name), getString(R.string.protocol), getString(R.string.privacy));
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        // The label must appear word for word in privacy_format; otherwise indexOf returns -1 and
        // the span range below starts below zero.
        int protocolIndex = content.indexOf(getString(R.string.protocol));
        // 字体点击事件
        UrlSpan clickableUrlSpan = new UrlSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms page in the IM library's web view activity, which gets the page
                // through its "url" and "title" extras.
                Intent intent = new Intent(LoginActivity.this, RongWebviewActivity.class);
                intent.putExtra("url", getString(R.string.protocol_url));
                intent.putExtra("title", getString(R.string.protocol));
                startActivity(intent);
            }
        });
        // The span covers exactly the label: for example, a 5-character label found at index 20
        // spans 20 to 25.
        style.setSpan(clickableUrlSpan, protocolIndex, protocolIndex + getString(R.string.protocol).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // Same pattern for the privacy label, opening privacy_url instead.
        int privacyIndex = content.indexOf(getString(R.string.privacy));
        // 字体点击事件
        UrlSpan clickableUrlSpan1 = new UrlSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RongWebviewActivity.class);
                intent.putExtra("url", getString(R.string.privacy_url));
                intent.putExtra("title", getString(R.string.privacy));
                startActivity(intent);
            }
        });
        style.setSpan(clickableUrlSpan1, privacyIndex, privacyIndex + getString(R.string.privacy).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        textView.setText(style);
        // LinkMovementMethod is what makes the spans react to taps, and the transparent highlight
        // hides the colour a pressed span would get.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Keeps tempPhoneNumber in step with the phone field on every edit; only afterTextChanged does
     * any work.
     */
    protected void initListener() {
        super.initListener();
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tempPhoneNumber = s.toString().trim();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both objects are made once and reused for every attempt, and login overwrites the same
        // LoginModel each time.
        progressView = new ProgressView(context);
        loginModel = new LoginModel();
        // Any "Type" extra shows the notice; showData sets it to "LoginOut" when a session is
        // rejected. cancelable(false) stops the back key and outside taps from closing the dialog.
        if (getIntent().hasExtra("Type")) {
            //退出
            new MaterialDialog.Builder(context)//
                    .cancelable(false)//
                    .content(R.string.App_SignOut)//
                    .positiveColor(getColor(R.color.colorPrimary))//
                    .positiveText(R.string.App_Confirm)//
                    .show();
        }
    }


    /**
     * Handles the presenter's login reply by State: 0 is success, 99 means the session is no
     * longer valid, and any other value shows data.Message as a failure.
     */
    public void showData(LoginUserInfoModel data) {
        if (data.State == 0) {
            progressView.hide();
            // Only the ordinary-user LoginType is acted on; any other type just hides the progress
            // and stays on this screen.
            if (data.LoginType == Constant.LoginType_User) {//普通用户登录
                sp.putInt("UserId", data.Item.UserId);
                sp.putString("UserName", data.Item.Username);
                sp.putString("LoginName", data.Item.LoginName);
                sp.putString("UserHeadImage", data.Item.Avatar);
                sp.putString("AppDownloadURL", data.Item.CodeUrl);
                sp.putString("UserEmail", data.Item.Email);
                sp.putString("TimeZone", data.Item.Timezone);
                sp.putInt("DeviceCount", data.Item.DeviceCount);
                sp.putInt("LoginType", data.LoginType);
                sp.putString("Access_Token", data.AccessToken);
                sp.putString("pwd", passwordEdt.getText().toString().trim());
                sp.putBoolean("LoginSuccess", true);
                // Keeps the in-memory token equal to the saved Access_Token.
                Constant.User.Token = data.AccessToken;
                // Also called here because the checkbox listener only fires on a real tap, and a
                // request is sent only when the box is checked.
                App.getInstance().thirdPartyCompliance();

                App.getInstance().setPush();


                // Only entries whose ThirdType is "3" open a video-call connection, with
                // ThirdUserPwd as the token; several matches connect several times. ThirdVideoList
                // must not be null here.
                for (int i = 0; i < data.ThirdVideoList.size(); i++) {
                    if (data.ThirdVideoList.get(i).ThirdType.equals("3")) {
                        connect(data.ThirdVideoList.get(i).ThirdUserPwd);
                    }
                }

                startActivity(new Intent(context, MainActivity.class));
                // finish removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
            }
        } else if (data.State == 99) {
            // Session rejected: the token, notifications, IM login, push and saved preferences are
            // all cleared before the restart.
            sp.putString("Access_Token", "");
            Constant.User.Token = "";
            JPushInterface.clearAllNotifications(context);
            RongIM.getInstance().logout();
            App.getInstance().stopJPush();
            SharedPref.getInstance(context).customClear();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("Type", "LoginOut");
            // CLEAR_TASK together with NEW_TASK throws away every activity in the current task, so
            // the new LoginActivity is left alone with its sign-out notice.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Any other state shows the server's Message through the progress view.
            progressView.failed(data.Message);
        }
    }

    /**
     * Passes the token to VideoCallUtils, with this activity as context.
     */
    private void connect(String token) {
        VideoCallUtils.connnect(LoginActivity.this, token);
    }

    /**
     * Every network failure shows the same text; the NetError itself is never read.
     */
    public void showError(NetError error) {
        progressView.failed(getResources().getString(R.string.App_Tips_NetWorkFailed));
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Single handler for the four views the binding class wires to it.
     */
    @OnClick({R.id.pwd_right_icon, R.id.login_btn, R.id.register_tv, R.id.forget_pwd_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_right_icon:
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    pwd_right_icon.setImageResource(R.mipmap.eye_open);
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwd_right_icon.setImageResource(R.mipmap.eye_close);
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the caret, so it is put back at the end of the
                // text.
                passwordEdt.setSelection(passwordEdt.length());
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register_tv:
                // Register and forgot-password open the same RegisterTwoActivity and differ only
                // in the title resource; both use request code 100 and come back through
                // onActivityResult.
                Router.newIntent(context).to(RegisterTwoActivity.class).putInt("title", R.string.RegisterVC_Title).requestCode(100).launch();
                break;
            case R.id.forget_pwd_tv:
                Router.newIntent(context).to(RegisterTwoActivity.class).putInt("title", R.string.ForgotPasswordVC_Title).requestCode(100).launch();
                break;
        }

    }

    /**
     * Checks the name, then the password, then consent, in that order; the first failure is shown
     * and no request is sent.
     */
    private void login() {
        loginModel.Name = phoneNumberEdt.getText().toString().trim();
        loginModel.Pass = passwordEdt.getText().toString().trim();
        // The saved push registration id is used first, and the push library is asked directly
        // only when that is empty.
        loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (loginModel.RegId.isEmpty()) {
            loginModel.RegId = JPushInterface.getRegistrationID(context);
        }
        if (loginModel.Name.isEmpty()) {
            progressView.failed(R.string.RegisterVC_PhoneNumberEmpty);
        } else if (loginModel.Pass.isEmpty()) {
            progressView.failed(R.string.LoginVC_PasswordPlaceHolder);
        } else if (!checkBox.isChecked()) {
            progressView.failed(R.string.LoginVC_AgreePrivacy);
        } else {
            progressView.show();
            // Sends the saved Access_Token (empty on a first login); the reply arrives through
            // showData or showError.
            getP().loadData(SharedPref.getInstance(context).getString("Access_Token", ""), loginModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned Intent refills the fields, whatever the request or result code: the saved
        // LoginName wins, or else the number last typed.
        if (data != null) {
            phoneNumberEdt.setText(sp.getString("LoginName", tempPhoneNumber));
            passwordEdt.setText(sp.getString("pwd", ""));
        }
    }

}

/*
 * Runs the forgot-password screen, where the user resets a password using a phone number, an SMS
 * code and a new password. A text watcher on the phone field turns the countdown send button on or
 * off, and the iScomplete flag stops typing from re-enabling the button while a countdown runs;
 * the button click, the countdown listener and the message handler all change that flag. The
 * submit click checks the fields in order, fills one reused request model and hands it to the
 * presenter. The presenter then reports back through showData or showError.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ChangePasswordNeedSMSCodeModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.FindPwdPresent;
import com.lanvitor.watch.view.CountDownButton;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * 忘记密码
 */
public class FindPwdActivity extends XActivity<FindPwdPresent> {

    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.send_btn)
    CountDownButton SendBtn;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.pwd_visible_iv)
    ImageView pwd_visible_iv;
    @BindView(R.id.AreaCode)
    TextView AreaCode;
    private ProgressView progressView;//进度弹窗
    /**
     * True while no send countdown is running; the phone watcher only re-enables the send button
     * while this holds.
     */
    private boolean iScomplete = true;
    private SharedPref globalVariablesp;
    /**
     * One instance is created in init and reused, with its fields overwritten on each valid
     * submit.
     */
    private ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel;
    /**
     * Starts false and is flipped on each tap of the eye icon.
     */
    private boolean isPwdVisible;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        // The same preferences hold the area code read on submit and in onResume, and they receive
        // the login name and password after a successful reset.
        globalVariablesp = SharedPref.getInstance(context);
        changePasswordNeedSMSCodeModel = new ChangePasswordNeedSMSCodeModel();
    }

    @Override
    protected void initListener() {
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces, counts as non-empty here; clearing the field disables the
                // button and restores its label even mid-countdown.
                if (!s.toString().isEmpty()) { //判断edt里面是否为空
                    if (iScomplete) {
                        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        SendBtn.setEnableCountDown(true);//重新启用倒计时
                        SendBtn.setClickable(true);
                    }
                } else {
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));//置灰
                    SendBtn.setText(R.string.RegisterVC_GetVerification);
                    SendBtn.setEnableCountDown(false);//禁止倒计时
                    SendBtn.setClickable(false);//禁止点击
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The button starts disabled because the phone field starts empty and the watcher has not
        // fired yet.
        SendBtn.setEnableCountDown(false);//默认禁止倒计时
        SendBtn.setClickable(false);//默认禁止点击
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumberEdt.getText().toString().equals("")) {
                    progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                    return;
                }
                // Blocks the watcher from re-enabling the button until the countdown ends or the
                // handler resets it.
                iScomplete = false;
                SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));//置灰
                phoneNumberEdt.getText().toString().trim();
            }
        });

        // When the countdown finishes, the flag is cleared and the button gets its normal color
        // and label back.
        SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
            @Override
            public void onCountDownTimer() {
                iScomplete = true;
                SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                SendBtn.setText(R.string.RegisterVC_GetVerification);
            }
        });
    }

    /**
     * Each code shows its own failure text; codes outside the listed groups fall to a generic
     * message. Whatever the code, the button is then reset and its countdown removed so the user
     * can request again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 462 || msg.what == 467 || msg.what == 472) {//发送验证码手机频繁
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageFrequently));
            } else if (msg.what == 463 || msg.what == 464 || msg.what == 465 || msg.what == 476 || msg.what == 477 || msg.what == 478) {
                //发送验证码超过上限
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageOvertop));
            } else if (msg.what == 457) {
                progressView.failed(getString(R.string.RegisterVC_PhoneError));
            } else {
                progressView.failed(getString(R.string.RegisterVC_PhoneMessageError));
            }
            iScomplete = true;
            SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            SendBtn.setText(R.string.RegisterVC_GetVerification);
            SendBtn.removeCountDown();//取消倒计时
        }
    };

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ForgotPasswordVC_Title);
    }

    @Override
    public FindPwdPresent newP() {
        return new FindPwdPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.pwd_visible_iv, R.id.AreaCode, R.id.forgot_pwd_sbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_visible_iv://可见性
                // When the flag is true the field uses the masked password variation with the hide
                // icon; when false it uses the visible variation with the show icon.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwd_visible_iv.setImageResource(R.mipmap.password_show);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                pwdEdt.setSelection(pwdEdt.length());
                break;
            case R.id.AreaCode://跳转区号那一页面
                Intent mIntent = new Intent(context, AreaCodeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.forgot_pwd_sbt://重设密码
                // Checks stop at the first failure in this order: phone, code, password, then
                // length.
                if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_PhoneNumberEmpty));
                } else if (codeEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_InputVerification));
                } else if (pwdEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                } else if (pwdEdt.length() < 6 || pwdEdt.length() > 16) {
                    progressView.failed(getString(R.string.RegisterVC_InputPassword));
                } else {
                    // The values are sent untrimmed, while showData later saves trimmed copies.
                    changePasswordNeedSMSCodeModel.LoginName = phoneNumberEdt.getText().toString();
                    changePasswordNeedSMSCodeModel.NewPass = pwdEdt.getText().toString();
                    changePasswordNeedSMSCodeModel.SMSCode = codeEdt.getText().toString();
                    // The stored area code is an int turned into a string; with nothing stored
                    // this gives "86".
                    changePasswordNeedSMSCodeModel.Zone = "" + globalVariablesp.getInt("AreaCode", 86);
                    progressView.show();
                    getP().forgotPwd(changePasswordNeedSMSCodeModel);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is read again on every resume, so an area code saved while another screen was
        // open shows up here as, for example, "+86".
        AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
    }

    /**
     * Every network error shows the same message, whatever error is passed in.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(StateModel stateModel) {
        // State 0 means success; any other state shows the server's Message as a failure.
        if (stateModel.State == 0) {
            progressView.success(getString(R.string.ForgotPasswordVC_Title) + stateModel.Message).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // These writes wait until the success animation ends, so the fields are still
                    // read from the live views at that moment.
                    globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
                    App.getInstance().stopJPush();
                    Intent intent = new Intent();
                    // Result code 101 with an empty intent tells the calling screen the reset
                    // succeeded before this screen is popped.
                    setResult(101, intent);
                    Router.pop(context);
                }
            });
        } else {
            progressView.failed(stateModel.Message);
        }
    }

}

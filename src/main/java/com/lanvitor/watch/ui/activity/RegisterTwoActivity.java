/*
 * Runs a single screen for two flows, chosen by the string resource id in the "title" intent
 * extra: account registration or password reset. A pair of tabs switches the account field between
 * phone (tabMark 1) and email (tabMark 2). The send button asks RegisterTwoPresent for a
 * verification code, and the submit button validates the form and hands a request model to the
 * same presenter. The show* methods act on replies: on State 0 they save the account and password
 * in SharedPref, set result 100 and leave the screen, and otherwise they show the server message.
 * iScomplete links the text watcher to the countdown, so the send button stays idle until a
 * countdown ends.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ChangePasswordNeedSMSCodeModel;
import com.lanvitor.watch.model.RegisterEmailRequestModel;
import com.lanvitor.watch.model.RegisterRequestModel;
import com.lanvitor.watch.model.RegisterReturnModel;
import com.lanvitor.watch.model.SendCodeForEmailRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.RegisterTwoPresent;
import com.lanvitor.watch.view.CountDownButton;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * 注册
 */
public class RegisterTwoActivity extends XActivity<RegisterTwoPresent> {


    /**
     * RegisterTwoActivity_ViewBinding fills in the views below, and also routes the five click
     * targets to onViewClicked.
     */
    @BindView(R.id.Phone_Tab)
    RelativeLayout Phone_Tab;
    @BindView(R.id.Phone_View)
    View Phone_View;
    @BindView(R.id.Email_Tab)
    RelativeLayout Email_Tab;
    @BindView(R.id.Email_View)
    View Email_View;
    @BindView(R.id.Acount_ImageView)
    ImageView Acount_ImageView;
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
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.register_sbt)
    SuperButton register_sbt;
    /**
     * String resource id read from the "title" extra; it labels the submit button and decides
     * whether submit registers or resets the password.
     */
    private int titleID;
    /**
     * Flipped by each tap on pwd_visible_iv; starts false.
     */
    private boolean isPwdVisible;
    /**
     * False from a code request until the countdown finishes, so typing in the account field
     * cannot re-enable the send button mid-countdown.
     */
    private boolean iScomplete = true;
    /**
     * 1 means the phone tab and 2 the email tab; setTab, register and findPassword treat any value
     * other than 1 as email.
     */
    private int tabMark = 1;
    private ProgressView progressView;
    /**
     * Holds the chosen area code and, after a successful reply, the account and password.
     */
    private SharedPref globalVariablesp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        // The default -1 is not a valid resource, so the caller must pass a string id in "title"
        // or getString fails on the next line.
        titleID = getIntent().getIntExtra("title", -1);
        register_sbt.setText(getString(titleID));
    }

    @Override
    protected void initView() {
        // The screen opens on the email tab, although the field starts at 1.
        tabMark = 2;
        setTab();
    }

    @Override
    protected void initListener() {

        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing only re-enables the button when no countdown is running (iScomplete
                // true); clearing the field always resets label, colour and clickability.
                if (!s.toString().isEmpty()) {

                    if (iScomplete) {
                        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        SendBtn.setEnableCountDown(true);
                        SendBtn.setClickable(true);
                    }

                } else {
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    SendBtn.setText(R.string.RegisterVC_GetVerification);
                    SendBtn.setEnableCountDown(false);
                    SendBtn.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button starts disabled until the account field gets text.
        SendBtn.setEnableCountDown(false);
        SendBtn.setClickable(false);
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check compares the untrimmed text, so only a truly empty field is rejected;
                // the account that gets sent is trimmed.
                if (phoneNumberEdt.getText().toString().equals("")) {
                    if (tabMark == 1) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                    } else if (tabMark == 2) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_InputEmail));
                    }
                    return;
                }
                // Cleared before the request so the text watcher leaves the button alone until
                // onCountDownTimer sets it back.
                iScomplete = false;
                SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                String emailAccount = phoneNumberEdt.getText().toString().trim();
                // Both tabs request the code through sendCodeForEmail: codeType 1 for
                // registration, 3 for password reset, and no request for any other title.
                if (titleID == R.string.RegisterVC_Title) {
                    sendEmailCode(emailAccount, 1);
                } else if (titleID == R.string.ForgotPasswordVC_Title) {
                    sendEmailCode(emailAccount, 3);
                }


            }
        });

        // Runs when the countdown ends: restores iScomplete, the colour and the label so a new
        // code can be requested.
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
     * Wraps the account and code type into a SendCodeForEmailRequestModel and passes it to the
     * presenter.
     */
    public void sendEmailCode(String Email, int codeType) {
        SendCodeForEmailRequestModel requestCodeModel = new SendCodeForEmailRequestModel();
        requestCodeModel.codeType = codeType;
        requestCodeModel.LoginName = Email;
        getP().sendCodeForEmail(requestCodeModel);
    }

    @Override
    public RegisterTwoPresent newP() {
        return new RegisterTwoPresent();
    }

    @Override
    protected String setToolbarTitle() {
        // Reads the same "title" extra as init, so the toolbar and the submit button show the same
        // string.
        return getString(getIntent().getIntExtra("title",0));
    }

    @OnClick({R.id.Email_Tab, R.id.Phone_Tab, R.id.pwd_visible_iv, R.id.register_sbt, R.id.AreaCode})
    public void onViewClicked(View view) {
        // All five bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.Email_Tab:
                tabMark = 2;
                setTab();
                break;
            case R.id.Phone_Tab:
                tabMark = 1;
                setTab();
                break;
            case R.id.pwd_visible_iv:
                // Each tap toggles the flag and swaps the icon and the input type together.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置密码不可见
                } else {
                    pwd_visible_iv.setImageResource(R.mipmap.password_show);
                    pwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置密码可见
                }
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                pwdEdt.setSelection(pwdEdt.length());
                break;

            case R.id.register_sbt:

                // Checks run in order and stop at the first failure: account, code, non-empty
                // password, then length.
                if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
                    if (tabMark == 1) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                    } else if (tabMark == 2) {
                        progressView.failed(context.getResources().getString(R.string.RegisterVC_InputEmail));
                    }
                    return;
                }

                if (codeEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.RegisterVC_InputVerification));
                    return;
                }

                if (pwdEdt.getText().toString().trim().isEmpty()) {
                    progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                    return;
                }

                // Length counts untrimmed characters and must be 6 to 16: "abc12" (5) and any
                // 17-character password fail, "abc123" passes.
                if (pwdEdt.length() < 6 || pwdEdt.length() > 16) {
                    progressView.failed(getString(R.string.RegisterVC_InputPassword));
                    return;
                }

                // If titleID matches neither title, submit does nothing after validation.
                if (titleID == R.string.RegisterVC_Title) {

                    register();

                } else if (titleID == R.string.ForgotPasswordVC_Title) {

                    findPassword();

                }
                break;
            case R.id.AreaCode:
                // Opens the area code picker; onResume refreshes the shown code when this screen
                // comes back.
                startActivity(new Intent(context, AreaCodeActivity.class));
                break;
        }
    }

    /**
     * Shows the underline of the active tab and hides the other, swaps the account icon and
     * retypes the account field; the area code prefix and its divider appear only on the phone
     * tab, and GONE removes them from the layout on email.
     */
    public void setTab() {
        if (tabMark == 1) {
            Phone_View.setVisibility(View.VISIBLE);
            Email_View.setVisibility(View.INVISIBLE);
            Acount_ImageView.setImageResource(R.mipmap.register_phone);
            AreaCode.setVisibility(View.VISIBLE);
            view_line1.setVisibility(View.VISIBLE);
            phoneNumberEdt.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneNumberEdt.setHint(R.string.RegisterVC_InputPhoneNumber);
        } else {
            Phone_View.setVisibility(View.INVISIBLE);
            Email_View.setVisibility(View.VISIBLE);
            Acount_ImageView.setImageResource(R.mipmap.register_email);
            AreaCode.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
            phoneNumberEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            phoneNumberEdt.setHint(R.string.RegisterVC_InputEmail);
        }
    }

    /**
     * Sends the same untrimmed account text as both Username and LoginName; only the code is
     * trimmed.
     */
    public void register() {
        if (tabMark == 1) {
            RegisterRequestModel registerRequestModel = new RegisterRequestModel();
            registerRequestModel.Username = phoneNumberEdt.getText().toString();
            registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerRequestModel.Password = pwdEdt.getText().toString();
            registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
            // Area code from SharedPref, defaulting to 86, sent as a string such as "86".
            registerRequestModel.Zone = globalVariablesp.getInt("AreaCode", 86) + "";
            progressView.show();
            getP().registerPhone(registerRequestModel);
        } else {
            RegisterEmailRequestModel registerRequestModel = new RegisterEmailRequestModel();
            registerRequestModel.Username = phoneNumberEdt.getText().toString();
            registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerRequestModel.Password = pwdEdt.getText().toString();
            registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
            // codeType 1 matches the code requested for registration in the send button handler.
            registerRequestModel.codeType = 1;
            progressView.show();
            getP().registerEmail(registerRequestModel);
        }
    }

    /**
     * Phone reset uses ChangePasswordNeedSMSCodeModel with NewPass and an untrimmed code; email
     * reset reuses RegisterEmailRequestModel, setting both Password and NewPass, with codeType 3
     * like the code request.
     */
    public void findPassword() {
        if (tabMark == 1) {
            ChangePasswordNeedSMSCodeModel changePasswordNeedSMSCodeModel = new ChangePasswordNeedSMSCodeModel();
            changePasswordNeedSMSCodeModel.LoginName = phoneNumberEdt.getText().toString();
            changePasswordNeedSMSCodeModel.NewPass = pwdEdt.getText().toString();
            changePasswordNeedSMSCodeModel.SMSCode = codeEdt.getText().toString();
            changePasswordNeedSMSCodeModel.Zone = globalVariablesp.getInt("AreaCode", 86) + "";
            progressView.show();
            getP().forgotPwdPhone(changePasswordNeedSMSCodeModel);
        } else {
            RegisterEmailRequestModel registerRequestModel = new RegisterEmailRequestModel();
            registerRequestModel.Username = phoneNumberEdt.getText().toString();
            registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerRequestModel.Password = pwdEdt.getText().toString();
            registerRequestModel.NewPass = pwdEdt.getText().toString();
            registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
            registerRequestModel.codeType = 3;
            progressView.show();
            getP().forgotPwdEmail(registerRequestModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a code stored while another screen was in front shows on
        // return; for example, 44 becomes "+44".
        AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
    }

    public void showError(NetError error) {
        // Every network error gets the same generic message; the error details are not shown.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * On State 0, saves the trimmed account as LoginName and UserName and the password as pwd,
     * returns result 100 and leaves; any other State shows the server message.
     */
    public void showData(RegisterReturnModel registerReturnModel) {

        if (registerReturnModel.State == 0) {

            progressView.hide();
            ToastUtils.showShort(registerReturnModel.Message);
            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
            setResult(100, new Intent());
            Router.pop(context);

        } else {
            progressView.failed(registerReturnModel.Message);
        }

    }

    /**
     * Same steps as showData, but also stops JPush before leaving.
     */
    public void showForgotPwdData(StateModel registerReturnModel) {
        if (registerReturnModel.State == 0) {
            progressView.hide();
            ToastUtils.showShort(registerReturnModel.Message);
            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
            App.getInstance().stopJPush();
            setResult(100, new Intent());
            Router.pop(context);
        } else {
            progressView.failed(registerReturnModel.Message);
        }
    }

    /**
     * Same steps as showData, for a reply that arrives as a StateModel.
     */
    public void showRegisterEmailData(StateModel registerEmailReturnModel) {

        if (registerEmailReturnModel.State == 0) {

            progressView.hide();
            ToastUtils.showShort(registerEmailReturnModel.Message);
            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
            setResult(100, new Intent());
            Router.pop(context);

        } else {
            progressView.failed(registerEmailReturnModel.Message);
        }

    }

    /**
     * Same as showForgotPwdData, except that JPush is stopped before the account is saved.
     */
    public void showForgotPwdEmailData(StateModel registerEmailReturnModel) {
        if (registerEmailReturnModel.State == 0) {
            progressView.hide();
            ToastUtils.showShort(registerEmailReturnModel.Message);
            App.getInstance().stopJPush();
            globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
            globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
            setResult(100, new Intent());
            Router.pop(context);
        } else {
            progressView.failed(registerEmailReturnModel.Message);
        }
    }


    /**
     * Shows the server message as a success or a failure; the countdown state is not touched here.
     */
    public void showCodeData(StateModel smsReturnModel) {
        if (smsReturnModel.State == 0) {
            progressView.success(smsReturnModel.Message);
        } else {
            progressView.failed(smsReturnModel.Message);
        }

    }
}

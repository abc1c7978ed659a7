/*
 * Registration screen that takes a phone number, SMS code and password, checks them, and passes a
 * RegisterRequestModel to RegisterPresent.register, whose reply comes back through showData or
 * showError. The send-code button is enabled only while the phone field has text and no countdown
 * is running; iScomplete tracks the countdown, set false by the button's click handler and true by
 * the countdown-finished listener. The dialing code lives in SharedPref under "AreaCode" (default
 * 86); AreaCodeActivity is opened to change it, onResume shows it, and registration copies it into
 * Zone. On success the login fields are saved to SharedPref and the screen closes with result code
 * 100.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.RegisterRequestModel;
import com.lanvitor.watch.model.RegisterReturnModel;
import com.lanvitor.watch.present.RegisterPresent;
import com.lanvitor.watch.view.CountDownButton;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class RegisterActivity extends XActivity<RegisterPresent> {

  /**
   * Shows validation and network failures and the success animation whose end triggers saving and
   * closing.
   */
  private ProgressView progressView;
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
  private SharedPref globalVariablesp;
  /**
   * Starts false; the pwd_visible_iv branch of onViewClicked flips it on each tap.
   */
  private boolean isPwdVisible;
  /**
   * false 倒计时中 不可点击 true 倒计时完毕 可点击
   */
  private boolean iScomplete = true;
  /**
   * One model is reused; each request that passes validation overwrites all five fields before
   * sending.
   */
  private RegisterRequestModel registerRequestModel;

  @Override
  public int getLayoutId() {

    return R.layout.activity_register;
  }

  @Override
  protected void init() {

    progressView = new ProgressView(context);
    globalVariablesp = SharedPref.getInstance(context);
    registerRequestModel = new RegisterRequestModel();
  }

  @Override
  protected void initListener() {
    phoneNumberEdt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Non-empty text re-enables the button only when no countdown runs; empty text disables it
        // and resets its label even mid-countdown, leaving iScomplete false. Example: clearing the
        // field during a countdown, then typing again, keeps the button gray until the countdown
        // listener sets iScomplete true.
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
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Starts disabled because the field is empty and onTextChanged has not yet fired.
    SendBtn.setEnableCountDown(false);
    SendBtn.setClickable(false);
    SendBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (phoneNumberEdt.getText().toString().equals("")) {
          progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
        } else {
          // Marks the countdown as running so later edits to the phone field do not re-enable the
          // button.
          iScomplete = false;
          SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
          phoneNumberEdt.getText().toString().trim();

        }
      }
    });

    // Runs when the countdown ends and restores the enabled color and the original label.
    SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
      @Override
      public void onCountDownTimer() {

        iScomplete = true;
        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        SendBtn.setText(R.string.RegisterVC_GetVerification);
      }
    });
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public RegisterPresent newP() {

    return new RegisterPresent();
  }

  @Override
  protected String setToolbarTitle() {

    return this.getString(R.string.RegisterVC_Title);
  }

  @OnClick({R.id.AreaCode, R.id.pwd_visible_iv, R.id.register_sbt})
  public void onViewClicked(View view) {

    switch (view.getId()) {
      case R.id.pwd_visible_iv:
        isPwdVisible = !isPwdVisible;
        // The first tap (true) sets the masked text-password type and the password_hide image; the
        // next tap sets the visible-password variation and password_show.
        if (isPwdVisible) {
          pwd_visible_iv.setImageResource(R.mipmap.password_hide);
          pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
          pwd_visible_iv.setImageResource(R.mipmap.password_show);
          pwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        pwdEdt.setSelection(pwdEdt.length());
        break;

      case R.id.register_sbt:
        // Checks run in this order and only the first failure is shown. The length test counts
        // untrimmed characters, 6 to 16 inclusive: 5 characters fail, 16 pass.
        if (phoneNumberEdt.getText().toString().trim().isEmpty()) {
          progressView.failed(getString(R.string.RegisterVC_PhoneNumberEmpty));
        } else if (codeEdt.getText().toString().trim().isEmpty()) {
          progressView.failed(getString(R.string.RegisterVC_InputVerification));

        } else if (pwdEdt.getText().toString().trim().isEmpty()) {
          progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));

        } else if (pwdEdt.length() < 6 || pwdEdt.length() > 16) {
          progressView.failed(getString(R.string.RegisterVC_InputPassword));
        } else {

          //注册
          registerRequestModel.Username = phoneNumberEdt.getText().toString();
          // Username and LoginName both get the untrimmed phone number, while SMSCode is trimmed.
          registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
          registerRequestModel.Password = pwdEdt.getText().toString();
          registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
          // Zone is the stored int turned into a string, e.g. "86" when nothing was chosen.
          registerRequestModel.Zone = globalVariablesp.getInt("AreaCode", 86) + "";
          // The progress view stays up until showData or showError replaces it with a result.
          progressView.show();
          getP().register(registerRequestModel);
        }
        break;

      // The chosen code is not returned here; onResume reads it back from SharedPref.
      case R.id.AreaCode:
        //跳转 区号选择
        Intent intent = new Intent(context, AreaCodeActivity.class);
        startActivity(intent);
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
    // Runs on every resume so a code picked in AreaCodeActivity shows on return, e.g. "+86" by
    // default.
    AreaCode.setText("+" + globalVariablesp.getInt("AreaCode", 86));
  }

  public void showError(NetError e) {
    // The NetError's details are not shown; every network failure gives the same message.
    progressView.failed(R.string.App_Tips_NetWorkFailed);
  }

  public void showData(RegisterReturnModel data) {
    // State 0 means success; any other state shows the server's Message as a failure.
    if (data.State == 0) {
      progressView.success(data.Message).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {

          // Saved only after the success animation ends; these values are trimmed, unlike the
          // untrimmed phone number and password sent in the request.
          globalVariablesp.putString("LoginName", phoneNumberEdt.getText().toString().trim());
          globalVariablesp.putString("UserName", phoneNumberEdt.getText().toString().trim());
          globalVariablesp.putString("pwd", pwdEdt.getText().toString().trim());
          Intent intent = new Intent();

          // Returns result code 100 with an empty Intent before Router.pop closes the screen.
          setResult(100, intent);
          Router.pop(context);

        }
      });
    } else {
      progressView.failed(data.Message);
    }
  }
}

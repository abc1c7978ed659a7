/*
 * Decides where the app goes at launch. On the first start it opens GuideActivity; on later starts
 * it tries a silent login with the account name and password kept in SharedPref, or opens
 * LoginActivity when either is missing. showData acts on the login reply. A user login stores the
 * profile and token, starts push and video call connections and opens MainActivity; State 99 wipes
 * the session and restarts at login in a cleared task; anything else shows a failure toast and
 * opens login. Every path ends by finishing this activity.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lanvitor.watch.App;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.LoginModel;
import com.lanvitor.watch.model.LoginUserInfoModel;
import com.lanvitor.watch.present.ShowPresent;
import com.lanvitor.watch.utils.VideoCallUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import io.rong.imkit.RongIM;

/**
 * 软件启动引导页
 */
public class ShowActivity extends XActivity<ShowPresent> {
    /**
     * Assigned in init and read by initData and login, so init must run before initData.
     */
    private SharedPref sp;


    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("ShowActivity", "package name = " + getPackageName());
        // setNavigationBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        if (sp.getBoolean("FirstApp", true)) {
            // The guide clears FirstApp when it is done, so it shows on the first start only.
            Router.newIntent(context).to(GuideActivity.class).launch();
            finish();
        } else {
            login();
        }
    }

    public void login() {
        LoginModel loginModel = new LoginModel();

        String LoginName = sp.getString("LoginName", "");
        String Password = sp.getString("pwd", "");
        if (LoginName.isEmpty() || Password.isEmpty()) {
            //没有保存的账号密码时跳转到登录页
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();

        } else {
            loginModel.Name = LoginName;
            loginModel.Pass = Password;
            // A stored registration id is preferred; when none is stored, JPush is asked for the
            // current one.
            loginModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
            if (loginModel.RegId.isEmpty()) {
                loginModel.RegId = JPushInterface.getRegistrationID(context);
            }
            // The stored access token is sent along with the credentials; it is an empty string
            // when none is saved.
            getP().loadData(SharedPref.getInstance(context).getString("Access_Token", ""), loginModel);
        }

    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public ShowPresent newP() {
        return new ShowPresent();
    }

    public void showData(LoginUserInfoModel loginUserInfoModel) {
        if (loginUserInfoModel.State == 0) {
            // Only the user login type goes on to the main screen; any other type with State 0 is
            // sent to the login page.
            if (loginUserInfoModel.LoginType == Constant.LoginType_User) {
                sp.putInt("UserId", loginUserInfoModel.Item.UserId);
                sp.putString("UserName", loginUserInfoModel.Item.Username);
                sp.putString("LoginName", loginUserInfoModel.Item.LoginName);
                sp.putString("UserHeadImage", loginUserInfoModel.Item.Avatar);
                sp.putString("AppDownloadURL", loginUserInfoModel.Item.CodeUrl);
                sp.putString("UserEmail", loginUserInfoModel.Item.Email);
                sp.putString("TimeZone", loginUserInfoModel.Item.Timezone);
                sp.putInt("DeviceCount", loginUserInfoModel.Item.DeviceCount);
                sp.putInt("LoginType", loginUserInfoModel.LoginType);
                sp.putString("Access_Token", loginUserInfoModel.AccessToken);
                Constant.User.Token = loginUserInfoModel.AccessToken;
                App.getInstance().thirdPartyCompliance();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getInstance().setPush();
                    }
                });
                // Each ThirdVideoList entry whose ThirdType is "3" opens a video call connection
                // with its ThirdUserPwd, so several matching entries connect several times.
                for (int i = 0; i < loginUserInfoModel.ThirdVideoList.size(); i++) {
                    if (loginUserInfoModel.ThirdVideoList.get(i).ThirdType.equals("3")) {
                        connect(loginUserInfoModel.ThirdVideoList.get(i).ThirdUserPwd);
                    }
                }
                Router.newIntent(context).to(MainActivity.class).launch();
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        } else if (loginUserInfoModel.State == 99) {
            sp.putString("Access_Token", "");
            Constant.User.Token = "";
            JPushInterface.clearAllNotifications(context);
            RongIM.getInstance().logout();
            App.getInstance().stopJPush();
            SharedPref.getInstance(context).customClear();
            Intent jumpIntent = new Intent(context, LoginActivity.class);
            jumpIntent.putExtra("Type", "LoginOut");
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(jumpIntent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.LoginVC_Tips_LoginFail), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
        }
        // Reached from all three branches, so this screen does not stay in the back stack after a
        // reply.
        finish();
    }

    public void showError(NetError error) {
        // A network error is handled like missing credentials: LoginActivity opens and this screen
        // finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ShowActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).start();
    }

    //连接服务器
    private void connect(final String pwd) {
        // Passes the password from the matching ThirdVideoList entry to VideoCallUtils with this
        // activity as context.
        VideoCallUtils.connnect(this, pwd);

    }
}

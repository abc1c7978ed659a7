/*
 * Shows and edits the signed-in user's profile: name, email, phone number and avatar, plus account
 * switching and account removal. On start it loads the profile through the presenter with the
 * stored token, and showData fills the rows and caches the avatar and name in shared preferences.
 * Text rows open PersonalInfoEditActivity for a result and are updated in onActivityResult. The
 * avatar row picks a picture and sends it as Base64 through the presenter's save call;
 * showSaveData then uses clickId to decide which row to refresh. Logout and unregister share one
 * teardown sequence that clears the stored session and restarts at LoginActivity.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.App;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.event.ModifyHeadEvent;
import com.lanvitor.watch.model.BaseMsgModel;
import com.lanvitor.watch.model.CheckSsoModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UnregisterModel;
import com.lanvitor.watch.model.UserInfoModel;
import com.lanvitor.watch.model.UserInfoReturnModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.net.JsonCallback;
import com.lanvitor.watch.net.NetApi;
import com.lanvitor.watch.present.PersonalInfoPresent;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.GlideEngine;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import io.rong.imkit.RongIM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改用户信息
 * Modify user information
 *
 */
public class PersonalInfoActivity extends XActivity<PersonalInfoPresent> {

    /**
     * Sets up the preference store, the progress view and the profile model used by every later
     * request; UserId falls back to -1 when no id is stored.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        userInfoModel = new UserInfoModel();
        userInfoModel.UserId = sp.getInt("UserId", -1);
    }

    /**
     * Relies on sp and progressView from init; the token is read as an empty string when none is
     * stored, and the progress view stays up until showData hides it or showError replaces it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        progressView.show();
        getP().getUserInfo(userInfoModel, sp.getString("Access_Token", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public PersonalInfoPresent newP() {
        return new PersonalInfoPresent();
    }

    /**
     * Id of the last row tapped, read later by showSaveData to choose what to refresh; the
     * switching-user and unregister rows leave it unchanged.
     */
    private int clickId;

    /**
     * Each edit row passes its title resource, its current text and a request code; the same
     * request code picks the row to update in onActivityResult.
     */
    @OnClick({R.id.nickName_stv, R.id.email_stv, R.id.switching_user_stv, R.id.phone_number_stv, R.id.head_rl, R.id.unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickName_stv:
                clickId = R.id.nickName_stv;
                Router.newIntent(context).to(PersonalInfoEditActivity.class)
                        .putInt("title", R.string.UserInfoVC_UserName)
                        .putString("content", nickNameStv.getRightString())
                        .requestCode(NICKNAME)
                        .launch();
                break;
            case R.id.email_stv:
                clickId = R.id.email_stv;
                Router.newIntent(context).to(PersonalInfoEditActivity.class)
                        .putInt("title", R.string.UserInfoVC_BindingEmail)
                        .putString("content", emailStv.getRightString())
                        .requestCode(EMAIL)
                        .launch();
                break;
            case R.id.switching_user_stv:
                // LoginOut runs only from the positive button; cancelling just closes the dialog.
                new MaterialDialog.Builder(context)
                        .content(R.string.MyInfoVC_ChangeAccount)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginOut();
                            }
                        })
                        .positiveColor(getColor(R.color.colorPrimary))
                        .positiveText(R.string.App_Confirm)
                        .negativeColor(getColor(R.color.color_edt_gray))
                        .negativeText(R.string.App_Cancel)
                        .show();
                break;
            case R.id.phone_number_stv:
                clickId = R.id.phone_number_stv;
                Router.newIntent(context).to(PersonalInfoEditActivity.class)
                        .putInt("title", R.string.UserInfoVC_MachineNumber)
                        .putString("content", phoneNumberStv.getRightString())
                        .requestCode(PHONE)
                        .launch();
                break;
            case R.id.head_rl:
                clickId = R.id.head_rl;
                // Opens the gallery for images only, with a one-picture limit, and uses the custom
                // permission listeners below to explain or handle denied access.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionDescriptionListener(getPermissionDescriptionListener())
                        .setPermissionDeniedListener(getPermissionDeniedListener())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // With a one-picture limit the loop body normally runs once; each
                                // pass decodes, shows and saves one picture.
                                for (LocalMedia media : result) {
                                    path = media.getRealPath();
                                    LogUtils.e("path:" + path);
                                    // The file's rotation is read first so the bitmap can be
                                    // turned upright before it is shown and encoded; a degree of 0
                                    // leaves it as decoded.
                                    int degree = new ToolsClass().readPictureDegree(path);//旋转角度
                                    LogUtils.e("degree:" + degree);
                                    Bitmap bit = BitmapFactory.decodeFile(path);
                                    if (degree != 0){//旋转照片角度
                                        bit = new ToolsClass().rotatingImage(bit, degree);
                                    }
                                    headerImg.setImageBitmap(bit);

                                    // The rotated bitmap, not the file, is encoded, so the server
                                    // receives the upright picture.
                                    imageBase64String = AppKit.bitMaptoString(bit);

                                    userInfoModel.Avatar = imageBase64String;
                                    progressView.show();
                                    // Only Avatar is set on the shared model here; the other
                                    // fields keep whatever values the model already holds.
                                    getP().saveUserInfo(userInfoModel, sp.getString("Access_Token", ""));
                                }
                            }

                            @Override
                            public void onCancel() {
                                LogUtils.e("PictureSelector Cancel");
                            }
                        });
                break;
            case R.id.unregister:
                new MaterialDialog.Builder(context)
                        .content(R.string.unregister_tip)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                unregister();
                            }
                        })
                        .positiveColor(getColor(R.color.colorPrimary))
                        .positiveText(R.string.App_Confirm)
                        .negativeColor(getColor(R.color.color_edt_gray))
                        .negativeText(R.string.App_Cancel)
                        .show();
                break;
        }
    }

    //压缩图片
    public static Bitmap comp(Bitmap image) {

        // Recompresses a bitmap to JPEG and decodes it again at a reduced sample size so the
        // result fits roughly within 480 by 800.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division by 1024 gives whole KiB; for example 1,049,600 bytes gives 1025, which
        // is over 1024, so the image is re-encoded at quality 70.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);//以70%质量重新压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight; the bitmap
        // it returns is not used.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //好了这里重新设计了图片的大小，你可以根据你自己的情况来定
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // For a 1920x1080 landscape image, be = (int)(1920 / 480) = 4; for a 1080x1920 portrait,
        // be = (int)(1920 / 800) = 2; a square image matches neither branch and keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置好缩放比例
        //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // A fresh stream is needed because the bounds-only decode already read the first one to
        // its end.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }


    /******************************************************** PermissionUtil ********************************************************
     * 权限说明管理器
     */
    private OnPermissionDescriptionListener getPermissionDescriptionListener() {
        return new MeOnPermissionDescriptionListener();
    }

    /**
     * 自定义权限说明管理器
     */
    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {
        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            // The explanation is added only when the fragment's root is a ViewGroup, and always in
            // the no-header-bar layout.
            View container = fragment.requireView();
            if (container instanceof ViewGroup) {
                addPermissionDescription(false, (ViewGroup) container, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            // Removes the view added by onPermissionDescription, found through its tag.
            removePermissionDescription((ViewGroup) fragment.requireView());
        }
    }

    /**
     * Add permissionDescription
     */
    private static void addPermissionDescription(boolean isHasHeaderBar, ViewGroup container,
                                                 String[] permissionArray) {
        // Builds a padded text view explaining the first requested permission and adds it to the
        // picker's root view.
        int padding = DensityUtil.dip2px(container.getContext(), 10);
        int paddingVertical = DensityUtil.dip2px(container.getContext(), 15);
        MediumBoldTextView textView = new MediumBoldTextView(container.getContext());
        // The tag is what removePermissionDescription searches for, so both methods must use the
        // same constant.
        textView.setTag(TAG_EXPLAIN_VIEW);
        String explain = null;
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(padding, paddingVertical, padding, paddingVertical);
        // Only the first permission in the array is checked: camera and any other permission use
        // Photo_Tips1, while audio recording gets inline text chosen by isHasHeaderBar.
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            explain = context.getResources().getString(R.string.Photo_Tips1);
        } else {
            if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
                explain = isHasHeaderBar
                        ? "麦克风权限使用说明\n用户app用于录视频时采集声音"
                        : "录音权限使用说明\n用户app用于采集声音";
            } else {
                explain = context.getResources().getString(R.string.Photo_Tips1);
            }
        }
        textView.setText(new SpannableStringBuilder(explain));
        textView.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.ps_demo_permission_desc_bg));
        // With a header bar the view sits below the status bar in a RelativeLayout; otherwise it
        // is constrained under R.id.title_bar in a ConstraintLayout.
        if (isHasHeaderBar) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtil.getStatusBarHeight(container.getContext());
            params.leftMargin = padding;
            params.rightMargin = padding;
            container.addView(textView, params);
        } else {
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topToBottom = R.id.title_bar;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftMargin = padding;
            params.rightMargin = padding;
            container.addView(textView, params);
        }
    }

    /**
     * Remove permissionDescription
     */
    private static void removePermissionDescription(ViewGroup container) {
        View permissionDescriptionView = container.findViewWithTag(TAG_EXPLAIN_VIEW);
        container.removeView(permissionDescriptionView);
    }


    /**
     * Shared tag that marks the permission explanation view so it can be removed later.
     */
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    private OnPermissionDeniedListener getPermissionDeniedListener() {
        return new MeOnPermissionDeniedListener();
    }

    /**
     * 自定义权限拒绝管理器
     */
    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {
        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            // As in addPermissionDescription, the message depends only on the first permission;
            // camera and unknown permissions both use Photo_Tips2 filled with the app name.
            String message = null;
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                message = context.getResources().getString(R.string.Photo_Tips2, context.getResources().getString(R.string.Application_Name));
            } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
                message = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                message = context.getResources().getString(R.string.Photo_Tips2, context.getResources().getString(R.string.Application_Name));
            }

            final RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), message);
            dialog.setButtonText(context.getResources().getString(R.string.App_GoToSetting));
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the user to the app's system settings with the picker's request code,
                    // then closes the dialog.
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Request codes for the edit screens; NICKNAME, EMAIL and PHONE match the launches in
     * onViewClicked.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int NICKNAME = 2;
    private static final int EMAIL = 3;
    private static final int PHONE = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 is handled; any other result, including a cancelled edit,
        // leaves the rows unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == NICKNAME) {
                nickNameStv.setRightString(data.getStringExtra("content"));
            } else if (data != null && requestCode == EMAIL) {
                emailStv.setRightString(data.getStringExtra("content"));
            } else if (data != null && requestCode == PHONE) {
                phoneNumberStv.setRightString(data.getStringExtra("content"));
            } else {
                // Reached when the result carries no Intent or the request code is not one of the
                // three edit codes.
                Toast.makeText(this, getString(R.string.App_NoData), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The error itself is not inspected; every network failure shows the same message.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void LoginOut() {
        // Builds the logout request from the stored push registration id and user id; UserId is -1
        // when none is stored.
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        checkSsoModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        // An empty stored id is replaced by the current id from JPush so the request always
        // carries one.
        if (checkSsoModel.RegId.isEmpty()) {//生成新RegId
            checkSsoModel.RegId = JPushInterface.getRegistrationID(context);
        }
        checkSsoModel.UserId = SharedPref.getInstance(context).getInt("UserId", -1);

        NetApi.Logout(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel data, int id) {
                // Only State 0 counts as success; the token is cleared in both preferences and
                // Constant.User before push and IM sessions are stopped and preferences are
                // cleared.
                if (data.State == 0) {
                    sp.putString("Access_Token", "");
                    Constant.User.Token = "";
                    JPushInterface.clearAllNotifications(context);
                    App.getInstance().stopJPush();//停止推送服务
                    RongIM.getInstance().logout();//断开rongyun

                    sp.customClear();
                    //数据存储返回登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the
                    // login screen cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    progressView.failed(data.Message);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }
        });
    }

    /**
     * Real path of the last picked picture, reloaded into the header image once showSaveData sees
     * a successful save.
     */
    private String path;
    private String imageBase64String;
    private UserInfoModel userInfoModel;

    /**
     * Sends an account removal request as JSON with the stored token; the progress view stays
     * until the response or error arrives.
     */
    private void unregister() {
        progressView.show();

        UnregisterModel unregisterModel = new UnregisterModel();
        unregisterModel.AppId = "218";
        unregisterModel.Language = AppKit.GetLanguage();
        unregisterModel.UserId = sp.getInt("UserId", -1);
        // The current epoch time in milliseconds is sent in TimeOffset.
        unregisterModel.TimeOffset = System.currentTimeMillis();

        // Gson serializes the whole model, so every field set above becomes a JSON property in the
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(unregisterModel));
        // The response goes through the library's API and scheduler transformers, and
        // bindToLifecycle ends the subscription with this activity's lifecycle.
        Api.getGankService().unregister(sp.getString("Access_Token", ""), body)
                .compose(XApi.<BaseMsgModel>getApiTransformer())
                .compose(XApi.<BaseMsgModel>getScheduler())
                .compose(this.<BaseMsgModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseMsgModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showError(error);
                    }

                    @Override
                    public void onNext(BaseMsgModel data) {
                        // Both State 0 and State 1 run the same teardown as LoginOut; any other
                        // state only shows the server message.
                        if (data.State == 0 || data.State == 1) {
                            sp.putString("Access_Token", "");
                            Constant.User.Token = "";
                            JPushInterface.clearAllNotifications(context);
                            App.getInstance().stopJPush();//停止推送服务
                            RongIM.getInstance().logout();//断开rongyun

                            sp.customClear();
                            //数据存储返回登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            progressView.failed(data.Message);
                        }
                    }

                });
    }

    /**
     * Fills the screen from the loaded profile; a failed avatar load falls back to the default
     * head icon.
     */
    public void showData(UserInfoReturnModel data) {
        progressView.hide();

        Glide.with(context).load(data.UserInfo.Avatar)
                .error(R.mipmap.head_default_icon).into(headerImg);
        // The cached avatar URL is what showSaveData reloads when an avatar save fails.
        sp.putString("UserHeadImage", data.UserInfo.Avatar);
        sp.putString("UserName", data.UserInfo.Username);

        nickNameStv.setRightString(data.UserInfo.Username);
        emailStv.setRightString(data.UserInfo.Email);
        phoneNumberStv.setRightString(data.UserInfo.CellPhone);
    }

    /**
     * The text field refresh below runs whether or not the save succeeded; a new avatar is kept
     * only when it did.
     */
    public void showSaveData(StateModel data) {
        if (data.State == 0) {
            progressView.success(data.Message);
        } else {
            progressView.failed(data.Message);
        }
        // An avatar save does not change the text rows, and a text-row case only writes back the
        // model's current value.
        switch (clickId) {
            case R.id.nickName_stv:
                nickNameStv.setRightString(userInfoModel.Username);
                break;
            case R.id.email_stv:
                emailStv.setRightString(userInfoModel.Email);
                break;
            case R.id.phone_number_stv:
                phoneNumberStv.setRightString(userInfoModel.CellPhone);
                break;
            case R.id.head_rl:
                if (data.State != 0) {
                    // Not saved: the picture goes back to the stored avatar, which stays.
                    Glide.with(context).load(sp.getString("UserHeadImage", "")).error(R.mipmap.head_default_icon).into(headerImg);
                    break;
                }
                LogUtils.e("UserHeadImage", "Personal:" + data.AvatarUrl);
                // On success the server's AvatarUrl replaces the cached URL, so later fallbacks
                // and other screens use the new picture.
                sp.putString("UserHeadImage", data.AvatarUrl);//更新本地数据
                Glide.with(context).load(path).into(headerImg);
                // Other screens can listen for this event to reload the avatar.
                BusProvider.getBus().post(new ModifyHeadEvent());//更换头像后修改
                break;
        }
    }

    /**
     * These views are assigned by PersonalInfoActivity_ViewBinding and set to null again when it
     * unbinds.
     */
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.nickName_stv)
    SuperTextView nickNameStv;
    @BindView(R.id.email_stv)
    SuperTextView emailStv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    private SharedPref sp;//本地数据存储工具类
    private ProgressView progressView;

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.UserInfoVC_Title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }
}

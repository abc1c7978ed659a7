/*
 * Request body for setting a new password with an SMS code, identified by LoginName and Zone. The
 * constructor fills Language from AppKit and AppId with the fixed string.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 通过短信修改密码
 */
public class ChangePasswordNeedSMSCodeModel {
    public String LoginName;
    public String NewPass;
    public String SMSCode;
    public String Language = "";
    public String AppId = "";
    public String Zone;

    public ChangePasswordNeedSMSCodeModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

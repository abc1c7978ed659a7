/*
 * Request body for a password change carrying the old and new passwords, an SMS code, a login
 * type, an id and a token. The constructor supplies Language and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 修改密码请求体
 */
public class ChangePasswordRequestModel {
    public String OldPass;
    public String NewPass;
    public String SMSCode;
    public int LoginType;
    public int Id;
    public String Language = "";
    public String Token;
    public String AppId = "";

    public ChangePasswordRequestModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

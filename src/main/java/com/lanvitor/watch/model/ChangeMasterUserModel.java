/*
 * Request body naming a device, its user and a new user. ChangeType starts at -1 until set, and
 * the constructor fills only Language; there is no AppId field.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 改变电话管理者账号
 */
public class ChangeMasterUserModel {
    public int UserId;
    public int DeviceId;
    public int ChangeType = -1;
    public int NewUserId;
    public String Language = "";


    public ChangeMasterUserModel() {

        Language = AppKit.GetLanguage();
    }
}

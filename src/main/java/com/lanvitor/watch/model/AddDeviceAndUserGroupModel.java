/*
 * Request body for linking a device to a user, with relation name, phone and info. The constructor
 * fills Language from AppKit and sets the fixed AppId, leaving the ids and relation fields to the
 * caller.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 新增设备到用户组
 */
public class AddDeviceAndUserGroupModel {
    public int UserId;
    public int DeviceId;
    public String Info;
    public String RelationName;
    public String RelationPhone;
    public String Language="";
    public String AppId="";
    public AddDeviceAndUserGroupModel() {
        Language= AppKit.GetLanguage();
        AppId = "218";
    }
}

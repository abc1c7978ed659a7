/*
 * Request body that asks whether a serial number is already tied to a user. Language and AppId are
 * filled at construction.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 检测设备是否已添加到列表
 */
public class CheckDeviceModel {
    public String Language = "";
    public String AppId = "";
    public String SerialNumber;
    public int UserId;

    public CheckDeviceModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

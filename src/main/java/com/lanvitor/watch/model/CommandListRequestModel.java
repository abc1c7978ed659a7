/*
 * Request body for a device's command list. DeviceId stays at -1 until the caller sets it, Token
 * starts empty and IsNewCmdFormat is 1.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 指令列表请求体
 */
public class CommandListRequestModel {
    public int DeviceId;
    public String Language = "";
    public String Token = "";
    public int IsNewCmdFormat;

    public CommandListRequestModel() {
        DeviceId = -1;
        Language = AppKit.GetLanguage();
        Token = "";
        IsNewCmdFormat = 1;
    }

}

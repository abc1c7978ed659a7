/*
 * Command for a device: device model, command code and parameters as text. IsNewCmdFormat stays -1
 * until set.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class SendCommandModel {

    public int UserId;
    public int DeviceId;
    public String DeviceModel;
    public String CmdCode;
    public String Params;
    public int IsNewCmdFormat = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

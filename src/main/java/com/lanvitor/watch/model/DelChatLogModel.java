/*
 * Request body for deleting chat log entries, naming a user, a device Imei, a chat type and a
 * DelTime string. The constructor sets Language and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 删除聊天
 */
public class DelChatLogModel {
    public int UserId;
    public String DelTime;
    public String Imei;
    public int ChatType;
    public String Language = "";
    public String Token;
    public String AppId = "";

    public DelChatLogModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

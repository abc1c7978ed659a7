/*
 * Request body for sending a text chat message to the device named by SerialNumber. The
 * constructor fills Language, AppId and a TimeOffset taken from ToolsClass.GetTimeZone, while
 * Content, Token and ChatType, which starts at 0, come from the caller.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

/**
 * @note 文本聊天请求参数
 */
public class ChatTextModel {

    public String Language = "";
    public String Token;
    public double TimeOffset = 0;
    public String AppId = "";
    public String SerialNumber;
    public String Content;
    public int ChatType = 0;

    public ChatTextModel() {
        Language = AppKit.GetLanguage();
        TimeOffset = ToolsClass.GetTimeZone();
        AppId = "218";
    }
}

/*
 * Request to send a code to LoginName, where codeType defaults to 1.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class SendCodeForEmailRequestModel {

    public int codeType = 1;
    public String LoginName;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";

}

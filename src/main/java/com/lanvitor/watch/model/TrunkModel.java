/*
 * Request naming one device together with a token, the language and AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class TrunkModel  {
    public int DeviceId;
    public String Token;
    public String Language= AppKit.GetLanguage();
    public String AppId = "218";
}

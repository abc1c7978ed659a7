/*
 * Request for the share list of one device; DeviceId stays -1 until set.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class ShareListRequestModel {

    public String Token;
    public int DeviceId=-1;
    public String Language= AppKit.GetLanguage();
    public String AppId = "218";


}

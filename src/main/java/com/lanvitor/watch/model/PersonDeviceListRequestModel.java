/*
 * Request for a user's device list. MapType comes from Constant, while TimeOffset and Language are
 * read when the object is constructed.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class PersonDeviceListRequestModel {

    public int UserId;
    public String LastTime;
    public int GroupId=0;
    public String MapType = Constant.MapType;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

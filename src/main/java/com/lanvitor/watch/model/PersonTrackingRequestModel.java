/*
 * Request for one device of a user, with time offset, map type and language captured when the
 * object is built.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class PersonTrackingRequestModel {

    public int UserId;
    public int DeviceId;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";

}

/*
 * Request body for one device's sleep data between StartTime and EndTime. The constructor fills
 * Language from AppKit, TimeOffset from ToolsClass.GetTimeZone and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class HealthSleepRequestModel {

    public String Language = "";
    public double TimeOffset = 0;
    public String AppId = "";
    public String Token;
    public int DeviceId;
    public String StartTime;
    public String EndTime;

    public HealthSleepRequestModel() {

        Language = AppKit.GetLanguage();
        TimeOffset = ToolsClass.GetTimeZone();
        AppId = "218";
    }
}

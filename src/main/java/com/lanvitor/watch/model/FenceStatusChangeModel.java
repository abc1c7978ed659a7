/*
 * Request body that sets InUse for one fence on a device. The constructor fills Language, AppId
 * and a TimeOffset from ToolsClass.GetTimeZone, and the rest comes from the caller.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class FenceStatusChangeModel {
    public String Language = "";
    public double TimeOffset = 0;
    public String AppId = "";
    public int FenceId;
    public int DeviceId;
    public boolean InUse;
    public String Token;

    public FenceStatusChangeModel() {
        Language = AppKit.GetLanguage();
        TimeOffset = ToolsClass.GetTimeZone();
        AppId = "218";
    }
}

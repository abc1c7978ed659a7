/*
 * Body for device health thresholds, holding heart rate limits and two blood min/max pairs
 * alongside State and Message fields. The constructor fills Language, AppId and TimeOffset, while
 * DeviceId stays -1 and every limit stays 0 until the caller sets them. State is a double here,
 * unlike the int State used by most models.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

/**
 * @note    设备设置
 */
public class HealthInfoConfigModel {
    public int DeviceId = -1;
    public String Language = "";
    public double TimeOffset = 0;
    public String AppId = "";
    public int MaxBlood = 0;
    public int MaxBloodTwo = 0;
    public int MaxHeartRate = 0;
    public double State = 0;
    public int MinHeartRate = 0;
    public int MinBlood = 0;
    public int MinBloodTwo = 0;
    public String Message = "";

    public HealthInfoConfigModel() {
        Language = AppKit.GetLanguage();
        TimeOffset = ToolsClass.GetTimeZone();
        AppId = "218";
    }
}

/*
 * Request body for one device's steps on a given Date. The constructor stores the time zone offset
 * as a string by concatenation and takes Language from ToolsClass.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.ToolsClass;

/**
 * @note  获取设备一天的步数
 *
 */
public class HealthDayStepRequestModel {
    public String Token;
    public String Imei;
    public String Date;
    public String TimeOffset;
    public String Language;
    public String AppId;

    public HealthDayStepRequestModel() {
        TimeOffset = "" + ToolsClass.GetTimeZone();
        Language = ToolsClass.GetLanguage();
        AppId = "218";
    }
}

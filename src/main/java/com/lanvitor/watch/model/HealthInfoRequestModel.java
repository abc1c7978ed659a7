/*
 * Request body for a device's latest health data. The constructor takes Language and the time
 * offset from ToolsClass and sets the fixed AppId, leaving DeviceId at -1.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.ToolsClass;

/**
 * @note  最新数据模型请求
 */
public class HealthInfoRequestModel {
    public int DeviceId = -1;

    public double TimeOffset = 0;
    public String Language = "";
    public String AppId = "";

    public HealthInfoRequestModel() {
        Language = ToolsClass.GetLanguage();
        AppId = "218";
        TimeOffset = ToolsClass.GetTimeZone();
    }
}

package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class HistoryRequestModel {

    public int DeviceId;
    public String StartTime;
    public String EndTime;
    public int SelectCount;
    public String MapType;
    public String Language= AppKit.GetLanguage();
    public String AppId = "218";
    public int PositionType; //0 原始，1 去飘，2 纠偏
    /**
     * ShowLbs and ShowWifi default to 0, meaning not shown, unless set to 1.
     */
    public int ShowLbs; //显示基站 0 不显示，1 显示
    public int ShowWifi; //显示WiFi	0 不显示，1 显示
}

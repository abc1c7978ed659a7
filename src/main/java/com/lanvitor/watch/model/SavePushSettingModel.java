/*
 * Push notification settings in which push, sound, vibration and all-day are on by default.
 * StartTime and EndTime are HH:mm text, preset to 08:00 and 22:00.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class SavePushSettingModel {
    public boolean IsPush = true;
    public boolean Sound = true;
    public boolean Shock = true;
    public boolean AllDayPush = true;
    public String StartTime = "08:00";
    public String EndTime = "22:00";
    public int LoginType;
    public String Token;
    public int Id;
    public int Client;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

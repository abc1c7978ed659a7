/*
 * Picture query by type, paged with DayPerPage and bounded by MinDate, plus device, token,
 * language and AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class PictureRequestModel {

    public int UserId;
    public int Type;
    public int DayPerPage;
    public String MinDate;
    public String Imei;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
    public String Token;
}

/*
 * Request body for one device's pictures by Imei, paged by DayPerPage and a MinDate string;
 * Language and AppId are set at construction.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 获取图片
 */
public class GetPictureModel {
    public int UserId;
    public String Imei;
    public String Token;
    public int DayPerPage;
    public String MinDate;
    public String Language = "";
    public String AppId = "";


    public GetPictureModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

/*
 * Request body carrying a latitude and longitude pair. The constructor fills Language from AppKit
 * and sets AppId to the fixed string.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note   获取地址请求参数
 */
public class AddressRequestModel {
    public double Lat;
    public double Lng;
    public String Language = "";
    public String AppId = "";

    public AddressRequestModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

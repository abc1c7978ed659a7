/*
 * Paged request for a device's photo files. PageNo starts at 1 and PageSize at 5, so the first
 * call asks for five files. MapType, Language and AppId are set at construction, and each getter
 * and setter works on the public field directly, so setLanguage or setAppId replaces those
 * defaults.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.utils.AppKit;

public class PhotoFileListByTimeRequestModel {

    public int UserId;
    public int Type;
    public String Imei;
    public String Token;
    /**
     * The value of Constant.MapType is copied when the object is built, so a later reassignment of
     * that constant does not reach requests that already exist.
     */
    public String MapType = Constant.MapType;
    public int PageSize=5;
    public int PageNo=1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";

    public String getImei() {
        return Imei;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getMapType() {
        return MapType;
    }

    public void setMapType(String MapType) {
        this.MapType = MapType;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int PageNo) {
        this.PageNo = PageNo;
    }
}

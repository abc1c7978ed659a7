package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * Request body for one page of alerts. Paging starts at page 1 with 20 entries per page, and
 * Language and AppId come from field initialisers.
 */
public class ExceptionMessageListRequestModel {
    public int UserID;
    public String DataCode;
    public String Token;
    public int TypeID;
    public String Exclude;
    public int PageNo = 1;
    public int PageCount = 20;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
    public int Id;
}

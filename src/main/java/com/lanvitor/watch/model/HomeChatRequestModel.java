/*
 * Paged chat query in which pageNo starts at 1 and pageCount at 10, so the first call asks for ten
 * entries.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class HomeChatRequestModel {

    public String Start;
    public String End;
    public int UserId;
    public int pageCount=10;
    public boolean GetTop;
    public int pageNo=1;
    public String Imei;
    /**
     * ChatType stays -1 unless a caller picks a chat type.
     */
    public int ChatType=-1;
    public int FileType;//Type

    public String Language=AppKit.GetLanguage();
    public String AppId = "218";
}

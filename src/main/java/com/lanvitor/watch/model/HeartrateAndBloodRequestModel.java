/*
 * Request for health readings between Start and End. TimeOffset, Language and AppId are filled in
 * when the object is created.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class HeartrateAndBloodRequestModel {

    public String Start;
    public String End;
    /**
     * Stays -1 unless a caller sets a type before sending.
     */
    public int TypeId=-1;
    public String Imei;
    public String Token;
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

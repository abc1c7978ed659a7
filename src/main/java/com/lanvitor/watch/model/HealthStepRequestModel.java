/*
 * Holds the query for one device's step records between StartDate and EndDate. Every value is kept
 * as a String, and the time zone and language are read when the object is constructed.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.ToolsClass;

public class HealthStepRequestModel {
    public String Imei="";
    public String StartDate="";
    public String EndDate="";
    /**
     * Appending an empty string turns the numeric zone offset into text, so an offset of 8.0 is
     * sent as "8.0".
     */
    public String TimeOffset= ToolsClass.GetTimeZone()+"";
    public String Token="";
    public String Language =ToolsClass.GetLanguage();
    public String AppId = "218";

}

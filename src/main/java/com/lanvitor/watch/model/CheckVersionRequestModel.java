/*
 * Request body for an update check. Unlike most models here it takes Language from ToolsClass
 * rather than AppKit, and its constructor sets AppSystem to 1.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.ToolsClass;

public class CheckVersionRequestModel {

    public String Language = "";
    public String AppId = "";
    public int AppSystem = 0;
    public String VersionNo = "";

    public CheckVersionRequestModel() {
        Language = ToolsClass.GetLanguage();
        AppId = "218";
        AppSystem = 1;
    }
}

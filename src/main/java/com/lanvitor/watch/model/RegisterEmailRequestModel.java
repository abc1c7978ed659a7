/*
 * Registration or code request carrying name, passwords, SMS code and code type. Zone defaults to
 * "+86", and the time offset and language are read at construction.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;
import com.lanvitor.watch.utils.ToolsClass;

public class RegisterEmailRequestModel {

    public String Username;
    public String Password;
    public String LoginName;
    public String Zone = "+86";
    public String SMSCode;
    public String NewPass;
    public int codeType;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

/*
 * Holds a user's profile as exchanged with the server; numeric fields start at -1, and the
 * language is read from AppKit when the object is built.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class UserInfoModel {
	
    public int UserId = -1;
    public String Username;
    public String LoginName;
    public String CellPhone;
    public String Email;
    public String Gender;
    public int DeviceCount = -1;
    public String Avatar;
    public String CodeUrl;
    public String Timezone;
    public String ThirdID;
    public int ThirdType = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";

}

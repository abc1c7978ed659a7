/*
 * Login request in which name, password and RegId start as empty text, and the language is read
 * when the object is built.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class LoginModel extends BaseModel {

    public int LoginType;
    public String Name="";
    public String AppId="218";
    public String Pass = "";
    public String Language = AppKit.GetLanguage();
    public String RegId = "";
}

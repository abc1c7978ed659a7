/*
 * Sign-up request with account, device serial, contact data, zone and SMS code. The Third fields
 * carry a linked third-party account's id, image, name and type.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class RegisterRequestModel {
     public String Username;
     public String Password;
     public String LoginName;
     public String SerialNumber;
     public String Contact;
     public String ContactPhone;
     public String Email;
     public String Zone;
     public String SMSCode;
     public String Language = AppKit.GetLanguage();
     public String AppId = "218";
     public String ThirdID;
     public String ThirdImg;
     public String ThirdName;
     public int ThirdType;
}

/*
 * Request for uploading a voice message to a device identified by SerialNumber. Its string fields
 * start empty, the language is taken from AppKit at construction, and the app id is fixed to the
 * same value the other models use.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class VoiceUploadModel {

    public String SerialNumber = "";
    public int Long;
    public String VoiceTime = "";
    public String Command = "";
    public String IdentityID = "";
    public int UserId;
    public int ChatType;
    public int ContentType;
    public String Token;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";

    @Override
    public String toString() {
        // Command is printed as a fixed placeholder instead of its content, so logging this object
        // never includes the command payload.
        return "VoiceUploadModel{" +
                "SerialNumber='" + SerialNumber + '\'' +
                ", Long=" + Long +
                ", VoiceTime='" + VoiceTime + '\'' +
                ", Command='" + "太长不给你看" + '\'' +
                ", IdentityID='" + IdentityID + '\'' +
                ", UserId=" + UserId +
                ", ChatType=" + ChatType +
                ", ContentType=" + ContentType +
                ", Token='" + Token + '\'' +
                ", Language='" + Language + '\'' +
                ", AppId='" + AppId + '\'' +
                '}';
    }
}

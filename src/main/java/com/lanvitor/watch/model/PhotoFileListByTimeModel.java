/*
 * One media file entry: ids, owner, URL, creation time, text content, length, read flag and two
 * coordinate pairs. Each listed field is public and also has a getter and setter that read or
 * write it directly, so both paths see the same value.
 */
package com.lanvitor.watch.model;

public class PhotoFileListByTimeModel {

    public int FileId;
    public String SerialNumber;
    public String FileUrl;
    public String Created;
    public int SourceType;
    public int Type;
    public String Content;
    /**
     * Long is an int field named like the wrapper class. Inside this class the name means the
     * field, which lets setLong assign it without this.
     */
    public int Long;
    /**
     * Address is the only field with an initial value, empty text; the other references start as
     * null.
     */
    public String Address="";
    public boolean IsRead;
    public String IdentityID;
    public String Avatar;
    public int UserId;
    /**
     * Coordinates are kept as strings, so they must be parsed before any arithmetic.
     */
    public String Lat;
    public String Lng;
    public String OLat;
    public String OLng;

    public int getFileId() {
        return FileId;
    }

    public void setFileId(int FileId) {
        this.FileId = FileId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String Created) {
        this.Created = Created;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getLong() {
        return Long;
    }

    /**
     * The parameter is called aLong so that it does not share the field's name.
     */
    public void setLong(int aLong) {
        Long = aLong;
    }

    /**
     * The boolean getter adds an "is" prefix to the field name IsRead, giving isIsRead.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String IdentityID) {
        this.IdentityID = IdentityID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public String getOLat() {
        return OLat;
    }

    public void setOLat(String OLat) {
        this.OLat = OLat;
    }

    public String getOLng() {
        return OLng;
    }

    public void setOLng(String OLng) {
        this.OLng = OLng;
    }
}

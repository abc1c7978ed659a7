/*
 * One request entry in which numbers start at -1 and text at empty, so unset values are easy to
 * tell apart; isDelete starts as false.
 */
package com.lanvitor.watch.model;

public class RequestListModel {

    public int DeviceId = -1;
    public int UserId = -1;
    public String UserName = "";
    public int RequestId = -1;
    public int Status = -1;
    public String Created = "";
    public String Info = "";
    public String Nickname = "";
    public String Avatar = "";
    public int TypeId = -1;
    public boolean isDelete = false;
}

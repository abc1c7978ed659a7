/*
 * One operation log entry: the user, the device and IMEI, the operation text and type, and the
 * creation time.
 */
package com.lanvitor.watch.model;

public class LogListModel {
    public String CreateTime;
    public int DeviceId;
    public String IMEI;
    public String Operation;
    public int OperationType;
    public int UserId;
    public int Id;


}

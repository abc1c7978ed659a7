/*
 * Serializable description of one fence, used both in GeofenceListModel and GeofenceRequestModel.
 * By default it has id 0, radius 100, FenceType 1 and AlarmType 3, its coordinates are the strings
 * "0.0", it is not in use and DeviceId is -1.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class GeoFenceModel implements Serializable {
    public int FenceId = 0;
    public String FenceName = "";
    public String Latitude = "0.0";
    public String Longitude = "0.0";
    public int Radius = 100;
    public int FenceType = 1;
    public int AlarmType = 3;
    public Boolean IsDeviceFence = false;
    public String Address = "";
    public String StartTime = "";
    public String EndTime = "";
    public Boolean InUse = false;
    public int DeviceId = -1;
}

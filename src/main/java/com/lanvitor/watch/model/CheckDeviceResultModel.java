/*
 * Response to a device check, carrying a state, a message, the device identity, model details and
 * a NeedPhone flag.
 */
package com.lanvitor.watch.model;

/**
 * @note  验证设备是否存在返回数据
 */
public class CheckDeviceResultModel extends BaseModel {
    public boolean NeedPhone;
    public int DeviceType;
    public int DeviceId;
    public String Message;
    public int State;
    public int Model;
    public String ModelName;
    public String SN;
}

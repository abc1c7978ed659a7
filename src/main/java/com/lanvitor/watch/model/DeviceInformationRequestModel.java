/*
 * Request body naming a device and a user, with both ids starting at -1.
 */
package com.lanvitor.watch.model;

/**
 * @note 获取设备信息
 */
public class DeviceInformationRequestModel {
    public int DeviceId = -1;
    public int UserId = -1;
}

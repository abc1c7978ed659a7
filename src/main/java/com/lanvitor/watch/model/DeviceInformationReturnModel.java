/*
 * Response wrapper whose Item starts as an empty DeviceInformationModel rather than null. State
 * starts at -1, and Language and AppId are set by field initialisers.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

import java.io.Serializable;

public class DeviceInformationReturnModel extends BaseModel implements Serializable {
    public DeviceInformationModel Item = new DeviceInformationModel();
    public int State = -1;
    public String Language = AppKit.GetLanguage();
    public String AppId = "218";
}

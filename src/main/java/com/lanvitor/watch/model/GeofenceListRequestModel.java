/*
 * Request body for a device's fence list. The constructor copies Constant.MapType as it stands at
 * construction time and sets Language and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.utils.AppKit;

public class GeofenceListRequestModel {
    public String Language = "";
    public String AppId = "";
    public String MapType = "";
    public int DeviceId;

    public GeofenceListRequestModel() {
        MapType = Constant.MapType;
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

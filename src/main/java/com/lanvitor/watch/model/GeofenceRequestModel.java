/*
 * Request body that wraps one GeoFenceModel, created with its defaults, plus MapType copied from
 * Constant at construction, Language and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.utils.AppKit;

public class GeofenceRequestModel {
    public String Language = "";
    public String AppId = "";
    public String MapType = "";

    public GeoFenceModel Item = new GeoFenceModel();

    public GeofenceRequestModel() {
        MapType = Constant.MapType;
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

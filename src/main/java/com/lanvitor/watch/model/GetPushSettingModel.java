/*
 * Request body with a login type and an id, both set to 0 by the constructor.
 */
package com.lanvitor.watch.model;

public class GetPushSettingModel {
    public int LoginType;
    public int Id;

    public GetPushSettingModel() {
        Id = 0;
        LoginType = 0;
    }
}

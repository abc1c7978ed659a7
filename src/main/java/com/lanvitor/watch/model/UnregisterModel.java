/*
 * Account removal data in which Language, TimeOffset and AppId get no default, so they must be set
 * before use. TimeOffset is a long here.
 */
package com.lanvitor.watch.model;

public class UnregisterModel extends BaseModel {

    public long UserId;
    public String Language;
    public long TimeOffset;
    public String AppId;

}

/*
 * Request body that names messages through an Ids string and a TypeId. It extends BaseModel, and
 * its constructor sets Language and AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 删除消息请求体
 */
public class DelMessageModel extends BaseModel {
    public String Ids;
    public String Language = "";
    public int TypeId;
    public String Token;
    public String AppId = "";

    public DelMessageModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

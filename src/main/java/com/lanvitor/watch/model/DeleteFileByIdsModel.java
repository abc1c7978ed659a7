/*
 * Request body listing the files to delete in a single FileIds string, along with a token,
 * Language and the fixed AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

/**
 * @note 按id删除文件请求体
 */
public class DeleteFileByIdsModel {
    public String FileIds;
    public String Language = "";
    public String Token;
    public String AppId = "";

    public DeleteFileByIdsModel() {
        Language = AppKit.GetLanguage();
        AppId = "218";
    }
}

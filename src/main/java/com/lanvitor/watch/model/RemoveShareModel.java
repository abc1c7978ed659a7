/*
 * Request to remove a device share from a user. UserGroupId defaults to 0, and the language is
 * read at construction.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.ToolsClass;

public class RemoveShareModel {

    public String Token;
    public int UserId;
    public int UserGroupId=0;
    public int DeviceId;
    public String Language= ToolsClass.GetLanguage();
    public String AppId = "218";
}

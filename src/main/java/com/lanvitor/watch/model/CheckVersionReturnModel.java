/*
 * Update check result in which HasNewVersion starts false, DownloadUrl starts empty and State
 * starts at -1.
 */
package com.lanvitor.watch.model;

/**
 * @note 检测升级数据模型
 */
public class CheckVersionReturnModel extends BaseModel {
    public Boolean HasNewVersion = false;
    public String DownloadUrl = "";
    public int State=-1;
}

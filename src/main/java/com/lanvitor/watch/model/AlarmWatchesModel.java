/*
 * One reminder entry, Serializable so the whole entry can go through Java serialization. isCheck
 * is a Boolean wrapper that defaults to false, and IsEnable starts at 1.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

/**
 * @note 提醒-数据对象
 */
public class AlarmWatchesModel implements Serializable {
    public String Name = "";
    public String Time = "";
    public int Type = 0;
    public String Weeks = "";
    public int IsEnable = 1;
    public int BellType = 0;
    public Boolean isCheck = false;

}

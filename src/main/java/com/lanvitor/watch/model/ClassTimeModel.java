/*
 * Serializable class-time block with its times and weeks held as strings; MainSwitch defaults to
 * the string "0", not a number.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

/**
 * @note 上课禁用-数据模型
 */
public class ClassTimeModel implements Serializable {
    public String StartTime = "";
    public String EndTime = "";
    public String Weeks = "";
    public String MainSwitch = "0";
}

/*
 * Device threshold settings response holding two blood min/max pairs and a heart rate range, all
 * defaulting to 0.
 */
package com.lanvitor.watch.model;

/**
 * @note  获取设备设置的数据
 */
public class HealInfoModel extends BaseModel {
    public int MaxBlood = 0;
    public int MinBlood = 0;
    public int MaxBloodTwo = 0;
    public int MinBloodTwo = 0;
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;

}

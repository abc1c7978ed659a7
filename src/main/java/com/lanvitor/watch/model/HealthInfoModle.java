/*
 * Latest health readings for one device: heart rate, blood pressure, blood oxygen, temperature,
 * sleep, steps, distance and energy, with update time strings for several measures. DeviceId and
 * State start at -1 and the time strings start empty, except BloodOxygenTime, which has no
 * initialiser and starts null.
 */
package com.lanvitor.watch.model;

/**
 * @note 最新数据
 */
public class HealthInfoModle extends BaseModel {
    public String HealthBloodTime="";

    public int DeviceId = -1;
    public String SerialNumber = "";
    public int HeartRate;
    public String LastUpdateTime = "";
    public int BloodMax;
    public String BloodOxygenTime;
    public String HealthHeartTime = "";
    public int BloodOxygen;
    public int BloodMin;
    public float Temperature;
    public float SleepAll;
    public int Step;
    public String HealthTempTime = "";
    public float LightSleep;
    public float DeepSleep;
    public float Distance;
    public float Energy;
    public int State=-1;
    public String Note = "";
}

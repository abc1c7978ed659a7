/*
 * Serializable lower and upper bounds for heart rate, systolic pressure and diastolic pressure,
 * preset to 60–100, 90–140 and 60–90.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class HeartRateSettingModel implements Serializable {
    public int HeartStart=60;
    public int HeartEnd=100;
    public int SystolicStart=90;
    public int SystolicHeartEnd=140;
    public int DiastolicStart=60;
    public int DiastolicEnd=90;
}

/*
 * Serializable heart rate sampling setting: an interval that defaults to 300, plus an on/off
 * switch that starts at 0.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class HeartRateIntervalModel implements Serializable {
    public int TimeInterval=300;
    public int Switch=0;//关闭和开启 1 开启


}

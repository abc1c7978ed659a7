/*
 * Sleep response with State, Message, a step count and a list of sleep periods. Each period gives
 * start and end strings, total, deep and light durations in seconds, and Wake and Roll values.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class HealthSleepModel extends BaseModel {
    public String Message = "";
    public int State;
    public int StepCount;
    public List<SleepItemsBean> SleepItems;

    public static class SleepItemsBean {
        public String StartTime = "";
        public String EndTime = "";
        public int TotalSec;
        public int DeepSleepSec;
        public int LightSleepSec;
        public String Imei;
        public int Wake;
        public int Roll;
        public String LastUpdated;
    }

}

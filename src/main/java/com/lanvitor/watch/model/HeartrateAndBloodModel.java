/*
 * Response carrying the latest heart rate and blood pressure as text, plus a list of timed
 * readings. Each reading pairs Shrink and Diastolic values with blood sugar, heartbeat, steps and
 * temperature.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel {

    public String Blood;//血压
    public int State;
    public String HeartRate;//心率
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public float BloodSugar;
        public int Heartbeat;
        public int Steps;
        public float Temperature;
        public String LastUpdate;
        public float Shrink;
        public float Diastolic;
    }
}

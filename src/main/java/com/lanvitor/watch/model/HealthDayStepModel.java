/*
 * One day's step summary, with the totals kept as strings and hourly items in which steps are ints
 * while distance and Cariello are floats.
 */
package com.lanvitor.watch.model;

import java.util.List;

/**
 * @note 手表一天的步数数据
 */
public class HealthDayStepModel extends BaseModel {
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Hour;
        public int Steps;
        public float Distance;
        public float Cariello;
    }

}

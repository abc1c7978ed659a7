/*
 * Step history response with the totals kept as strings and dated items in which steps are ints
 * while distance and Cariello are floats.
 */
package com.lanvitor.watch.model;

import java.util.List;

/**
 * @note 手表步数
 */
public class HealthStepModel extends BaseModel {
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String Date;
        public int Steps;
        public float Distance;
        public float Cariello;
    }

}

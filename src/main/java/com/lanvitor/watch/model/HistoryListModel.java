/*
 * Response for a track history: a count, the last point reference, and a list of points with
 * position, speed, course, battery and stop data.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class HistoryListModel extends BaseModel {

    public String LastDeviceUtcDate;
    public int LastLocationId;
    public int State;
    public int ItemsCount;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int Battery;
        public int Course;
        public int DataType;
        public String Icon;
        public int IsStop;
        public double Lat;
        public int LocationId;
        public double Lng;
        public float Speed;
        public int StopTime;
        public String StopTimeStr;
        public String Time;
    }

}

/*
 * One page of alert messages: Total, Page and State, plus a list of entries. Each entry describes
 * an alert for one device with names, two coordinate pairs, dates, address and fence references.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;
import java.util.List;

/**
 * @note 消息列表
 */
public class ExceptionMessageListModel extends BaseModel {

    public int Total;
    public int Page;
    public int State;
    public List<ItemsBean> Items;

    /**
     * Serializable on its own, while the outer page model is not, so single entries can be
     * serialized separately; isDelete starts false.
     */
    public static class ItemsBean implements Serializable {
        public boolean isDelete=false;//本地删除
        public int ExceptionID;
        public int NotificationType;
        public int DeviceID;
        public String SerialNumber;
        public String ModelName;
        public String DeviceName;
        public String ExceptionName;
        public double OLat;
        public double OLng;
        public double Lat;
        public double Lng;
        public String Message;
        public String DeviceDate;
        public String CreateDate;
        public String Avatar;//头像
        public String Address;//地址
        public String Nickname;
        public int Deleted;
        public int FenceNo;//围栏编号

        public int GeoFenceID;
        public String GeoName;
    }
}

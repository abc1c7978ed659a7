/*
 * Response listing who shares a device. Each entry has user, device, group and relation data, plus
 * admin, default and SOS flags.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class ShareListModel extends BaseModel {

    public String Message;
    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int UserId;
        public String Username;
        public int DeviceId;
        public String SerialNumber;
        public String Nickname;
        public String LoginName;
        public boolean IsSos;
        public String RelationName;
        public String RelationPhone;
        public String Avatar;
        public int UserGroupId;
        public String GroupName;
        public boolean IsAdmin;
        public boolean IsDefault;
        public String Phone;
        public String DeviceName;


    }
}

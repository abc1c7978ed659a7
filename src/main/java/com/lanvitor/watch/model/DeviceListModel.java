/*
 * Response listing devices along with exception and message counters. Each device is an ItemsBean
 * holding its status, position, battery, health and fence settings and a list of third-party video
 * entries. Every class here implements Serializable, so a whole ItemsBean, nested beans included,
 * can pass through Java serialization. getRyClientId and ryVCallSupport scan ThirdVideoList with
 * the same test, ThirdType equal to 3.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;
import java.util.List;

public class DeviceListModel extends BaseModel implements Serializable {
    public String Message = "";

    public int ExceptionCount;
    public int MessageCount;
    public int State;
    public List<ThirdVideoBean> ThirdVideo;
    public List<ItemsBean> Items;


    /**
     * Top-level third-party video accounts, kept apart from each device's ThirdVideoList; the ids
     * start at -1 and the strings start empty.
     */
    public static class ThirdVideoBean implements Serializable {
        public int Id = -1;
        public int UserId = -1;
        public String ThirdType = "";
        public String ThirdUserName = "";
        public String ThirdUserPwd = "";
        public String ThirdUserId = "";
    }

    public static class ItemsBean implements Serializable {
        /**
         * May be null or empty; both lookup methods below check for that before scanning.
         */
        public List<ThirdPartyBean> ThirdVideoList;
        public int Id;
        public String SerialNumber;
        public int Model;
        public String Name;
        public int IsActivation;
        public String ActiveDate;
        public String ExpireDate;
        public int Status;
        public String Type;
        public int TypeValue;
        public String Sim;
        public String IMSI;
        public int Battery;
        public int Steps;
        public int Signal;
        public int Satellite;
        public int PositionType;
        public double Speed;

        public double Course;
        public double Latitude;
        public double Longitude;
        public double OLat;
        public double OLng;
        public int WatchUserCount;
        public int Openlamp;
        public String Avatar;
        public String Icon;
        public int Radius;
        public String NickName;
        public int MarkerColor;
        public String Functions;
        public String HomeFx;
        public int UserGroupId;
        public String DeviceUtcTime;
        public int DeviceType;
        public HealthConfigBean HealthConfig;
        public FenceConfigBean FenceConfig;
        public String LastCommunication;
        public String MainPhone;
        public String KSoftVersion;
        public String Protocol;
        public boolean SimChange;
        public boolean IllegalSim;
        public String SaleServiceName;
        public String SaleServiceInfo;
        public String SaleServicePhone;
        public String AfterSaleService;
        public String DeviceParams;
        public int WechatType;
        public int OriginalUserId;
        public boolean IsShared;
        public int VaildateDays;
        public boolean IsNetCall;
        public boolean IsMonitor;
        public boolean QuickListen;
        public boolean Wear;
        public boolean NewVer;
        public int NewVoiceCount;


        /**
         * Per-device flags, one boolean for each health measure, all false unless set.
         */
        public static class HealthConfigBean implements Serializable  {
            public boolean HeartRate;
            public boolean BloodOxygen;
            public boolean Sleep;
            public boolean Step;
            public boolean BloodSugar;
            public boolean BloodPressure;

        }

        /**
         * Scans the list in order and returns the ClientId of the first entry whose ThirdType is
         * 3. For example, entries typed 1, then 3 with ClientId "a", then 3 with "b" give "a". A
         * null list, an empty list or no match gives null, while a match whose ClientId was never
         * set gives the default empty string.
         */
        public String getRyClientId() {
            if (ThirdVideoList != null && !ThirdVideoList.isEmpty()) {
                for(int i = 0; i < ThirdVideoList.size(); ++i) {
                    ThirdPartyBean videoBean = ThirdVideoList.get(i);
                    if (videoBean.ThirdType == 3) {
                        return videoBean.ClientId;
                    }
                }
            }

            return null;
        }

        /**
         * Same scan as getRyClientId, but it only reports whether an entry with ThirdType 3
         * exists, so it returns true even when that entry's ClientId is empty.
         */
        public boolean ryVCallSupport() {
            if (ThirdVideoList != null && !ThirdVideoList.isEmpty()) {
                for(int i = 0; i < ThirdVideoList.size(); ++i) {
                    ThirdPartyBean videoBean = ThirdVideoList.get(i);
                    if (videoBean.ThirdType == 3) {
                        return true;
                    }
                }
            }

            return false;
        }
        public static class FenceConfigBean implements Serializable  {

            public String AlarmType;
            public int Maximum;
            public boolean Period;
            public boolean IsNeedSwitch; //电子护栏需开关


        }
        /**
         * ThirdType starts at -1, so an entry whose type was never set never passes the test for
         * 3.
         */
        public static class ThirdPartyBean implements Serializable {
            public int ThirdType=-1;
            public String ClientId="";
        }
    }
}

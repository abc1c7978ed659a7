/*
 * Response for the devices a user tracks, with exception and message counts and one entry per
 * device. Each entry mixes status data such as battery, signal, satellites, activation and expiry
 * with the last position, speed and course. It also holds nested health and fence settings, plus
 * display data such as icon, avatar and marker color.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class PersonTrackingModel extends BaseModel {

    public String Message;
    public int State;
    public int ExceptionCount;
    public int MessageCount;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int Id;
        public String SerialNumber;
        public int VaildateDays;
        public String ActiveDate;
        public String ExpireDate;
        public int IsActivation;
        public String LastCommunication;
        public int Status;
        public int Model;
        public String KSoftVersion;
        public boolean IllegalSim;
        public boolean SimChange;
        public String Name;
        /**
         * NickName defaults to empty text while Name has no default, so only NickName reads as ""
         * when unset.
         */
        public String NickName = "";
        public String Sim;
        public String MainPhone;
        public int PositionType;
        public int Battery;
        public int Signal;
        public int Satellite;
        public int Speed;
        public String Protocol;
        public boolean IsMonitor;
        public String Functions;
        /**
         * Latitude/Longitude and OLat/OLng are two separate coordinate pairs, both kept as
         * doubles.
         */
        public double Latitude;
        public double Longitude;
        public int Course;
        public String DeviceUtcTime;
        public int Openlamp;
        public String Icon;
        public String Type;
        public int TypeValue;
        public int Steps;
        public HealthConfigBean HealthConfig;
        public String DeviceParams;
        public int NewVoiceCount;
        public int DeviceType;
        public int OriginalUserId;
        public int UserGroupId;
        public int Radius;
        public FenceConfigBean FenceConfig;
        public double OLat;
        public double OLng;
        public String HomeFx;
        public String AfterSaleService;
        public String Avatar;
        public boolean QuickListen;
        public boolean NewVer;
        public int MarkerColor;
        public boolean Wear;
        public boolean IsShared;


        /**
         * On/off flags for heart rate, blood pressure, steps, sleep and blood sugar.
         */
        public static class HealthConfigBean {

            public boolean HeartRate;
            public boolean BloodPressure;
            public boolean Step;
            public boolean Sleep;
            public boolean BloodSugar;
        }

        /**
         * Fence settings: a Maximum count, a switch flag, an alarm type as text and a Period flag.
         */
        public static class FenceConfigBean {

            public int Maximum;
            public boolean IsNeedSwitch;
            public String AlarmType;
            public boolean Period;
        }
    }


}

/*
 * Holds app-wide constants: SDK keys, numeric server state codes, and string key names for stored
 * user, SPString and device values, plus a few mutable static fields shared across the app. App
 * reads the User, SPString and Device keys from SharedPref and writes User.Token. The error and
 * empty-state texts at the end are read from resources through Utils.getApp() once, when the class
 * first loads, so they keep the locale active at that moment. App.onCreate calls Utils.init before
 * anything in it touches this class.
 */
package com.lanvitor.watch;

import com.lanvitor.watch.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

public class Constant {

    /* -------------------------------------初始化APP所需的常量-------------------------------------*/

    //APPID
    public static final  String APPID                 = "YOUR_APPID";
    //APPKEY
    public static final  String APPKEY                = "YOUR_APPKEY";
    /**
     * Passed to RongIM.init in App.thirdPartyCompliance.
     */
    public static final  String RONG_APPKEY           = "YOUR_RONG_APPKEY";
    //用户未登录
    public static final int State_5                   = 5;
    //没有权限操作
    public static final int State_6                   = 6;
    //登录已过期
    public static final int State_7                   = 7;
    //参数工CanBeDeleted=fale时，不能DeleteForce
    public static final int State_10                  = 10;
    //结束
    public static final int State_0                   = 0;
    //失败
    public static final int State_1                   = 1;
    //请求错误
    public static final int State_100                 = 100;
    //推送相关错误
    public static final int State_1000                = 1000;
    //推送已通过微信送达
    public static final int State_1001                = 1001;
    //推送数据请求失败
    public static final int State_1002                = 1002;
    //推送数据反序列化失败
    public static final int State_1003                = 1003;
    //推送终端错误
    public static final int State_1004                = 1004;
    //未知错误：推送筛选
    public static final int State_1005                = 1005;
    //推送预警相关错误
    public static final int State_1100                = 1100;
    //预警：预警设备有效
    public static final int State_1101                = 1101;
    //预警：预警推送有效
    public static final int State_1102                = 1102;
    //预警：群组预警有效
    public static final int State_1103                = 1103;
    //预警未找到：你的账户与设备已绑定
    public static final int State_1105                = 1105;
    //预警数据校验失败
    public static final int State_1106                = 1106;
    //预警：分组这中有设备用分组预警
    public static final int State_1107                = 1107;
    //微信服务器拒绝通信，
    public static final int State_1200                = 1200;
    //设备在线 锁屏界面，只需要处理此异常
    public static final int State_1300                = 1300;
    //设备离线
    public static final int State_1500                = 1500;
    //设备已更换至新用户
    public static final int State_1501                = 1501;
    //GPS前往GPS导航路线失败
    public static final int State_1700                = 1700;
    //GPS个人前往GPS导航路线失败
    public static final int State_1702                = 1702;
    //数据服务器异常
    public static final int State_1800                = 1800;
    //用户电话不存在于Device_Guardian
    public static final int State_1801                = 1801;
    //今天没有活动记录
    public static final int State_1802                = 1802;
    //此日期前没有端点数据
    public static final int State_1803                = 1803;
    //下载离线地图 离线地图不合法
    public static final int State_2001                = 2001;
    //下载离线地图 此次下载离线地图未完成，无法进行下次下载
    public static final int State_2002                = 2002;
    //网络请求异常
    public static final int State_2200                = 2200;
    // open_id不存在，此手机号码被佩戴在其他腕表上
    public static final int State_3700                = 3700;
    //该openid不存在或已经过期
    public static final int State_3701                = 3701;
    // 当前用户名称已经存在
    public static final int State_3800                = 3800;
    // 当前设备已绑定，请勿重复绑定
    public static final int State_3900                = 3900;
    // 当前设备被占用
    public static final int State_4000                = 4000;
    // 当前设备未绑定
    public static final int State_5000                = 5000;
    // 有其他wifi正在使用
    public static final int State_6000                = 6000;

    /* -----------------------------------------登录时返回的信息-----------------------------------------*/

    public static class User {
        /**
         * The only non-final member: App copies the stored Access_Token into it on each resume
         * with a token. The other members are preference key names, not values.
         */
        public static String Token             = "";      //USER当前登录Token
        public static final String UserId      = "UserId";
        public static final String UserName    = "UserName";
        public static final String UserHeadImage  = "UserHeadImage";
        public static final String UserEmail   = "UserEmail";
        public static final String LoginName   = "LoginName";
        public static final String DeviceCount = "DeviceCount";
        /**
         * Key of the stored int that App.setPush compares with LoginType_User and
         * LoginType_Device.
         */
        public static final String LoginType   = "LoginType";
        public static final String Access_Token= "Access_Token";
        public static final String AppDownloadURL = "AppDownloadURL";
        public static final String TimeZone = "TimeZone";
    }
    /**
     * Boxed Integers; comparing them with an int from getInt unboxes them, so == compares values,
     * and 0 doubles as the default for a missing type.
     */
    public  static final Integer LoginType_User = 0;
    public  static final Integer LoginType_Device = 1;

     /* -----------------------------------------APP第一次使用于更新的判断-----------------------------------------*/

    public static class SPString {
        public static final String First_App  = "FirstApp";
        /**
         * App.checkLogin reads the registration ID from this key and asks JPush only when the
         * stored value is empty.
         */
        public static final String JPUSH_REGISTRATION_ID = "JPUSH_REGISTRATION_ID";
    }

    /* -----------------------------------------设备数据相关key-----------------------------------------*/

    public static class Device {
        /**
         * Several keys differ from their field names: DeviceID maps to "Id", IMEI to
         * "SerialNumber" and DeviceHeadImage to "Avatar". App.setPush reads the device ID through
         * the "Id" key.
         */
        public static final String DeviceID       = "Id";
        public static final String Name           = "Name";
        public static final String IMEI           = "SerialNumber";
        public static final String Latitude       = "Latitude";
        public static final String Longitude      = "Longitude";
        public static final String Battery        = "Battery";
        public static final String MainPhone     = "MainPhone";
        public static final String SIM         = "Sim";
        public static final String DeviceParams   = "DeviceParams";
        public static final String PositionType      = "PositionType";
        public static final String DeviceHeadImage="Avatar";
        public static final String DeviceType      = "DeviceType";
        public static final String IsShared       = "IsShared";
        public static final String Functions      = "Functions";
        public static final String TypeValue = "TypeValue";
        public static final String Status         = "Status";
        public static final String SelectorPosition= "position";
        public static final String NickName        = "NickName";
        public static final String DeviceCount     = "DeviceCount";
        public static final String IsMonitor       = "IsMonitor";
        public static final String IsNetCall       = "IsNetCall";
        public static final String IsNeedSwitch    = "IsNeedSwitch";
        public static final String HomeFx          = "HomeFx";
        public static final String ThirdID          = "ThirdID";
        public static final String ThirdType           = "ThirdType";
        public static final String WechatType      = "WechatType";
    }
    /**
     * Separate from the "MapType" int preference that App.onCreate sets to 1; neither value
     * updates the other.
     */
    public static String MapType = "google";
    public static Boolean AlwaysShow = false;
    /**
     * A single mutable instance created at class load and shared by every user of Constant.
     */
    public static DeviceListModel deviceListModel = new DeviceListModel();

    /**
     * Fixed at class load, so a later language change does not update these texts until the
     * process restarts.
     */
    public static String ERROR_TITLE = Utils.getApp().getString(R.string.App_Tips_NetWorkFailed);
    public static String ERROR_CONTEXT = Utils.getApp().getString(R.string.App_Tips_CheckNetWork);
    public static String ERROR_BUTTON = Utils.getApp().getString(R.string.App_ReRefres);

    public static String ERROR_TITLE_ADD = Utils.getApp().getString(R.string.App_NoBinding);
    public static String ERROR_CONTEXT_ADD = Utils.getApp().getString(R.string.HealthVC_PlaceAdd);
    public static String ERROR_BUTTON_ADD = Utils.getApp().getString(R.string.DeviceListVC_AddDevice);

    public static String EMPTY_TITLE = Utils.getApp().getString(R.string.App_NoData);
    public static String EMPTY_CONTEXT = Utils.getApp().getString(R.string.App_NoData);
}

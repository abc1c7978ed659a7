/*
 * Translates numeric and string codes reported for a device into Android resource IDs for icons
 * and labels, or into localized text read through a Context. The class holds no state, so each
 * method stands alone and can be called on any instance. The mappers pick a case through chained
 * comparisons or a switch. When nothing matches, they fall back to -1, a default resource or an
 * empty string.
 */
package com.lanvitor.watch.utils;

import android.content.Context;

import com.lanvitor.watch.R;

public class CaseData {
    /**
     * Levels 0 and 1 get their own icons. Each later bucket of ten is closed at its upper end, so
     * 2 to 10 gives electricity10 and 15 gives electricity20. A null argument throws
     * NullPointerException when it is unboxed at the first comparison.
     */
    public int returnBattryIconID_Home(Integer battery) {
        if (battery==0) {
            return R.mipmap.electricity0;
        }else if (battery==1) {
            return R.mipmap.electricity1;
        }else if (battery> 1&&battery<= 10) {
            return R.mipmap.electricity10;
        }else if (battery> 10&&battery<=20) {
            return R.mipmap.electricity20;
        }else if (battery> 20&&battery<=30) {
            return R.mipmap.electricity30;
        }else if (battery> 30&&battery<=40) {
            return R.mipmap.electricity40;
        }else if (battery> 40&&battery<=50) {
            return R.mipmap.electricity50;
        }else if (battery> 50&&battery<=60) {
            return R.mipmap.electricity60;
        }else if (battery> 60&&battery<=70) {
            return R.mipmap.electricity70;
        }else if (battery> 70&&battery<=80) {
            return R.mipmap.electricity80;
        }else if (battery> 80&&battery<=90) {
            return R.mipmap.electricity90;
        }else if (battery> 90&&battery<=100) {
            return R.mipmap.electricity100;
        }
        // Reached for values below 0 or above 100. -1 is not a valid resource ID, so callers must
        // check for it before using the result as a drawable.
        return -1;
    }

    /**
     * Uses the same ten-step buckets as returnBattryIconID_Home, but 0 and 1 are folded into the
     * first bucket, giving icons numbered 1 to 10. For example, 55 falls above 50 and up to 60, so
     * it returns main_electricity_6; anything outside 0 to 100 returns -1.
     */
    public int returnBattryIconID(Integer battery) {
        if (battery>= 0&&battery<= 10) {
            return R.mipmap.main_electricity_1;
        }else if (battery> 10&&battery<=20) {
            return R.mipmap.main_electricity_2;
        }else if (battery> 20&&battery<=30) {
            return R.mipmap.main_electricity_3;
        }else if (battery> 30&&battery<=40) {
            return R.mipmap.main_electricity_4;
        }else if (battery> 40&&battery<=50) {
            return R.mipmap.main_electricity_5;
        }else if (battery> 50&&battery<=60) {
            return R.mipmap.main_electricity_6;
        }else if (battery> 60&&battery<=70) {
            return R.mipmap.main_electricity_7;
        }else if (battery> 70&&battery<=80) {
            return R.mipmap.main_electricity_8;
        }else if (battery> 80&&battery<=90) {
            return R.mipmap.main_electricity_9;
        }else if (battery> 90&&battery<=100) {
            return R.mipmap.main_electricity_10;
        }
        return -1;
    }

    /**
     * Uses buckets of 25 with the top end closed, except that 100 is split off: 80 gives
     * main_signal_4, and only exactly 100 gives main_signal_5. Negative values and values above
     * 100 match no branch and keep the initial main_signal_0.
     */
    public int returnSinalIconID(Integer signal) {
        int signalID  = R.mipmap.main_signal_0;
        if  (signal == 0) {
            signalID = R.mipmap.main_signal_0;
        } else if (signal > 0 && signal <= 25) {
            signalID = R.mipmap.main_signal_1;
        } else if (signal > 25 && signal <= 50) {
            signalID = R.mipmap.main_signal_2;
        } else if (signal > 50 && signal <= 75) {
            signalID = R.mipmap.main_signal_3;
        } else if (signal > 75 && signal < 100) {
            signalID = R.mipmap.main_signal_4;
        } else if (signal == 100) {
            signalID = R.mipmap.main_signal_5;
        }
        return signalID;
    }

    /**
     * Steps up every four satellites: 0 gives main_satellite_0, 1 to 4 gives _1, 5 to 8 gives _2,
     * and 9 or more gives _3 through either of the last two branches, so 20 satellites still show
     * the third icon. Negative counts reach the final return and also get main_satellite_0.
     */
    public int returnSatelliteIconID(Integer count) {
        if  (count  == 0){
            return R.mipmap.main_satellite_0;
        }else if (count > 0 && count<=4){
            return R.mipmap.main_satellite_1;
        }else if (count > 4 && count<=8){
            return R.mipmap.main_satellite_2;
        }else if (count > 8 && count<=12){
            return R.mipmap.main_satellite_3;
        }else if (count > 12){
            return R.mipmap.main_satellite_3;
        }
        return  R.mipmap.main_satellite_0;
    }

    /**
     * Matches the whole string with equals, so "107" and "0107" are different codes, and a code
     * with surrounding spaces falls through to command_default. Many codes share one icon; for
     * example, "0003", "1012", "0305", "9115" and "9116" all give command_upload_interval. A null
     * command throws NullPointerException at the first equals call.
     */
    public int returnCommandIconID(String command) {
        if (command.equals("0001") || command.equals("6001")) {
            return R.mipmap.command_sos;
        }else if (command.equals("0003") || command.equals("1012") || command.equals("0305")){
            return R.mipmap.command_upload_interval;
        }else if (command.equals("0009")){
            return R.mipmap.command_centernumber;
        }else if (command.equals("0011")){
            return R.mipmap.command_reset;
        }else if (command.equals("0010")){
            return R.mipmap.command_reboot;
        }else if (command.equals("0031")){
            return R.mipmap.command_takephoto;
        }else if (command.equals("0039")){
            return R.mipmap.command_location;
        }else if (command.equals("0048") || command.equals("2812")){
            return R.mipmap.command_shutdown;
        }else if (command.equals("0052")){
            return R.mipmap.command_low_power_alarm;
        }else if (command.equals("0056")){
            return R.mipmap.command_anti_shedding;
        }else if (command.equals("0072")){
            return R.mipmap.command_voice_guardianship;
        }else if (command.equals("0079")){
            return R.mipmap.command_step_switch;
        }else if (command.equals("0081") || command.equals("0142") || command.equals("9016") || command.equals("9107")){
            return R.mipmap.command_whitelist;
        }else if (command.equals("0084") || command.equals("9102") || command.equals("9105")){
            return R.mipmap.command_dial_number;
        }else if (command.equals("0087")){
            return R.mipmap.command_sms_switch;
        }else if (command.equals("0116") || command.equals("9017") || command.equals("0057") || command.equals("0302") ){
            return R.mipmap.command_alarm;
        }else if (command.equals("0117") || command.equals("1107") || command.equals("9106")){
            return R.mipmap.command_classtime;
        }else if (command.equals("0120")){
            return R.mipmap.command_workingmode;
        }else if (command.equals("0124")){
            return R.mipmap.command_language_time_zone;
        }else if (command.equals("0125")){
            return R.mipmap.command_reward_safflower;
        }else if (command.equals("0133") || command.equals("1106") || command.equals("1315") || command.equals("0304")){
            return R.mipmap.command_phonebook;
        }else if (command.equals("0146")){
            return R.mipmap.command_smartreminder;
        }else if (command.equals("1116")){
            return R.mipmap.command_scenery_mode;
        }else if (command.equals("1319") || command.equals("9108")){
            return R.mipmap.command_familynumber;
        }else if (command.equals("1508")){
            return R.mipmap.command_step_goal;
        }else if (command.equals("1516")){
            return R.mipmap.command_text_push;
        }else if (command.equals("4018")){
            return R.mipmap.command_wifi;
        }else if (command.equals("9012") || command.equals("2815")){
            return R.mipmap.command_heartrate;
        }else if (command.equals("9013")){
            return R.mipmap.command_bloodpressure;
        }else if (command.equals("9015") || command.equals("0078") || command.equals("9110")){
            return R.mipmap.command_trackingmode;
        }else if (command.equals("9018")){
            return R.mipmap.command_finddevice;
        }else if (command.equals("9019")){
            return R.mipmap.command_sleep;
        }else if (command.equals("9027")){
            return R.mipmap.command_citynumber;
        }else if (command.equals("9101")){
            return R.mipmap.command_apn;
        }else if (command.equals("107")){
            return R.mipmap.command_photoalbum;
        }else if (command.equals("114")){
            return R.mipmap.command_video;
        }else if (command.equals("115") || command.equals("9109")){
            return R.mipmap.command_voice;
        }else if (command.equals("9036")){
            return R.mipmap.command_video_guardianship;
        }else if (command.equals("0314") || command.equals("9999")){
            return R.mipmap.command_heartrate_set;
        }else if (command.equals("9111")){
            return R.mipmap.command_9111;
        }else if (command.equals("9112")){
            return R.mipmap.command_9112;
        }else if (command.equals("9008")){
            return R.mipmap.command_9008;
        }else if (command.equals("9014")){
            return R.mipmap.command_9014;
        }else if (command.equals("9113")){
            return R.mipmap.command_9113;
        }else if (command.equals("9115") || command.equals("9116")){
            return R.mipmap.command_upload_interval;
        }else{
            // Every code not listed above gets this generic icon, so this method never returns -1.
            return R.mipmap.command_default;
        }
    }

    /**闹铃模式 **/
    public String getAlarmTypeStr(String type,Context context) {
        // 1类型 1、吃药 2、喝水 3、久坐
        String str = "";
        // Matching is by exact string, so "01" or " 1" matches nothing. Any unlisted type returns
        // the empty string rather than null, and a null type throws NullPointerException.
        if (type.equals("1")) {
            str = context.getString(R.string.TRCMDClockVC_Medicine);
        } else if (type.equals("2")) {
            str = context.getString(R.string.TRCMDClockVC_Drinking);
        } else if (type.equals("3")) {
            str = context.getString(R.string.TRCMDClockVC_Sedentariness);
        }
        return str;
    }

    /**提焦模式**/
    public String getTemperatureTypeStr(String type,Context context) {
        // 0：每日 1：一次性 (app端传的是String 类型)
        String str = "";
        if (type.equals("0")) {
            str = context.getString(R.string.App_EvertDayClock);
        } else if (type.equals("1")) {
            str = context.getString(R.string.App_Once);
        }
        // Only "0" and "1" produce text; every other value returns the empty string.
        return str;
    }

    /** 每周重复  设置周日期 **/
    public String getWeekStr(String week,Context context) {
        String str = "";
        // Each digit from 1 to 7 is tested with contains, so order and repeats in the input do not
        // matter. Both "531" and "135" give the labels for 1, 3 and 5, each preceded by a space,
        // in the order 1, 3, 5. Other characters are ignored, and an empty input returns the empty
        // string.
        if (week.contains("1")) {
            str += " " + context.getString(R.string.App_tips_Monday_E);
        }
        if (week.contains("2")) {
            str += " " + context.getString(R.string.App_tips_Thuesday_E);
        }
        if (week.contains("3")) {
            str += " " + context.getString(R.string.App_tips_Wensday_E);
        }
        if (week.contains("4")) {
            str += " " + context.getString(R.string.App_tips_Thursday_E);
        }
        if (week.contains("5")) {
            str += " " + context.getString(R.string.App_tips_Friday_E);
        }
        if (week.contains("6")) {
            str += " " + context.getString(R.string.App_tips_Saturday_E);
        }
        if (week.contains("7")) {
            str += " " + context.getString(R.string.App_tips_Sunday_E);
        }
        // The three exact matches below replace the per-day text built above. Because they use
        // equals, a reordered set such as "76" or "54321" keeps the per-day labels instead of the
        // summary label.
        if (week.equals("67")) {
            str = context.getString(R.string.App_EveryWeekday);
        }
        if (week.equals("12345")) {
            str = context.getString(R.string.App_EveryWorkingday);
        }
        if (week.equals("1234567")) {
            str = context.getString(R.string.App_EvertDayClock);
        }

        return str;
    }

    /**获取定位方式**/
    // 0：无效定位 1：GPS 2：LBS 3：WIFI 4：蓝牙
    public int returnLocationType(int locType) {
        // Returns a string resource ID, not text. The initial value is also the result for any
        // code outside 0 to 4, the same as for code 0.
        int type = R.string.LocationVC_NO;
        switch (locType) {
            case 0:
                type = R.string.LocationVC_NO;
                break;
            case 1:
                type = R.string.LocationVC_GPS;
                break;
            case 2:
                type = R.string.LocationVC_LBS;
                break;
            case 3:
                type = R.string.LocationVC_WIFI;
                break;
            case 4:
                type = R.string.LocationVC_BLE;
                break;
        }

        return type;
    }

    /**
     * Roles 0 to 8 each map to one icon, with 8 giving icon_default. Any other number, negative or
     * above 8, returns -1, which callers must handle before using it as a drawable ID.
     */
    public int returnRoleIconID(int role) {
        if (role ==0) {
            return R.mipmap.icon_dad;
        }else if (role ==1) {
            return R.mipmap.icon_mom;
        }else if (role ==2) {
            return R.mipmap.icon_sister;
        }else if (role ==3) {
            return R.mipmap.icon_grandpa;
        }else if (role ==4) {
            return R.mipmap.icon_grandma;
        }else if (role ==5) {
            return R.mipmap.icon_brother;
        }else if (role ==6) {
            return R.mipmap.icon_grandfather;
        }else if (role ==7) {
            return R.mipmap.icon_grandmother;
        }else if (role ==8) {
            return R.mipmap.icon_default;
        }
        return -1;
    }
}

package com.lanvitor.watch.net;

public class UrlKit {
    private static final String API_BASE_URL = "https://api2.watch-service.example/api/";
    public static final String CheckSso_URL = "User/CheckSso";//用户认证
    public static final String Logout_URL = "User/Logout";//用户退出
    public static final String GetHealthInfoConfig_URL = "Health/GetHealthInfoConfig";//获取健康警戒值
    public static final String SetHealthInfoConfig_URL = "Health/SetHealthInfoConfig";//设置健康警戒值
    public static final String ExcdeptionListWhitoutCode_URL = "ExceptionMessage/ExcdeptionListWhitoutCode";//获取异常信息列表
    public static final String RequestList_URL = "AuthShare/RequestList";//获取设备分享－被邀请列表

    /** The base URL: the system property watch.api.base, else the code's own URL. */
    public static String getBaseUrl() { return System.getProperty("watch.api.base", API_BASE_URL); }

    /**
     * Plain concatenation: the base ends in "/", so an action must not start with "/";
     * "User/Logout" becomes base plus "User/Logout".
     */
    public static String getUrl(String action) {
        String url = getBaseUrl() + action;
        return url;
    }

}

/*
 * Looks through every installed package on the device and returns AppInfo entries, each with its
 * label and icon, for the two package names declared as constants below.
 */
package com.lanvitor.watch.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvitor.watch.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描获取导航软件
 **/
public class AppUtils {
    /**百度地图*/
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    /**高德地图*/
    public static final String PACKAGE_GAODE = "com.autonavi.minimap";

    /**
     * The result follows the order returned by getInstalledPackages. Any exception thrown during
     * the scan is printed, and the entries gathered so far are returned, so callers receive a list
     * that may be empty but is never null.
     */
    public static List<AppInfo> scanInstallApp(PackageManager packageManager)  {
        List<AppInfo> listApp = new ArrayList<>();
        try {
            //获取已安装的包
            List<PackageInfo> installedPackages  = packageManager.getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo pi = installedPackages .get(i);
                String packageName = pi.packageName;
                if (packageName.equals(PACKAGE_BAIDU) || packageName.equals(PACKAGE_GAODE) ) {
                    AppInfo appInfo = new AppInfo();
                    //获取app的名字
                    appInfo.setAppName( ((String) pi.applicationInfo.loadLabel(packageManager)) );
                    //获取图标
                    if (pi.applicationInfo.loadIcon(packageManager)!=null) {
                        appInfo.setAppIcon((pi.applicationInfo.loadIcon(packageManager)));
                        // The add sits inside the icon check, so a matching app whose icon loads
                        // as null is left out of the result.
                        listApp.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listApp;
    }
}

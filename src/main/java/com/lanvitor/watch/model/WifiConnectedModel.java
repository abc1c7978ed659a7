/*
 * Reply listing the Wi-Fi networks known to a device, with a State code and message; each item
 * carries name, SSID, MAC, password and whether it is the current link.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class WifiConnectedModel {

    public int State;
    public String Content;
    public String Message;
    public List<WIFIItemBean> WIFIItem;

    public static class WIFIItemBean {
        public String WifiName;
        public String Ssid;
        public String Mac;
        public String Password;
        public boolean IsCurrentLink;
    }
}

/*
 * Response with State as a double, a message, an avatar URL defaulting to empty text, and WiFi
 * items.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class StateModel extends BaseModel {

    public String AvatarUrl="";
    public double State;
    public String Message;
    public List<WifiConnectedModel.WIFIItemBean> WifiItem;
}

/*
 * Log message to send, made of a numeric type and text.
 */
package com.lanvitor.watch.model;

public class LogModel {

    public int Type;
    public String Msg;
    public String AppId = "218";


}

/*
 * One photo in a group, with a delete flag that starts as false.
 */
package com.lanvitor.watch.model;

public class PhotoListModel {
    public int FileId;
    public String SerialNumber;
    public String FileName;//图片
    public String Created;//时间
    public boolean IsDelect=false;

}

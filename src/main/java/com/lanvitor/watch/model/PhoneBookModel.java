package com.lanvitor.watch.model;

import java.io.Serializable;

public class PhoneBookModel implements Serializable{
    public String Name="";//名字
    public String Number="";//号码
    public int SosFlag=0;//是否为sos号码 0 否， 1 是
    public String Relation="";//关系
    public String ShortNumber="";//短号
    /**
     * Icon defaults to 1, unlike the other fields, which default to empty or 0.
     */
    public int Icon=1;

}

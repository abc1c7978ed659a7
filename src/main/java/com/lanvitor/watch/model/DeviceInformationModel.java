/*
 * Serializable profile of one device's wearer, made of plain fields: nickname, contact numbers,
 * body measurements, medical notes, school details and address. DeviceID and UserId start at -1,
 * while Height and Weight are held as strings rather than numbers.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class DeviceInformationModel implements Serializable{
    public int MarkerColor;
    public int DeviceID = -1;
    public String Nickname;
    public String Sim;
    public int Gender;
    public int Age;
    public String Height;
    public String Weight;
    public int Organ;
    public String Breed;
    public String Drug;
    public String Condition;
    public String UpdateTime;
    public String Avatar;
    public int UserId = -1;
    public String Allergic;
    public String CellPhone;
    public String CellPhone2;
    public String School;
    public String Grade;
    public String Remark;
    public String Notes;
    public String IDnumber;
    public String Birthday;
    public String Address;
    public String BloodType;
    public String Area;
}

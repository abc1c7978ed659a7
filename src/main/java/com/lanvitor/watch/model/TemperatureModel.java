/*
 * Serializable temperature entry with a time text, empty by default, and a type.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class TemperatureModel implements Serializable{
    public String Time="";
    public int Type=0;//0 室内，1 室外
}

/*
 * Photos that share one Date label; Items starts as an empty list.
 */
package com.lanvitor.watch.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSubGroupModel {
    public String Date;
    public List<PhotoListModel> Items=new ArrayList<>();

}

/*
 * Photo response that groups files into dated subgroups; Items starts as an empty list rather than
 * null.
 */
package com.lanvitor.watch.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupListModel extends BaseModel {

    public int State;
    public String FileUrl;
    public List<PhotoSubGroupModel> Items=new ArrayList<>();

}

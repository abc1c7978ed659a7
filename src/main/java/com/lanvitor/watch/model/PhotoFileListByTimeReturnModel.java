/*
 * Photo file list response in which Items starts as an empty list and State at -1.
 */
package com.lanvitor.watch.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFileListByTimeReturnModel {

    public int State = -1;
    public List<PhotoFileListByTimeModel> Items = new ArrayList<>();
}

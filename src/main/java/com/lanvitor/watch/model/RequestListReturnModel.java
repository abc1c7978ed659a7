/*
 * Response holding request entries and log entries. Both lists start empty and State starts at -1.
 */
package com.lanvitor.watch.model;

import java.util.ArrayList;
import java.util.List;

public class RequestListReturnModel extends BaseModel {
    public int State = -1;
    public List<RequestListModel> Items = new ArrayList<>();
    public List<LogListModel> LogItems = new ArrayList<>();
}

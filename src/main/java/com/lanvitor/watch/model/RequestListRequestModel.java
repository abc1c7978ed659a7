/*
 * Request naming the user whose requests are listed; UserId stays -1 until set.
 */
package com.lanvitor.watch.model;

public class RequestListRequestModel {

    public int UserId = -1;
}

/*
 * Request pairing a type id with the id of the request to act on.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class ProcessRequestModel {

    public int TypeId;
    public int RequestId;
    public String Language= AppKit.GetLanguage();
    public String AppId = "218";
}

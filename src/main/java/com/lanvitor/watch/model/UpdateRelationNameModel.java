/*
 * Request body for renaming a relation; user and device ids start at -1 until set.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class UpdateRelationNameModel {

	public String Token;
	public int UserId = -1;
	public int DeviceId = -1;
	public String RelationName;
	public String Language = AppKit.GetLanguage();
	public String AppId = "218";

}

/*
 * Request for the language and time zone lists that carries only the language and AppId.
 */
package com.lanvitor.watch.model;

import com.lanvitor.watch.utils.AppKit;

public class LanguageTimeZoneRequestModel extends BaseModel {

    public String Language= AppKit.GetLanguage();
    public String AppId = "218";


}

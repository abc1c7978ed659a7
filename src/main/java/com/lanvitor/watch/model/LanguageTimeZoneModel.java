/*
 * Response listing selectable time zones, each with an offset text and a name, and languages, each
 * with a display name and a value.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class LanguageTimeZoneModel extends BaseModel {

    public String Message;
    public int State;
    public List<ZoneItemsBean> ZoneItems;
    public List<LanguageItemsBean> LanguageItems;

    public static class ZoneItemsBean {

        public String OffsetTime;
        public String TimeZoneName;
    }

    public static class LanguageItemsBean {

        public String Name;
        public String LValue;
    }
}

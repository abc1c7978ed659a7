/*
 * Picture response in two levels: outer items group pictures by Date, and each picture entry has a
 * file id, name, device serial, creation time and URL.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class PictureListModel extends BaseModel {

    public String FileUrl;
    public int State;
    public String Message;
    public List<ItemsBeanX> Items;


    public static class ItemsBeanX {

        public String Date;
        public List<ItemsBean> Items;

        public static class ItemsBean {

            public int FileId;
            public String FileName;
            public String SerialNumber;
            public String Created;
            public String Url;
        }
    }
}

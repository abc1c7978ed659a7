/*
 * Response holding a State and a list of commands, each with a name, a code, an SMS type and
 * content, and a command value. Items starts as an empty ArrayList rather than null.
 */
package com.lanvitor.watch.model;

import java.util.ArrayList;
import java.util.List;

public class CommandListReturnModel extends BaseModel {
    public int State;
    public List<ItemsBean> Items=new ArrayList<>();

    public static class ItemsBean {

        public String Name;
        public String Code;
        public int SMSType;
        public String SMSContent;
        public String CmdValue;
    }
}

/*
 * Login response holding the access token, a first-login flag, one user record and a list of
 * linked third-party accounts.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class LoginUserInfoModel extends BaseModel {

    public String AccessToken;
    public boolean IsFirstLogin;
    public ItemBean Item;
    public String Message;
    public int State;
    public int LoginType;
    public List<ThirdPartyBean> ThirdVideoList;

    /**
     * User fields start at -1 or at empty text, so a field that is never set reads as that value
     * rather than null.
     */
    public static class ItemBean {

        public int UserId = -1;
        public String Username = "";
        public String Timezone = "";
        public String Avatar = "";
        public String Email = "";
        public String Token = "";
        public String CellPhone = "";
        public int DeviceCount = -1;
        public String LoginName = "";
        public String ThirdID = "";
        public String CodeUrl = "";
        public int ThirdType = -1;
    }

    /**
     * Third-party entries use the same -1 and empty defaults. ThirdType is text here but an int in
     * ItemBean.
     */
    public static class ThirdPartyBean {

        public int Id = -1;
        public int UserId = -1;
        public String ThirdType = "";
        public String ThirdUserName = "";
        public String ThirdUserPwd = "";
        public String ThirdUserId = "";
    }
}

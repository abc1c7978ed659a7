/*
 * Sign-up response with token, state, message and the new user's record. ThirdPartyBean declares
 * no fields, so it keeps no third-party data.
 */
package com.lanvitor.watch.model;

public class RegisterReturnModel extends BaseModel {

    public String AccessToken;
    public ThirdPartyBean ThirdParty;
    public UserBean User;
    public String Message;
    public int State;

    public static class ThirdPartyBean {
    }

    public static class UserBean {

        public int UserId;
        public String Username;
        public String Timezone;
        public String Avatar;
        public String Email;
        public int DeviceCount;
        public String LoginName;
    }
}

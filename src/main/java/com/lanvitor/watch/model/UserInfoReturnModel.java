/*
 * Reply pairing a State code with a user profile, which starts as an empty UserInfoModel.
 */
package com.lanvitor.watch.model;

public class UserInfoReturnModel extends BaseModel{
    public int State;
    public UserInfoModel UserInfo = new UserInfoModel();
}

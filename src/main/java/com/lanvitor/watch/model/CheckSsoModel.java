/*
 * Login response fields added to BaseModel: a numeric UserId and a RegId string.
 */
package com.lanvitor.watch.model;

/**
 * @note 登录返回数据
 */
public class CheckSsoModel extends BaseModel {
    public int UserId;
    public String RegId;

}

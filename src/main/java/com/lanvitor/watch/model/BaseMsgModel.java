/*
 * Common response shape that adds a State, starting at -1, and a Message string to BaseModel.
 */
package com.lanvitor.watch.model;

/**
 * @note    基础数据模型
 */
public  class BaseMsgModel extends BaseModel {
    public int State=-1;
    public String    Message;
}

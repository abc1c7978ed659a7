/*
 * Response shape that adds a State code and an address string to BaseModel.
 */
package com.lanvitor.watch.model;

/**
 * @note   地址数据
 */
public class AddressModel extends BaseModel {
    public int State;
    public String Address;
}

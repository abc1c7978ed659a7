/*
 * Response to saving push settings; Item holds a setting object and State stays -1 until set.
 */
package com.lanvitor.watch.model;

public class ReturnSavePushSettingModel extends BaseModel {

    public int State = -1;
    public SavePushSettingModel Item;
}

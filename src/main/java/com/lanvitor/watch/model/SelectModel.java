/*
 * Serializable name/value pair that also extends BaseModel.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class SelectModel extends BaseModel implements Serializable {
    public String Name;
    public String Value;

}

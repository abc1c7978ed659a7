/*
 * Serializable holder for a single number that is empty by default.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;

public class SOSModel implements Serializable {
    public String Number="";//号码
}

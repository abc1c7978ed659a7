/*
 * Response holding a State and a list of GeoFenceModel entries; Items has no initialiser, so it is
 * null until filled.
 */
package com.lanvitor.watch.model;

import java.io.Serializable;
import java.util.List;

/**
 * @note 围栏列表
 */
public class GeofenceListModel extends BaseModel implements Serializable {
    public List<GeoFenceModel> Items;
    public int State;
}

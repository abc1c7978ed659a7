/*
 * An IBus event that hands one device list entry from sender to receiver. The entry is stored by
 * reference, so receivers get the same ItemsBean object, and the tag is fixed at 0.
 */
package com.lanvitor.watch.event;

import com.lanvitor.watch.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * @note  选择设备操作
 */
public class SelectDeviceEvent implements IBus.IEvent {

    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return this.itemsBean;
    }

    @Override
    public int getTag() {
        return 0;
    }
}

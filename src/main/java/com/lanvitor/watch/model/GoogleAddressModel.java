/*
 * Geocoding response shape with a status and a result list, keeping only each result's
 * formatted_address. Both toString methods print those fields, showing a null list or string as
 * null.
 */
package com.lanvitor.watch.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel {
    public String toString() {
        return "GoogleAddressModel{status='" + this.status + '\'' + ", results=" + this.results + '}';
    }

    public String status;
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String toString() {
            return "ResultsBean{formatted_address='" + this.formatted_address + '\'' + '}';
        }

        public String formatted_address;
    }
}

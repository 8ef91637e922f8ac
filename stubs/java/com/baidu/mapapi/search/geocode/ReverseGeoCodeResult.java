// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu Map search SDK): the
// address found for a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    protected LatLng location;
    protected String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}

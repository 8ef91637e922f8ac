// Stand-in for com.baidu.mapapi.search.core.RouteNode (Baidu Map search SDK): a point of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    protected LatLng location;

    public LatLng getLocation() {
        return location;
    }
}

/*
 * Adapts OverlayManager to driving routes: setData copies the line's steps into mSteps (a null
 * line clears them) and getStepLocation maps each step to its entrance point, so setData must run
 * before addToMap.
 */
package com.belvalin.kingwishes.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 驾车路线覆盖物
 */
public class DrivingRouteOverlay extends OverlayManager {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mSteps = line == null ? null : line.getAllStep();
    }

    @Override
    LatLng getStepLocation(RouteStep step) {
        // The cast holds because setData fills mSteps only from a DrivingRouteLine; a step without
        // an entrance yields null and addToMap skips it.
        RouteNode entrance = ((DrivingRouteLine.DrivingStep) step).getEntrance();
        return entrance == null ? null : entrance.getLocation();
    }
}

/*
 * Callback that OverlayManager.onMarkerClick invokes with the tapped route marker and the route
 * step that marker was placed for.
 */
package com.belvalin.kingwishes.interfaces;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * 百度地图路线节点点击回调
 */
public interface BdRouteNoteClick {
    /**
     * step is never null when called from OverlayManager, because addToMap places no marker for a
     * null step.
     */
    void routeNodeClick(Marker marker, RouteStep step);
}

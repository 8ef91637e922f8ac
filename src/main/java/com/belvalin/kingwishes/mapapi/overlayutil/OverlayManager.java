/*
 * Places one marker per route step on a map and reports taps on those markers. A subclass's
 * setData fills mSteps, and addToMap asks getStepLocation for each step's point. It then records
 * the marker and its step at the same index in two parallel lists, and onMarkerClick looks a
 * tapped marker up there to call routeNoteClick. zoomToSpan reads the placed markers, so it has an
 * effect only after addToMap.
 */
package com.belvalin.kingwishes.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.interfaces.BdRouteNoteClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物管理：在地图上给路线的每一步加一个标注，点击标注回调routeNoteClick
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    BaiduMap mBaiduMap;
    public BdRouteNoteClick routeNoteClick;
    /**
     * 路线的各步，与mMarkers一一对应
     */
    List<? extends RouteStep> mSteps;
    /**
     * Holds the step for each marker at the same index in mMarkers; it is kept apart from mSteps
     * because steps without a location get no marker and would shift the indexes.
     */
    private final List<RouteStep> mMarkerSteps = new ArrayList<RouteStep>();
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * 一步的起点位置，没有时返回null
     */
    abstract LatLng getStepLocation(RouteStep step);

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Clearing first means a second addToMap replaces the markers instead of stacking another
        // set on the map.
        removeFromMap();
        if (mSteps == null) {
            return;
        }
        for (RouteStep step : mSteps) {
            LatLng point = step == null ? null : getStepLocation(step);
            if (point == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marka));
            mMarkers.add((Marker) mBaiduMap.addOverlay(options));
            mMarkerSteps.add(step);
        }
    }

    public final void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mMarkerSteps.clear();
    }

    /**
     * 把地图移到能看到整条路线的位置和级别
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mMarkers.isEmpty()) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
        for (Marker marker : mMarkers) {
            LatLng p = marker.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        // 级别每加1，可见范围缩小一半；级别3约可见整个地球
        double span = Math.max(maxLat - minLat, maxLon - minLon);
        float zoom = 18;
        if (span > 0) {
            // Example: markers 0.5 degrees apart give 360 / 0.5 = 720, log2 720 ≈ 9.49, floor 9,
            // so zoom 12; a single marker, or markers all at one point (span 0), keep zoom 18.
            zoom = 3 + (float) Math.floor(Math.log(360.0 / span) / Math.log(2));
            zoom = Math.max(3, Math.min(18, zoom));
        }
        // The zoom is applied at once, then the map animates to the centre of the markers'
        // bounding box.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = mMarkers.indexOf(marker);
        if (index < 0) {
            return false;
        }
        if (routeNoteClick != null) {
            routeNoteClick.routeNodeClick(marker, mMarkerSteps.get(index));
        }
        return true;
    }
}

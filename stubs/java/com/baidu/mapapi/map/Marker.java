// Stand-in for com.baidu.mapapi.map.Marker (Baidu Map SDK): a marker kept by BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and icon are fixed here; the SDK Marker can change both.
 */
public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}

// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu Map SDK): what BaiduMap.addOverlay turns
// into an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}

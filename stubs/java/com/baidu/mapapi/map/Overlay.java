// Stand-in for com.baidu.mapapi.map.Overlay (Baidu Map SDK): something added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    /** 从地图上移除 */
    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}

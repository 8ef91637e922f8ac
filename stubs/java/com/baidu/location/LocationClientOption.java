// Stand-in for com.baidu.location.LocationClientOption (Baidu Location SDK).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    /**
     * Ignored in this stub; the SDK converts coordinates to this type.
     */
    String coorType;
    /** 定位间隔（毫秒），小于1000表示只定位一次 */
    int scanSpan;
    /** "all" 表示需要地址（城市） */
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}

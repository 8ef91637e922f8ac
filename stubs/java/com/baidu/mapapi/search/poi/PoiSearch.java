// Stand-in for com.baidu.mapapi.search.poi.PoiSearch (Baidu Map search SDK): the app only releases it.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    public void destroy() {
    }
}

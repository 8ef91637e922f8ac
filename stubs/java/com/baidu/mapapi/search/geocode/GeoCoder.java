// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu Map search SDK): the app only releases it.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public void destroy() {
    }
}

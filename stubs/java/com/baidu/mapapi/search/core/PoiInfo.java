// Stand-in for com.baidu.mapapi.search.core.PoiInfo (Baidu Map search SDK): a place found by a POI
// search (no POI search runs here).
package com.baidu.mapapi.search.core;

public class PoiInfo {
}

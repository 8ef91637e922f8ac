// Stand-in for com.baidu.mapapi.search.poi.PoiCitySearchOption (Baidu Map search SDK).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
}

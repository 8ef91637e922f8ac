// Stand-in for com.baidu.mapapi.search.route.IndoorRouteResult (Baidu Map search SDK); the app never
// asks for this kind of route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}

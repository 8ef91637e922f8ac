// Stand-in for com.baidu.mapapi.search.route.TransitRouteResult (Baidu Map search SDK): no route is
// ever found here, so it holds no route lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    public List<TransitRouteLine> getRouteLines() {
        return Collections.emptyList();
    }
}

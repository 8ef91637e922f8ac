// Stand-in for com.baidu.mapapi.utils.route.BaiduMapRoutePlan (Baidu Map SDK): opening a route in the
// outside Baidu Map app. That app is not reachable from this stand-in, so it reports it as not
// installed by throwing, as the SDK does.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    private BaiduMapRoutePlan() {
    }

    public static void openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        throw new IllegalStateException("Baidu Map app is not installed");
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        throw new IllegalStateException("Baidu Map app is not installed");
    }
}

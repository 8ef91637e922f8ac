// Stand-in for com.baidu.mapapi.search.core.RouteStep (Baidu Map search SDK): one step of a route.
package com.baidu.mapapi.search.core;

public class RouteStep {
}

// Stand-in for com.baidu.mapapi.search.core.RouteLine (Baidu Map search SDK): a route found by a
// route search, distance in metres and duration in seconds.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    protected List<T> steps;
    protected int distance;
    protected int duration;

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}

// Stand-in for com.baidu.mapapi.search.route.DrivingRouteLine (Baidu Map search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
        protected RouteNode entrance;
        protected String instructions;

        /** 该路段的起点 */
        public RouteNode getEntrance() {
            return entrance;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}

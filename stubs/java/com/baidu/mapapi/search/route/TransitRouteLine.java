// Stand-in for com.baidu.mapapi.search.route.TransitRouteLine (Baidu Map search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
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

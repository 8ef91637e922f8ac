/*
 * Carries a radio button id plus an optional goods type id and name, which the single-argument
 * constructor leaves null.
 */
package com.belvalin.kingwishes.events;

public class EventChangeTab {

    public int radiobtnId;

    public String goodTypeId;

    public String goodTypeName;

    public EventChangeTab(int id) {
        this.radiobtnId = id;
    }

    public EventChangeTab(int radiobtnId, String goodTypeId, String goodTypeName) {
        this.radiobtnId = radiobtnId;
        this.goodTypeId = goodTypeId;
        this.goodTypeName = goodTypeName;
    }
}

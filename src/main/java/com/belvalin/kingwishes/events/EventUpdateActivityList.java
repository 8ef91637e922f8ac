/*
 * Carries a type string; a matching ActivityListFragment reloads its first page.
 */
package com.belvalin.kingwishes.events;

/**
 * FileName: EventUpdateActivityList
 */
public class EventUpdateActivityList {

    public String type;

    public EventUpdateActivityList(String aType) {
        this.type = aType;
    }
}

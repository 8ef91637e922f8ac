package com.belvalin.kingwishes.events;

/**
 * FileName: EventSanjinQuery
 * Description:  三金药品工具
 */
public class EventSanjinQuery {
}

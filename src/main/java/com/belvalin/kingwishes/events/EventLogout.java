package com.belvalin.kingwishes.events;

/**
 * FileName: EventLogout
 * Description: 登出事件
 */
public class EventLogout {
}

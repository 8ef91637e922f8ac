/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.belvalin.kingwishes.events;

public class EventMsgCenter {
}

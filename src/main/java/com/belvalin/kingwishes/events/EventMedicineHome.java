package com.belvalin.kingwishes.events;

/**
 * FileName: EventMedicineHome
 */
public class EventMedicineHome {
    //药品ID
    public String goodsId;
}

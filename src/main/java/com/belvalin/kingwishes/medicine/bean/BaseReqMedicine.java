/*
 * Common user fields of medicine-page requests; GoGoodsDetail turns subclasses into JSON with
 * Gson, so these field names are the JSON keys and renaming one changes the payload.
 */
package com.belvalin.kingwishes.medicine.bean;

/**
 * 医药购页面请求参数基类，以JSON传给MedicineActivity
 */
public class BaseReqMedicine {
    public String userid;
    public String device_id;
    public String insureCode;
    //页面类型，见ConstantsStr.MEDICINE_TYPE_*
    public String page;
}

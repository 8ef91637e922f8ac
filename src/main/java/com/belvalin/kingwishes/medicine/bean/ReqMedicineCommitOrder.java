/*
 * Order-submit request made of the inherited user fields plus the pharmacy code and the ordered
 * items as a nested list.
 */
package com.belvalin.kingwishes.medicine.bean;

import java.util.List;

/**
 * 医药购提交订单
 */
public class ReqMedicineCommitOrder extends BaseReqMedicine {
    public String pharmacyCode;
    public List<MedicineCart> goodsData;
}

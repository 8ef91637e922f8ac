/*
 * Opens the detail screen that matches a goods item's source. Source 1 needs a BaseActivity
 * context whose user has a wdid; it builds a medicine detail request, turns it into JSON with Gson
 * in the EXTRA_TEXT extra and opens MedicineActivity. Any other source opens GoodsDetailActivity
 * with goodsId. A missing context, user, wdid or goodsId makes the call do nothing.
 */
package com.belvalin.kingwishes.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.google.gson.Gson;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.controller.GoodsDetailActivity;
import com.belvalin.kingwishes.controller.MedicineActivity;
import com.belvalin.kingwishes.medicine.bean.BaseReqMedicine;

/**
 * 按商品来源打开商品详情：1 医药商品进医药购的商品详情页，其余（2 普通商品、3 可保单支付商品）进GoodsDetailActivity
 */
public class GoGoodsDetail {

    /**
     * 医药购商品详情页请求
     */
    static class ReqMedicineGoodsDetail extends BaseReqMedicine {
        /**
         * Gson writes fields under their names, so drugCode and pharmacyCode join the inherited
         * fields as keys of the JSON sent to MedicineActivity.
         */
        public String drugCode;
        public String pharmacyCode;
    }

    public static void goGoodsDetail(int goodsSource, String goodsId, String goodsCode, String agencyCode, Context context) {
        if (context == null) {
            return;
        }
        if (goodsSource == 1) {
            // Any other Context type yields no user, so medicine goods cannot be opened from it.
            User user = context instanceof BaseActivity ? ((BaseActivity) context).getUser_2() : null;
            // 没有医药账号(wdid)时不能进入医药购
            if (user == null || TextUtils.isEmpty(user.wdid)) {
                return;
            }
            ReqMedicineGoodsDetail req = new ReqMedicineGoodsDetail();
            req.userid = user.wdid;
            req.device_id = CommonUtil.getDeviceIMEI(context);
            req.insureCode = user.orgCode;
            req.page = ConstantsStr.MEDICINE_TYPE_PRODUCT_DETAIL;
            // Medicine pages identify the item by goodsCode and agencyCode; goodsId is not used on
            // this path.
            req.drugCode = goodsCode;
            req.pharmacyCode = agencyCode;
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, new Gson().toJson(req));
            // The page type is also passed on its own under "type", alongside the same value
            // inside the JSON.
            bundle.putString("type", req.page);
            StartActivityUtil.startActivity(MedicineActivity.class, bundle, context);
        } else {
            if (TextUtils.isEmpty(goodsId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(ConstantsStr.KEY_ID, goodsId);
            StartActivityUtil.startActivity(GoodsDetailActivity.class, bundle, context);
        }
    }
}

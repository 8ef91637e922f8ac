/*
 * Decides what a tap on a home module does, using the Navigation's type and then its param. Goods
 * types open a goods detail page. Collection and info types post EventChangeTab on EventBus for
 * another screen to switch tab. H5 opens SimpleWebActivity with a URL. Own-card dispatches again
 * on the param string to a service screen or event. A null context or navigation, or any unlisted
 * type or param, does nothing.
 */
package com.belvalin.kingwishes.fragmetns.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.controller.DrugStoreListActivity;
import com.belvalin.kingwishes.controller.FamousDoctorsActivity;
import com.belvalin.kingwishes.controller.GoodsDetailActivity;
import com.belvalin.kingwishes.controller.MedicationRemindersActivity;
import com.belvalin.kingwishes.controller.RealNameAuthenticationActivity;
import com.belvalin.kingwishes.controller.SimpleWebActivity;
import com.belvalin.kingwishes.controller.SpecialtyClinicListActivity;
import com.belvalin.kingwishes.events.EventChangeTab;
import com.belvalin.kingwishes.events.EventMedicineHome;
import com.belvalin.kingwishes.utils.GoGoodsDetail;

import de.greenrobot.event.EventBus;

/**
 * 首页模块（banner、导航、自定义模块、广告）点击后的跳转
 */
public class HomeModuleProcess {
    public static final int TYPE_GOODS_DETAIL = 1;//商品详情页
    public static final int TYPE_GOODS_COLLECTION = 2;//商品集合页
    public static final int TYPE_HEALTH_INFO = 3;//健康资讯
    public static final int TYPE_H5 = 4;//H5页面
    public static final int TYPE_OWN_CARD = 5;//自有会员卡
    /**
     * Handled exactly like TYPE_GOODS_DETAIL in processModule.
     */
    public static final int TYPE_SPECIAL_GOODS = 6;//特价商品

    /**
     * 自有会员卡（type 5）的服务，由param指定
     */
    public static final String OWN_DRUG_STORE = "1";//线下药店
    /**
     * Each OWN_ value is a string matched exactly in processOwnCard; for example "11" or " 1"
     * matches no case and does nothing.
     */
    public static final String OWN_FAMOUS_DOCTORS = "2";//名医集中营
    public static final String OWN_MEDICATION_REMINDERS = "3";//用药提醒
    public static final String OWN_REAL_NAME_AUTHENTICATION = "4";//实名认证
    public static final String OWN_SPECIALTY_CLINIC = "5";//专科诊所
    public static final String OWN_PHYSICAL_EXAMINATION = "6";//体检服务
    public static final String OWN_PHYSIOTHERAPY = "7";//中医理疗
    public static final String OWN_SAN_JIN = "8";//三金查询
    public static final String OWN_MEDICINE = "9";//在线医药
    public static final String OWN_ACTIVITY = "10";//活动

    /**
     * Types outside 1–6 fall through the switch with no action, and so does type 6 when it has
     * neither goods nor param.
     */
    public static void processModule(Context context, Navigation navigation) {
        if (context == null || navigation == null) {
            return;
        }
        switch (navigation.type) {
            case TYPE_GOODS_DETAIL:
            case TYPE_SPECIAL_GOODS:
                // A full goods object is preferred because it carries source, code and agency for
                // routing. Otherwise param is passed as the id straight to GoodsDetailActivity.
                // With neither, nothing opens.
                GoodsBean goods = navigation.goods;
                if (goods != null) {
                    GoGoodsDetail.goGoodsDetail(goods.goodsSource, goods.goodsId, goods.goodsCode, goods.agencyCode, context);
                } else if (!TextUtils.isEmpty(navigation.param)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantsStr.KEY_ID, navigation.param);
                    StartActivityUtil.startActivity(GoodsDetailActivity.class, bundle, context);
                }
                break;
            case TYPE_GOODS_COLLECTION:
                // param为商品分类id，在商城标签页（没有时在MallActivity）中显示
                EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_shop, navigation.param, navigation.title));
                break;
            case TYPE_HEALTH_INFO:
                // The information tab is switched with no id or title to pass.
                EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_information, null, null));
                break;
            case TYPE_H5:
                // banner只带param，其他模块带targetUrl
                String url = !TextUtils.isEmpty(navigation.targetUrl) ? navigation.targetUrl : navigation.param;
                if (TextUtils.isEmpty(url)) {
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }
                Bundle webBundle = new Bundle();
                webBundle.putInt("mode", SimpleWebActivity.MODE_LOAD_URL);
                // A null title is sent as an empty string, so the web screen always gets a title
                // extra.
                webBundle.putString("title", navigation.title == null ? "" : navigation.title);
                webBundle.putString("url", url);
                StartActivityUtil.startActivity(SimpleWebActivity.class, webBundle, context);
                break;
            case TYPE_OWN_CARD:
                processOwnCard(context, navigation.param);
                break;
        }
    }

    static void processOwnCard(Context context, String param) {
        // A switch on a null String throws NullPointerException, so null is handled before it.
        if (param == null) {
            return;
        }
        // Shared by the cases that need extras; the others start their activity without it.
        Bundle bundle = new Bundle();
        switch (param) {
            case OWN_DRUG_STORE:
                StartActivityUtil.startActivity(DrugStoreListActivity.class, context);
                break;
            case OWN_FAMOUS_DOCTORS:
                StartActivityUtil.startActivity(FamousDoctorsActivity.class, context);
                break;
            case OWN_MEDICATION_REMINDERS:
                StartActivityUtil.startActivity(MedicationRemindersActivity.class, context);
                break;
            case OWN_REAL_NAME_AUTHENTICATION:
                StartActivityUtil.startActivity(RealNameAuthenticationActivity.class, context);
                break;
            case OWN_SPECIALTY_CLINIC:
                // Clinic, physical exam and physiotherapy share SpecialtyClinicListActivity and
                // differ only by the "type" extra: 0, 1 or 2.
                bundle.putInt("type", 0);
                StartActivityUtil.startActivity(SpecialtyClinicListActivity.class, bundle, context);
                break;
            case OWN_PHYSICAL_EXAMINATION:
                bundle.putInt("type", 1);
                StartActivityUtil.startActivity(SpecialtyClinicListActivity.class, bundle, context);
                break;
            case OWN_PHYSIOTHERAPY:
                bundle.putInt("type", 2);
                StartActivityUtil.startActivity(SpecialtyClinicListActivity.class, bundle, context);
                break;
            case OWN_SAN_JIN:
                // Opens the web screen in its fund-query mode with no URL; this mode is what
                // selects what it shows.
                bundle.putInt("mode", SimpleWebActivity.MODE_SAN_JING);
                StartActivityUtil.startActivity(SimpleWebActivity.class, bundle, context);
                break;
            case OWN_MEDICINE:
                // MainActivity打开医药购首页
                EventBus.getDefault().post(new EventMedicineHome());
                break;
            case OWN_ACTIVITY:
                // 活动标签页（没有时在ActivityListActivity）
                EventBus.getDefault().post(new EventChangeTab(R.id.radiobtn_main_activity, null, null));
                break;
        }
    }
}

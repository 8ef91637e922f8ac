/*
 * Holds the string keys shared across screens: intent extra names, a broadcast action, preference
 * keys for cached login data, labels for goods categories, page names for the medicine HTML
 * screens and the base URLs of the production and test servers. Screens that write and read the
 * same entry must use the same constant here.
 */
package com.belvalin.kingwishes.constants;

public class ConstantsStr {

    /**
     * AES key of the LOGIN_INFO_CACHE entry, used by every screen that writes or reads it
     * (AES derives the 128-bit key from the MD5 of this string).
     */
    public static final String AES_KEY = "kingwishes_login_cache";

    public static final String ACTION_NEW_MSG = "newmsg";// 有新消息的广播Action

    public static final String KEY_TYPE = "type"; //0 保单列表 1 索赔申请列表页面
    public static final String KEY_ISEDIT = "isEdit"; //判断发票信息修改状态
    public static final String KEY_FROM = "from";
    public static final String KEY_PUSH_ENABLE = "push_enable";
    public static final String KEY_HAS_NEW_MSG = "key_has_new_msg"; // 是否有新消息

    public static final String KEY_LAT = "lat"; // 纬度
    public static final String KEY_LON = "lon"; // 经度
    public static final String KEY_CITY = "city"; // 城市
    public static final String KEY_ADDRESS = "address"; // 地址

    public static final String KEY_RESTART = "restart";
    public static final String KEY_DEFAULT_ROUTE_TYPE = "default_route_type";

    /**
     * Preference keys read by BaseFragment: LOGIN_INFO_CACHE holds the encrypted User JSON, while
     * the account, balance setting and theme color entries are read as plain strings and cached by
     * its getters.
     */
    public static final String LOGIN_INFO_CACHE = "LOGIN_INFO_CACHE";
    public static final String LOGIN_INFO_CACHE_ACCOUNT = "LOGIN_INFO_CACHE_account";
    public static final String LOGIN_INFO_BALANCECONFIG = "LOGIN_INFO_BALANCECONFIG";
    public static final String LOGIN_APP_STYTLE_COLOR = "LOGIN_APP_STYTLE_COLOR";
    public static final String LOGIN_MAIN_TABS = "LOGIN_MAIN_TABS";
    public static final String LOGIN_APP_HOME_LOGO_URL = "LOGIN_APP_HOME_LOGO_URL";
    public static final String LOGIN_INFO_POLICY_TYPE = "LOGIN_INFO_POLICY_TYPE";

    public static final String KEY_FAMOUS_DOCTORS_CONDITIONS = "famous_doctors_conditions";

    public static final String KEY_INVOICECONTENTID = "invoiceContentId";
    public static final String KEY_INVOICEHEAD = "invoiceHead";
    public static final String KEY_INVOICEHEADTITLE = "invoiceHeadTitle";


    public static final String KEY_GOODS_LIST_TYPES = "KEY_GOODS_LIST_TYPES";
    /**
     * These are user-visible labels rather than keys, so changing them changes displayed text
     * wherever they are used.
     */
    public static final String BDZF_GOOD = "(可保单支付)";
    public static final String YYY_GOOD = "(医药)";
    public static final String YFY_GOOD = "普通商品";


    public static final String EXTRA_GROUP_DATA_TYPE_ID = "EXTRA_GROUP_DATA_TYPE_ID";
    public static final String EXTRA_GROUP_DATA_TYPE_NAME = "EXTRA_GROUP_DATA_TYPE_NAME";

    public static final String KEY_ID = "KEY_ID";

    public static final String SUBMIT_ORDER_NEED_ADDRESS = "needAddress";//第二步需要收货地址

    public static final String KEY_DRUGSTORE_CITIES = "DRUGSTORE_CITIES";//药店城市选择存储
    public static final String KEY_SEARCH_HOT_KEYWORDS = "KEY_SEARCH_HOT_KEYWORDS";//搜索界面热点关键词

    /**
     * Intent extra read by ActivityDetailActivity; a true value hides the sign-up button even when
     * the passed record says it is not joined.
     */
    public static final String KEY_ISJOINACTIVITY = "isJoinActivity";//是否加入活动

    /**
     * 医药购HTML配置
     */
    public static final String MEDICINE_TYPE_HOME = "index1";//首页
    public static final String MEDICINE_TYPE_PAY = "productjs";// 购物车结算
    public static final String MEDICINE_TYPE_COMMIT_ORDER = "productOrder";// 提交订单
    public static final String MEDICINE_TYPE_PRODUCT_DETAIL = "productDetail";// 商品详情

    /**
     * API base URLs; the test constant points at a separate host with the same path.
     */
    public static final String SERVERURL = "https://www.benefits.example/employeeBenefits/";
    public static final String SERVERURL_TEST = "https://test.benefits.example/employeeBenefits/";
}

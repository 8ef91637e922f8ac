/*
 * Holds app-wide numeric constants: page size, request and result codes passed between screens,
 * caps on purchase quantities, image limits and a marker for an unknown map location.
 */
package com.belvalin.kingwishes.constants;

public class ConstantsInt {
    public static final int NUMOFPAGE = 10;
    public static final int LATLON_TYPE = 60000;//定位回调

    public static final int RESULT_RELOGIN = 999;//需要重新登录
    public static final int RESULT_VALUE_CHANGED = 50000;//Activity之间传输内容改变
    public static final int RESULT_VALUE_MYPOINT = 50001;//消息界面标记已读,需要更新消息列表里面的数据

    public static final int BUY_MEDICINE_GOODS_COUNT_MAX = 20;//一次最多购买药品的数量
    public static final int BUY_GOODS_COUNT_MAX = 99;//一次最多购买普通物品的数量

    public static final int APP_TYPE = 2;//1聚二代 2金王享卡

    public static final int REQUEST_IMAGE = 30000;
    public static final int SMALL_IMG_WIDTH = 200;
    public static final int TAKE_PICTURE = 7000;

    public static final long MAX_IMAGE_WIDTH=1080;
    public static final long MAX_IMAGE_HEIGHT=1920;
    /**
     * 1024*1024 = 1,048,576 bytes, computed as an int and widened to long.
     */
    public static final long MAX_IMAGE_SIZE=1024*1024;//1M

    /**
     * Double.MIN_VALUE is the smallest positive double, just above zero, so code that checks for
     * this marker must compare for equality with it.
     */
    public static final double BAIDU_MAP_UNKNOWN_WHERE_DOUBLE = Double.MIN_VALUE;//百度地图未知位置
}

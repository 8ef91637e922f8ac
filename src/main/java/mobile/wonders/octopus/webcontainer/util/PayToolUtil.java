/*
 * Tracks in one static flag whether a payment is in progress. startPay sets the flag, stopPay
 * clears it and isOnPaying reads it, and each call logs at error level through LogUtil. The class
 * also maps channel names to WDChannelTypes.
 */
package mobile.wonders.octopus.webcontainer.util;

import cn.wd.checkout.api.WDReqParams;

/**
 * <p>
 * Description: 用于支付的工具类
 * </p>
 */
public final class PayToolUtil {
	/**
	 * 是否正在支付过程
	 */
	private static boolean onPaying;

	/**
	 * Throws NumberFormatException for any text that is not a whole number.
	 */
	public static long parseLong(String value) {
		return Long.parseLong(value);
	}

	public static boolean isOnPaying() {
		LogUtil.e("PayToolUtil", "isOnPaying:" + String.valueOf(onPaying));
		return onPaying;
	}
	
	/**
	 * 转换并获取支付渠道
	 * @param channelName 渠道名称
	 * @return 支付渠道，未知渠道返回null
	 */
	public static WDReqParams.WDChannelTypes toChannelType(String channelName) {
		// Matching ignores case, so "WeiXin" gives wepay. A null name throws NullPointerException.
		if (channelName.equalsIgnoreCase("weixin")) {
			return WDReqParams.WDChannelTypes.wepay;
		}
		if (channelName.equalsIgnoreCase("alipay")) {
			return WDReqParams.WDChannelTypes.alipay;
		}
		if (channelName.equalsIgnoreCase("uppay")) {
			return WDReqParams.WDChannelTypes.uppay;
		}
		return null;
	}
	
	public static void startPay() {
		LogUtil.e("PayToolUtil", "startPay");
		onPaying = true;
	}

	public static void stopPay() {
		LogUtil.e("PayToolUtil", "stopPay");
		onPaying = false;
	}
}

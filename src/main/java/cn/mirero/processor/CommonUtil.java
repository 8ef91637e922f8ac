/*
 * Helpers for the payment module: sort a login name into one of three type codes, set up a
 * PassGuardEdit through PassGuardHelper, and open the LianPay client with an implicit intent.
 * isLianPayAvailable lets callers look for a handler before calling startLianPay. startLianPay
 * also reports a missing handler as a message instead of throwing.
 */
package cn.mirero.processor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cn.passguard.PassGuardEdit;

/**
 * 支付模块公共方法：账号格式判断、密码框初始化、连连支付客户端调起.
 */
public final class CommonUtil {

	/** 连连支付客户端的支付入口 action */
	public static final String ACTION_LIANPAY = "cn.mirero.lianpay.action.PAY";
	/** 传给客户端的原交易流水号 */
	public static final String EXTRA_SERIAL_NUMBER = "s_serial_number";
	/** 调起客户端的请求码，结果在 LPFragmentActivity.onActivityResult 处理 */
	public static final int REQUEST_LIANPAY = 100;

	/** 登录类型：1手机 2邮箱 3昵称 */
	private static final String LOGIN_TYPE_MOBILE = "1";
	private static final String LOGIN_TYPE_EMAIL = "2";
	private static final String LOGIN_TYPE_NICK = "3";

	private CommonUtil() {
	}

	/**
	 * Null is rejected here, so Utils.isMobile is never called with null.
	 */
	public static boolean isMobile(String mobile) {
		return mobile != null && Utils.isMobile(mobile);
	}

	public static boolean isEmail(String email) {
		return StringUtils.isEmail(email);
	}

	/**
	 * 按账号格式判断登录类型.
	 */
	public static String getLoginType(String loginName) {
		// The order settles overlaps: a name that passes both checks is reported as mobile ("1"),
		// and a name that passes neither falls through to "3".
		if (isMobile(loginName)) {
			return LOGIN_TYPE_MOBILE;
		} else if (isEmail(loginName)) {
			return LOGIN_TYPE_EMAIL;
		}
		return LOGIN_TYPE_NICK;
	}

	public static void initPassGuard(PassGuardEdit edit, String matchRegex) {
		PassGuardHelper.setup(edit, matchRegex);
	}

	/**
	 * 是否安装了可处理支付的连连支付客户端.
	 */
	public static boolean isLianPayAvailable(Context context) {
		// Flag 0 adds no extra match filtering, and an empty result list gives false.
		return !context.getPackageManager().queryIntentActivities(new Intent(ACTION_LIANPAY), 0).isEmpty();
	}

	/**
	 * 调起连连支付客户端支付，成功调起返回null，否则返回错误信息.
	 */
	public static String startLianPay(Activity activity, String serialNumber) {
		// Null and "" both return the message before any intent is built.
		if (TextUtils.isEmpty(serialNumber)) {
			return "交易流水号为空";
		}
		Intent intent = new Intent(ACTION_LIANPAY);
		intent.putExtra(EXTRA_SERIAL_NUMBER, serialNumber);
		try {
			// Null is returned once the intent has been handed off; the outcome comes back later
			// under request code 100.
			activity.startActivityForResult(intent, REQUEST_LIANPAY);
			return null;
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed activity handles ACTION_LIANPAY.
			return "未安装连连支付客户端";
		}
	}
}

/*
 * The three public methods all go through toast and differ only in duration, so show and showTip
 * currently behave the same.
 */
package cn.mirero.processor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 支付模块的提示：show 短提示，showTip 输入校验提示，showError 错误提示（长显示）.
 * 内容为空时不提示.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showTip(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showError(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_LONG);
	}

	private static void toast(Context context, String msg, int duration) {
		// A null context is skipped quietly, the same as an empty message.
		if (context != null && !TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, duration).show();
		}
	}
}

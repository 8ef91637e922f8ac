/*
 * Looks up resource ids by name and type at runtime, so views and layouts can be found without a
 * compile-time R reference.
 */
package cn.mirero.processor;

import android.content.Context;

/**
 * 按名字查找资源ID（支付模块没有自己的R类），找不到时返回0.
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// The context's package name is used, so the lookup searches the host app's own resources.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

package mobile.wonders.octopus.webcontainer.util;

import android.content.Context;

/**
 * <p>
 * Description:用于查找资源ID的类
 * </p>
 */
public final class ResourceUtil {

	/**
	 * <p>
	 * Description:查找资源ID
	 * </p>
	 * 
	 * @param context
	 *            方法上下文
	 * @param name
	 *            资源名称
	 * @param defType
	 *            资源类型
	 * @return 资源ID
	 */
	public static int getResourceId(Context context, String name, String defType) {

		// The lookup searches only the caller's own package. getIdentifier returns 0 when no
		// resource matches, so callers must treat 0 as not found.
		return context.getResources().getIdentifier(name, defType,
				context.getPackageName());
	}
}

/*
 * Lazily created singleton whose only action is to log a warning when the network is unavailable.
 */
package mobile.wonders.octopus.webcontainer.markers;

import mobile.wonders.octopus.webcontainer.util.LogUtil;

/**
 * 网络不可用通知（单例）。在后台线程调用，只记录日志；界面提示由 LoadServiceTask 负责.
 */
public final class NetworkNotifier {

	private static final String TAG = "NetworkNotifier";
	private static NetworkNotifier instance;

	private NetworkNotifier() {
	}

	/**
	 * The method is synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized NetworkNotifier getInstance() {
		if (instance == null) {
			instance = new NetworkNotifier();
		}
		return instance;
	}

	public void onNetworkUnavailable() {
		LogUtil.w(TAG, "网络不可用，服务数据未请求");
	}
}

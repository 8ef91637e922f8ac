/*
 * Reads the active network from ConnectivityManager to answer availability, connection and type
 * questions, and sends form-encoded POST requests over HttpURLConnection. Each check looks up the
 * network afresh, so the answer reflects the moment of the call. post blocks until the whole
 * response is read, and Android forbids network access on the main thread, so post must run on a
 * background thread.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 * Description:网络状态判断和表单POST
 * </p>
 */
public final class NetworkUtil {

	/** 网络类型：WIFI */
	public static final int TYPE_WIFI = 1;
	/** 网络类型：移动网络 */
	public static final int TYPE_MOBILE = 2;
	/** 网络类型：无网络或其他 */
	public static final int TYPE_NONE = 0;

	/**
	 * 15 seconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15 * 1000;

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both return null, which every caller treats as
		// no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用网络.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * 是否已连接网络.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型：{@link #TYPE_WIFI}、{@link #TYPE_MOBILE} 或 {@link #TYPE_NONE}.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// isConnected is checked here, so a network that is available but still connecting counts
		// as TYPE_NONE.
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return TYPE_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return TYPE_MOBILE;
		// Other transports, such as Ethernet or Bluetooth, also map to TYPE_NONE.
		default:
			return TYPE_NONE;
		}
	}

	/**
	 * 以表单方式POST参数（UTF-8），返回响应正文.
	 */
	public static String post(String url, LinkedHashMap<String, String> params) throws IOException {
		// Joins key=value pairs with '&' in the map's insertion order, and a null value is sent as
		// empty. For example, a="x y" and b=null become a=x+y&b=.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		byte[] entity = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length header and streams the body instead of
			// buffering it inside the connection.
			conn.setFixedLengthStreamingMode(entity.length);
			OutputStream out = conn.getOutputStream();
			out.write(entity);
			out.close();
			// Any status other than 200, including other 2xx codes, is thrown as an IOException
			// with the code in its message.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			// The response bytes are decoded as UTF-8 whatever charset the server declares.
			return result.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			conn.disconnect();
		}
	}
}

/*
 * Holds the SDK's process-wide configuration in statics: the context, AES key, app id, service URL
 * and result listener. init must run first, because getInstance returns null until init creates
 * the singleton with its AesCipher. pay checks the entity and starts a PayTask2, which reads these
 * statics in the background. payWebview and payWithWebview instead open the host app's
 * WXPayEntryActivity with a URL extra and wait for its result under REQUEST_CODE_PAYMENT.
 */
package com.belvalin.yftpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belvalin.yftpay.callback.IPayResponse;
import com.belvalin.yftpay.entities.PayEntity;
import com.belvalin.yftpay.request.PayTask2;
import com.belvalin.yftpay.utils.AesCipher;
import com.belvalin.yftpay.utils.LogUtil;

public class YFTPayClient {

	public static final String SDK_VERSION = "0.9.2";
	public static final String SDK_TYPE = "Android";
	/**
	 * Stays null until init; later init calls replace the context, key and app id but keep this
	 * instance and its cipher.
	 */
	private static YFTPayClient instance = null;
	/**
	 * payWebview and PayTask2 cast this to Activity, so those paths need an Activity here.
	 */
	private static Context ctx = null;
	public static final int REQUEST_CODE_PAYMENT = 1732;// 0x6c4
	private static String AES_KEY = "";
	private static String APP_ID = "";
	private AesCipher aes = null;
	// the pay server; the system property yftpay.serviceApiUrl points elsewhere (a stand-in)
	private static String SERVICE_API_URL = System.getProperty("yftpay.serviceApiUrl", "https://api.example/api/pay/request");
	/**
	 * The default listener only logs; callers replace it through setOnResponse to receive results.
	 */
	private static IPayResponse onResponse = new IPayResponse() {
		@Override
		public void onResp(String error_code, String error_msg) {
			LogUtil.d(error_code + "---------" + error_msg);
		}
	};

	public static boolean isDemo = false;

	private YFTPayClient() {
		aes = new AesCipher();
	}

	public AesCipher getAes() {
		return aes;
	}

	public static void init(Context context, String key, String appid) {
		ctx = context;
		AES_KEY = key;
		APP_ID = appid;
		if (instance == null) {
			instance = new YFTPayClient();
		}

	}

	public static YFTPayClient getInstance() {
		return instance;
	}
	public static String test(){
		return "OK";
	}

	public void setLogDebug(boolean flag) {
		// Sets a static flag, so the change affects logging for the whole process.
		LogUtil.DEBUG = flag;
	}

	/**
	 * @param entity
	 *            an implementaion for PayEntity
	 */
	public void pay(PayEntity entity) {
		// An incomplete entity returns silently, and the listener is not called.
		if (entity == null || entity.getChannel() == null
				|| entity.getOrder_no() == null) {
			return;
		}
		// The network request runs on a background thread; its outcome arrives through the static
		// listener.
		new PayTask2().execute(entity);
	}

	public void payWebview(String url) {
		Intent intent = new Intent();
		String ThisPACKAGE = YFTPayClient.getInstance().getCtx()
				.getPackageName();
		// The host app must declare an activity at <package>.wxapi.WXPayEntryActivity, or
		// startActivityForResult cannot resolve it.
		ComponentName componentName = new ComponentName(ThisPACKAGE,
				ThisPACKAGE + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.belvalin.yftpay.YFTPayActivity.PAY_WEBVIEW",
				url);
		((Activity) YFTPayClient.getInstance().getCtx()).startActivityForResult(
				intent, REQUEST_CODE_PAYMENT);
	}

	/**
	 * Unlike payWebview, this static variant uses the given activity instead of the stored context
	 * and adds a hideNav extra.
	 */
	public static void payWithWebview(Activity activity, String url,
			boolean hideNav) {
		Intent intent = new Intent();
		String ThisPACKAGE = activity.getPackageName();
		ComponentName componentName = new ComponentName(ThisPACKAGE,
				ThisPACKAGE + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.belvalin.yftpay.YFTPayActivity.PAY_WEBVIEW",
				url);
		intent.putExtra("hideNav", hideNav);
		activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}

	/**
	 * @return aes key
	 */
	public static String getAesKey() {
		return AES_KEY;
	}

	/**
	 * @return app id
	 */
	public static String getAppId() {
		return APP_ID;
	}

	/**
	 * @return current user context
	 */
	public Context getCtx() {
		return ctx;
	}

	public static String getServiceApiUrl() {
		return SERVICE_API_URL;
	}

	public static void setServiceApiUrl(String url) {
		SERVICE_API_URL = url;
	}

	public static IPayResponse getOnResponse() {
		return onResponse;
	}

	/**
	 * @param onResponse
	 *            event listener for 'IPayResponse'
	 */
	public static void setOnResponse(IPayResponse onResponse) {
		YFTPayClient.onResponse = onResponse;
	}


	public String encrypt(String str) {
		// getBytes uses the platform default charset.
		return aes.encrypt(str.getBytes());
	}

	public String decrypt(String str) {
		return aes.decrypt(str);
	}

}

package com.belvalin.yftpay;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvalin.yftpay.utils.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WVClient extends WebViewClient {
	private static final String SCHEMA_ALIPAY = "wdpay://alipay?";
	private static final String SCHEMA_WXPAY = "wdpay://weixin?";
	private static final String SCHEMA_UPPAY = "wdpay://uppay?";
	private static final String SCHEMA_WDEPAY = "wdpay://wdepay?";

	/**
	 * Owning activity; it supplies the payment calls, the progress dialog and the result reporting
	 * used below.
	 */
	private YFTPayActivity mActivity = null;
	private JSONObject data = null;

	WVClient(YFTPayActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtil.d("error=" + description);
		Toast.makeText(mActivity, errorCode + "/" + description,
				Toast.LENGTH_LONG).show();

		// The HTML uses single quotes because it is placed inside the double-quoted JavaScript
		// string built on the next line.
		String errorHtml = "<p style='width:100%;height:100%;line-height:100%;text-align:center'>Page NO FOUND</p>";
		String data = "javascript:document.body.innerHTML=\"" + errorHtml + "\"";
		view.loadUrl(data);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The prefix is matched anywhere in the URL, not only at the start, and the checks run in
		// this order. Every branch returns true, so the WebView never handles the URL itself;
		// plain URLs are reloaded through loadUrl.
		if (url != null && url.indexOf(SCHEMA_WXPAY) >= 0) {
			pay(url, SCHEMA_WXPAY);
		} else if (url != null && url.indexOf(SCHEMA_ALIPAY) >= 0) {
			// Alipay URLs go to payAli, which URL-decodes every value except "sign".
			payAli(url, SCHEMA_ALIPAY);
		} else if (url != null && url.indexOf(SCHEMA_UPPAY) >= 0) {
			pay(url, SCHEMA_UPPAY);
		} else if (url != null && url.indexOf(SCHEMA_WDEPAY) >= 0) {
			pay(url, SCHEMA_WDEPAY);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	private void pay(String url, String SCHEMA) {
		try {
			String charge = url.substring(url.indexOf(SCHEMA) + SCHEMA.length());
			String[] attr = charge.split("&");
			data = new JSONObject();
			JSONObject credential = new JSONObject();
			for (int i = 0; i < attr.length; i++) {
				String[] kV = attr[i].split("=", 2);
				credential.put(kV[0], kV[1]);
			}
			data.put("credential", credential);
			// Only the weixin channel sets the activity's WX flag, and it does so before pay is
			// called.
			if (SCHEMA.equalsIgnoreCase(SCHEMA_WXPAY)) {
				mActivity.setWXFlag();
				mActivity.pay("weixin", data);
			} else if (SCHEMA.equalsIgnoreCase(SCHEMA_ALIPAY)) {
				mActivity.pay("alipay", data);
			} else if (SCHEMA.equalsIgnoreCase(SCHEMA_UPPAY)) {
				mActivity.pay("uppay", data);
			} else if (SCHEMA.equalsIgnoreCase(SCHEMA_WDEPAY)) {
				mActivity.pay("wdepay", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			YFTPayActivity.setPayResult(mActivity,
					"fail_outof_index");
		}
	}

	private void payAli(String url, String SCHEMA) {
		try {
			String charge = url.substring(url.indexOf(SCHEMA) + SCHEMA.length());
			String[] attr = charge.split("&");
			data = new JSONObject();
			JSONObject credential = new JSONObject();
			for (int i = 0; i < attr.length; i++) {
				String[] kV = attr[i].split("=", 2);
				// "sign" is kept exactly as received; the other values are decoded as UTF-8. A
				// malformed percent escape throws, and the generic catch below handles it.
				if (kV[0].equalsIgnoreCase("sign")) {
					credential.put(kV[0], kV[1]);
				} else {
					credential.put(kV[0], URLDecoder.decode(kV[1], "utf-8"));
				}

			}
			data.put("credential", credential);
			if (SCHEMA.equalsIgnoreCase(SCHEMA_WXPAY)) {
				mActivity.pay("weixin", data);
			} else if (SCHEMA.equalsIgnoreCase(SCHEMA_ALIPAY)) {
				mActivity.pay("alipay", data);
			} else if (SCHEMA.equalsIgnoreCase(SCHEMA_UPPAY)) {
				mActivity.pay("uppay", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			YFTPayActivity.setPayResult(mActivity,
					"fail_outof_index");
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The dialog is dismissed only if it exists and is still showing.
		if (YFTPayActivity.getProgressDialog(mActivity) != null
				&& YFTPayActivity.getProgressDialog(mActivity).isShowing()) {
			YFTPayActivity.getProgressDialog(mActivity).dismiss();
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
		// Cancelling stops the load for any SSL error.
		handler.cancel();
	}

}

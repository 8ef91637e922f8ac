/*
 * Keeps the caller's Activity, the pay way and the result callback in static fields, and opens
 * LPFragmentActivity with the raw parameter string. getInstance must run before pay, since pay
 * starts the activity from the stored caller.
 */
package cn.mirero.lianpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 支付入口：保存调用方Activity和支付回调，并启动支付界面
 */
public class LPPayApi {
	
	public static LPPayApi instance;
	public static Activity mContextActivity;
	public static String payway;
	public static LPCallBack payCallback;
	
	private LPPayApi() {}
	
	public static LPPayApi getInstance(Context activity) {
		synchronized (LPPayApi.class) {
			// Updated on every call, so pay starts from the latest caller; a Context that is not
			// an Activity throws here.
			mContextActivity = (Activity) activity;
			if (instance == null) {
				instance = new LPPayApi();
				payCallback = null;
			}
			return instance;
		}
	}
	static Activity getContextActivity() {
		return mContextActivity;
	}
	
	/**
	 * 设置提交接口支付的方式
	 */
	public void setPayWay(String payway) {
		LPPayApi.payway = payway;
	}
 
	public synchronized void pay(String paramStr, LPCallBack callback) {
		payCallback = callback;
		Intent intent = new Intent(mContextActivity, LPFragmentActivity.class);
		intent.putExtra("paramStr", paramStr);
		mContextActivity.startActivity(intent);
	}
	
}

/*
 * Starts an authorization flow in one of two ways: by launching a fixed activity of another
 * installed app through an explicit intent, or by opening this library's WebViewActivity. Both
 * routes carry the same OAuth parameters and caller identity in a Bundle. getOAuth calls ssoOAuth
 * only when Utils reports the target package installed and its class present, and otherwise calls
 * wapOAuth. ssoOAuth checks installation again and falls back to wapOAuth itself, while OAuth
 * launches the external activity or does nothing. Every route reads the oAuthObject and appInfo
 * fields set by the constructor, so both must be non-null before any call.
 */
package com.welvoria.eshiminoauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EshiminOAuth {

	/**
	 * Package and activity class of the external app: setClassName uses them to build the explicit
	 * intent, and the Utils checks use them too.
	 */
	private static String SHIMINYUN_PACKAGE_NAME = "mobi.welvoria.apps.android.shsmy.phone";//市民云包名
	private static String SHIMINYUN_CLASS_NAME = "mobi.welvoria.apps.android.shsmy.phone.ui.ThirdPartyCallActivity";//市民云class

	/**上下文*/
	public Context context;
	/**OAuth实体*/
	public  OAuthObject oAuthObject ;	
	/**调用方应用信息*/
	public AppInfo appInfo;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param oAuthObject OAuth实体
	 * @param appInfo 调用方应用信息
	 */
	public EshiminOAuth(Context context,OAuthObject oAuthObject,AppInfo appInfo){
		this.context = context;
		this.oAuthObject = oAuthObject;
		this.appInfo = appInfo;
	}
	
	/**
	 * 使用唤醒方式调用，请使用该方法。<br/>
	 * 该方法检测终端是否有安装市民云。如果有，则调用SSO方法；如果没有，则调用WAP方式接入。
	 */
	public void getOAuth(){
		// Utils.isInstalled lists every installed package, and ssoOAuth repeats that listing, so
		// the SSO path scans the package list twice.
		if(Utils.isInstalled(context, SHIMINYUN_PACKAGE_NAME)){
			//如果能进来，说明存在这个包名
			//如果包名存在，则查看指定的classname是否在这个包名里，也就是说该APP是否支持第三方调用.
			if(Utils.classIsExist(context, SHIMINYUN_PACKAGE_NAME, SHIMINYUN_CLASS_NAME)){
				//如果代码能进来，说明存在这个包名，也存在这个类，所以应该调用第三方方式
				ssoOAuth();
			}else {
				//如果代码能进来，说明存在这个包名，但是不存在这个类，所以应该调用wap方式接入
				wapOAuth();
			}
		}else {
			//如果代码能进来，说明不存在这个包名，所以调用wap方式
			wapOAuth();
		}
	}
	
	/**
	 * 以原生方式接入：唤起市民云的ThirdPartyCallActivity获取授权。<br/>
	 * 若终端未安装市民云，则改用WAP方式接入。
	 */
	public void ssoOAuth(){
		if(Utils.isInstalled(context, SHIMINYUN_PACKAGE_NAME)){
			Bundle bundle = new Bundle();
			// The receiving activity reads these eight keys; wapOAuth and OAuth build the same
			// keys, so renaming a key means changing all three methods.
			bundle.putString("client_id", oAuthObject.getClient_id());//CLIENT_ID
			bundle.putString("response_type", oAuthObject.getResponse_type());//RESPONSE_TYPE
			bundle.putString("redirect_uri", oAuthObject.getRedirect_uri());//REDIRECT_URI
			bundle.putString("scope", oAuthObject.getScope());//SCOPE
			bundle.putString("grant_type", oAuthObject.getGrant_type());//GRANT_TYPE
			bundle.putString("client_secret", oAuthObject.getClient_secret());//CLIENT_SECRET
			
			bundle.putString("packageName", appInfo.getPackageName());//调用方包名
			bundle.putString("className", appInfo.getClassName());//调用方class
			
			Intent intent = new Intent();
			// This is an explicit component, so if that activity is absent, startActivity throws
			// ActivityNotFoundException instead of resolving another app.
			intent.setClassName(SHIMINYUN_PACKAGE_NAME, SHIMINYUN_CLASS_NAME);
			intent.putExtras(bundle);
			// No FLAG_ACTIVITY_NEW_TASK is added on this path, unlike wapOAuth and OAuth, so the
			// context should be an Activity when this branch runs.
			context.startActivity(intent);
		}else {
			wapOAuth();
		}
	}
	
	/**
	 * 以WAP方式接入，调用时将会打开WebViewActivity获取授权码。<br/>
	 * 调用此方法，您appClassName内容必须填写。
	 */
	public void wapOAuth(){
		Bundle bundle = new Bundle();
		bundle.putString("client_id", oAuthObject.getClient_id());//CLIENT_ID
		bundle.putString("response_type", oAuthObject.getResponse_type());//RESPONSE_TYPE
		bundle.putString("redirect_uri", oAuthObject.getRedirect_uri());//REDIRECT_URI
		bundle.putString("scope", oAuthObject.getScope());//SCOPE
		bundle.putString("grant_type", oAuthObject.getGrant_type());//GRANT_TYPE
		bundle.putString("client_secret", oAuthObject.getClient_secret());//CLIENT_SECRET
		//此两项参数用于标识调用方APP
		bundle.putString("packageName", appInfo.getPackageName());//调用方包名
		bundle.putString("className", appInfo.getClassName());//调用方class
		
		// Targets the library's own web activity, so this route needs no other app installed.
		Intent intent = new Intent(context,WebViewActivity.class);
		intent.putExtras(bundle);
		// NEW_TASK lets the activity start from any Context, including an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//以新的任务栈方式调用
		context.startActivity(intent);
	}
	
	/**
	 * 推荐使用getOAuth方法接入<br/>
	 * 该方法仅在终端已安装市民云时唤起市民云，否则不做任何处理。
	 */
	public void OAuth(){
		// When the package is missing, this returns silently without a WAP fallback, and unlike
		// getOAuth it does not check the class.
		if (Utils.isInstalled(context, SHIMINYUN_PACKAGE_NAME)) {
			Bundle bundle = new Bundle();
			bundle.putString("client_id", oAuthObject.getClient_id());//CLIENT_ID
			bundle.putString("response_type", oAuthObject.getResponse_type());//RESPONSE_TYPE
			bundle.putString("redirect_uri", oAuthObject.getRedirect_uri());//REDIRECT_URI
			bundle.putString("scope", oAuthObject.getScope());//SCOPE
			bundle.putString("grant_type", oAuthObject.getGrant_type());//GRANT_TYPE
			bundle.putString("client_secret", oAuthObject.getClient_secret());//CLIENT_SECRET
			
			bundle.putString("packageName", appInfo.getPackageName());//调用方包名
			bundle.putString("className", appInfo.getClassName());//调用方class
			
			Intent intent = new Intent();
			intent.setClassName(SHIMINYUN_PACKAGE_NAME,SHIMINYUN_CLASS_NAME);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//以新的任务栈方式调用
			context.startActivity(intent);
		}
	}
}

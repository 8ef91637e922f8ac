/*
 * Provides PackageManager checks for whether another app is installed and whether a named class or
 * launcher activity belongs to it, plus a verbose logger controlled by a static flag.
 */
package com.welvoria.eshiminoauth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Utils {
	
	/**
	 * Defaults to false, so logV prints nothing until setShowLog(true) is called; messages go out
	 * under the tag "test".
	 */
	private static boolean showLog;
	
	/**
	 * 设置是否打印logV日志
	 * @param showLog 是否打印
	 */
	public static void setShowLog(boolean showLog){
		Utils.showLog = showLog;
	}
	
	public static void logV(String log){
		if (Utils.showLog) {
			Log.v("test", log);
		}
	}
	
	/**
	 * 查看该packageName中，是否存在className这个class
	 * @param packageName 包名
	 * @param className className
	 * @return 是否存在
	 */
	public static boolean classIsExist(Context context, String packageName ,String className){
		//只有在该包自身内部调用时才检查class，其他情况均视为存在
		if (context.getPackageName().equals(packageName)) {
			// Inspection happens only when the caller's own package equals packageName; for any
			// other package the method returns true unchecked. EshiminOAuth therefore takes the
			// SSO path from any other app once the package is installed. Class.forName uses this
			// app's class loader, so it only finds classes built into the calling app.
			try {
				Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				//找不到class时，检查该包的启动Activity是否就是className
				Intent localIntent = new Intent("android.intent.action.MAIN", null);
				localIntent.addCategory("android.intent.category.LAUNCHER");
				localIntent.setPackage(packageName);
				PackageManager pm = context.getPackageManager();
				List<ResolveInfo> list = pm.queryIntentActivities(localIntent, 0);//查找应用包下的Activity
				if (list == null || list.isEmpty()) {
					return false;
				}
				// Only the first launcher entry is compared, so a match on any later entry still
				// returns false.
				ResolveInfo resolveInfo = list.iterator().next();
				return (list != null) && (className.equals(resolveInfo.activityInfo.name));
			}
		}
		
		return true;
	}
	
	/**
	 * 查看与包名相关联的app是否已经安装
	 * @param packageName 包名
	 * @return 是否安装
	 */
	public static boolean isInstalled(Context context, String packageName){
		// Package-visibility filtering can leave packages out of this list, in which case the
		// result is false even if the app is present.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if(packageInfos != null){
			for(int i = 0; i < packageInfos.size(); i++){
				packageNames.add(packageInfos.get(i).packageName);
			}
		}
		
		// A null list from the package manager leaves packageNames empty, so the answer is false.
		return packageNames.contains(packageName);
	}
}

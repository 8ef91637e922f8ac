/*
 * Holds a caller's package name and Activity class name, set once by the constructor and
 * afterwards only read through the getters.
 */
package com.welvoria.eshiminoauth;

/**
 * 调用方应用信息：授权完成后要返回的应用包名和Activity类名.
 */
public class AppInfo {

	/**调用方包名*/
	private String packageName;
	/**调用方接收授权结果的Activity类名*/
	private String className;

	/**
	 * Neither argument is checked, so a null is stored and later returned as given.
	 */
	public AppInfo(String packageName, String className) {
		this.packageName = packageName;
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}
}

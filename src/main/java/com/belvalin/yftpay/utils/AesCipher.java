/*
 * Holds one AES key set by setKey and uses it in encrypt, which returns Base64 text without line
 * breaks, and in decrypt, which takes that form and returns a UTF-8 string. setKey must run before
 * either call, or requireKey throws IllegalStateException. Any other cipher failure is also thrown
 * as IllegalStateException, with the cause attached. Two separate static helpers convert dp to
 * pixels and check whether a package is installed.
 */
package com.belvalin.yftpay.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.TypedValue;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/ECB/PKCS5Padding，密文Base64不换行），以及界面、应用检测的小工具.
 * 密钥取UTF-8字节：16/24/32字节原样使用，其余长度补0或截取为16字节.
 */
public class AesCipher {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private SecretKeySpec key;

	/**
	 * 设置密钥，密钥为空时抛出 IllegalArgumentException.
	 */
	public void setKey(char[] keyChars) {
		if (keyChars == null || keyChars.length == 0) {
			throw new IllegalArgumentException("AES key is empty");
		}
		// Length is counted in UTF-8 bytes, so multi-byte characters count more than once. For
		// example, 10 ASCII characters are padded with zero bytes to 16, and 20 bytes are cut to
		// 16.
		byte[] bytes = new String(keyChars).getBytes(UTF_8);
		if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
			bytes = Arrays.copyOf(bytes, 16);
		}
		key = new SecretKeySpec(bytes, "AES");
	}

	public String encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, requireKey());
			return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
		} catch (IllegalStateException e) {
			// Rethrown unchanged so the missing-key error from requireKey is not wrapped a second
			// time.
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("AES encrypt failed", e);
		}
	}

	public String decrypt(String data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, requireKey());
			// Base64.decode throws IllegalArgumentException on malformed input, which the generic
			// catch turns into IllegalStateException.
			return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("AES decrypt failed", e);
		}
	}

	private SecretKeySpec requireKey() {
		if (key == null) {
			throw new IllegalStateException("AES key not set");
		}
		return key;
	}

	public static int dpToPx(Activity activity, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				activity.getResources().getDisplayMetrics());
	}

	public static boolean isAppInstalled(String packageName, Activity activity) {
		try {
			// Flags of 0 ask only for basic package info; a NameNotFoundException means the
			// package is not installed.
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

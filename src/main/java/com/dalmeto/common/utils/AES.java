/*
 * Encrypts and decrypts strings with a key derived from a passphrase. encrypt and decrypt share
 * secretKey and the IV-before-ciphertext layout, so decrypt reads only output from encrypt made
 * with the same key string.
 */
package com.dalmeto.common.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密字符串（用于本地缓存的登录信息）。
 * 密钥：字符串key的UTF-8字节取MD5，得到16字节的AES-128密钥，所以任意长度的key都可用。
 * 算法：AES/CBC/PKCS5Padding，每次加密随机生成16字节IV放在密文前面，
 * 结果（IV+密文）用Base64(NO_WRAP)编码成字符串，可直接存入SharedPreferences。
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private AES() {
    }

    /**
     * 加密，null返回null
     */
    public static String encrypt(String content, String key) throws Exception {
        if (content == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call means the same content and key give different output
        // each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        // The layout is IV then ciphertext. A 5-byte UTF-8 string pads to one 16-byte block,
        // giving 32 bytes before Base64.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * 解密encrypt的结果，null返回null；密钥不对或内容损坏时抛出异常
     */
    public static String decrypt(String content, String key) throws Exception {
        if (content == null) {
            return null;
        }
        byte[] data = Base64.decode(content, Base64.NO_WRAP);
        // Any ciphertext needs at least one byte after the 16 IV bytes, so input of 16 bytes or
        // fewer is rejected here.
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("AES content too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        // Decrypts only the bytes after the IV; a wrong key usually surfaces here as a padding
        // failure.
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // key must not be null, since getBytes on it would throw NullPointerException.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(md5, "AES");
    }
}

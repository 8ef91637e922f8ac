/*
 * Turns a request string into one Base64 token by sealing it with AES-GCM under a fixed key and
 * prefixing the random IV.
 */
package com.belvalin.EmployeeBenefit.data.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES-128，GCM 模式(128 位认证标签)，密钥为 KEY 的 UTF-8 字节(16 字节)，
 * 每次加密随机生成 12 字节 IV；明文按 UTF-8 编码，输出 IV 与密文(含标签)相连后的标准 Base64(不换行)。
 * 服务端取出 IV 后用同一密钥解密并校验。
 */
public class AES128Utils {

    public static final String KEY = "EmployeeBenefit!";

    public static final String TRANSFORMATION = "AES/GCM/NoPadding";

    public static final int IV_LENGTH = 12;

    public static final int TAG_BITS = 128;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content) {
        try {
            // A fresh random IV on every call keeps two encryptions of the same text from
            // matching, which GCM needs under a single key.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(content.getBytes(UTF_8));
            // copyOf puts the IV first and zero-fills the rest, which arraycopy then overwrites.
            // For example, 5 plaintext bytes give 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
            byte[] encrypted = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, encrypted, IV_LENGTH, sealed.length);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so callers get no error value. A null
            // content throws NullPointerException at getBytes.
            throw new IllegalStateException(e);
        }
    }
}

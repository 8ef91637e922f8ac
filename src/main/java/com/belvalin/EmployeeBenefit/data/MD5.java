/*
 * Computes MD5 hex digests of a string's platform-default-charset bytes in two encodings.
 * encodeByMD5, and createPassword and authenticatePassword built on it, map each nibble through
 * the hexDigits table and upper-case the result. MD5 uses the ordered digits 0-9A-F, so the two
 * generally give different strings for the same input. MD55 and MD5add hash with a fixed suffix
 * appended.
 */
package com.belvalin.EmployeeBenefit.data;

import android.text.TextUtils;

import java.security.MessageDigest;

public class MD5 {

    private static String[] hexDigits = {"0", "4", "3", "2", "1", "5", "6", "7", "8", "9", "f", "e", "a", "b", "c", "d"};

    /**
     * Creates the upper-case MD5 hex string of a password.
     *
     * @param password the password or PIN to obfuscate
     * @return the obfuscated password
     */
    public static String createPassword(String password) {
        return encodeByMD5(password);
    }

    /**
     * Authenticates a candidate password or PIN against a stored hash.
     *
     * @param storedHash        the stored hash
     * @param candidatePassword the candidate password/PIN.
     * @return true if the password matches, otherwise fail
     */
    public static boolean authenticatePassword(String storedHash, String candidatePassword) {
        // A null candidate hashes to null and never matches; a null storedHash throws
        // NullPointerException.
        String hash = encodeByMD5(candidatePassword);
        if (storedHash.equals(hash))
            return true;
        else
            return false;

    }

    /*使用md5的算法进行加密*/
    public static String encodeByMD5(String input) {
        // Null input and any exception during hashing both return null, so callers cannot tell
        // them apart.
        if (input != null) {
            try {
                return byteArrayToHexString(MessageDigest.getInstance("MD5").digest(input.getBytes())).toUpperCase();
            } catch (Exception ex) {
            }
            return null;
        }
        return null;
    }

    /*byte[]转String*/
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /*byte转资String*/
    private static String byteToHexString(byte b) {
        // Bytes are signed, so negatives are shifted into 0..255 before splitting into two
        // nibbles; e.g. -100 becomes 156, giving indexes 9 and 12.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static void main(String[] args) {
        System.out.print(createPassword("12345"));
    }

    /**
     * MD5加密关键方法
     *
     * @param str
     * @return
     */
    public static final String MD55(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Double hash: the inner uppercase digest is lower-cased and the suffix appended, and that
        // 45-char string is hashed again to uppercase hex; null or empty input gives "" without
        // hashing.
        return MD5(MD5(str).toLowerCase() + "wuweikongjian");
    }

    public static final String MD5add(String str) {
        // No empty check: a null str concatenates as "null" plus the suffix, so this returns a
        // 32-char digest unless hashing throws.
        return MD5(str + "wuweikongjian");
    }

    public static final String MD5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char[] md5String = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = str.getBytes();
            // 加密实现，使用的是MD5加密算法
            MessageDigest md = MessageDigest.getInstance("MD5");
            //更新摘要
            md.update(btInput);

            byte[] digestMethod = md.digest();
            int length = digestMethod.length;
            char strA[] = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte nextByte = digestMethod[i];
                // >>> on a byte first sign-extends it to int, so the mask is needed; e.g. byte
                // 0xF3 gives high index 15 ('F') and low index 3 ('3').
                int a = (nextByte >>> 4) & 0x0F;
                int b = nextByte & 0x0F;
                strA[k++] = md5String[a];
                strA[k++] = md5String[b];
            }
            return new String(strA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

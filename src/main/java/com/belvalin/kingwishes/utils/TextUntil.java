/*
 * Validation helpers for plain strings, for the text of an EditText, and for password strength.
 * checkPassword tests each character of a char array against four character lists through
 * isCharInList, and it wipes the array before returning.
 */
package com.belvalin.kingwishes.utils;

import android.widget.EditText;

public class TextUntil {
    /**
     * Returns false as soon as any argument is null, empty, or one of the literal placeholder
     * texts "null", "[null]" or "[]". With no arguments the loop never runs, so the result is
     * true.
     */
    public static boolean isValidate(String... strArry) {
        for (int i = 0; i < strArry.length; i++) {
            if (strArry[i] == null || "".equals(strArry[i]) || "null".equals(strArry[i]) || "[null]".equals(strArry[i]) || "[]".equals(strArry[i])) {
                return false;
            }
        }
        return true;
    }

    public static String getEditText(EditText editText) {
        return editText.getText().toString();
    }

    public static boolean isNullEditText(EditText editText) {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        String editTextValue = editText.getText().toString().trim();
        if (editTextValue == null || editTextValue.length() <= 0)
            return true;
        return false;
    }

    public static boolean checkPassword(char[] password) {
        final char[] numbers = "0123456789".toCharArray();
        final char[] bigChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        final char[] smallChars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        final char[] specialChars = "*!~`@#$%^&()-_+={}[]|:;\"\'<,.>?/\\".toCharArray();
        boolean result = false;
        boolean is1 = false;
        boolean is2 = false;
        boolean is3 = false;
        boolean is4 = false;
        int count = 0;
        // Because of the else-if chain, each character can count toward at most one class, and a
        // class already seen is skipped. For "ab1", 'a' sets the lowercase flag and count becomes
        // 1, 'b' adds nothing, and '1' brings count to 2. Characters in none of the four lists,
        // such as a space, never count.
        for (char c : password) {
            if (is1 == false && isCharInList(c, numbers)) {
                ++count;
                is1 = true;
            } else if (is2 == false && isCharInList(c, bigChars)) {
                ++count;
                is2 = true;
            } else if (is3 == false && isCharInList(c, smallChars)) {
                ++count;
                is3 = true;
            } else if (is4 == false && isCharInList(c, specialChars)) {
                ++count;
                is4 = true;
            }
            // The scan stops once two different classes are present, so the password passes with
            // any two of the four classes.
            if (count >= 2) {
                result = true;
                break;
            }
        }
        // The caller's array is zeroed on every path, including after the early break, so the
        // caller must not read the password from it afterwards.
        for (int i = 0; i < password.length; i++) {
            password[i] = '\0';
        }
        return result;
    }

    private static boolean isCharInList(char c, char[] s) {
        for (char ch : s) {
            if (ch == c) {
                return true;
            }
        }
        return false;
    }
}

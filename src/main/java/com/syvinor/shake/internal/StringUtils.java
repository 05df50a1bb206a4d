/*
 * Small string helpers that treat null as empty, plus a cap on encoded byte length.
 */
package com.syvinor.shake.internal;

import java.util.Arrays;

public abstract class StringUtils {

    public static String orEmpty(String s) {
        return s != null ? s : "";
    }

    /**
     * Measures and cuts bytes in the platform default charset, not characters. For example, a
     * 10-byte string with maxLength 4 becomes its first 4 bytes decoded back.
     */
    public static String truncateUtf8(String string, int maxLength) {
        byte[] byteArray = string.getBytes();
        if (byteArray.length <= maxLength) {
            return string;
        }
        byteArray = Arrays.copyOfRange(byteArray, 0, maxLength);
        return new String(byteArray);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

}

/*
 * isSpace treats null, empty and whitespace-only strings all as blank.
 */
package com.galtenix.sdk.util;

public class Utils {

    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}

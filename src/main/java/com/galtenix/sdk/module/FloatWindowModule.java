/*
 * Keeps the latest red-point text in a static field, which each setRedPointText call replaces.
 */
package com.galtenix.sdk.module;

public class FloatWindowModule {

    private static String sRedPointText;

    public static void setRedPointText(String text) {
        sRedPointText = text;
    }
}

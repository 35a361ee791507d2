package com.velvatra.file;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The remote config carries its values as Base64 text.
 */
public class Base64Utils {

    /** Base64 text to the UTF-8 text it encodes. */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

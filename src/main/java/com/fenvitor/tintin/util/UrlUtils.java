package com.fenvitor.tintin.util;

public class UrlUtils {

    /**
     * Returns the url with exactly one trailing "/", e.g. "http://h/" and "http://h//" both give
     * "http://h/".
     */
    public static String normalizeUrl(String url) {
        String base = url.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/";
    }
}

package com.fenvitor.tintin.util;

/**
 * The notice text from the server config, shown as the last row of the feed list.
 */
public class Notice {
    public static String message = "";
}

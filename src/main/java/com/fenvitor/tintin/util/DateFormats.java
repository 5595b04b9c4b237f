package com.fenvitor.tintin.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared by the app. dateTimeFormat is fixed-width and year-first, so its strings
 * sort in time order (TalkEnty.CompareDateDesc relies on that).
 */
public class DateFormats {
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}

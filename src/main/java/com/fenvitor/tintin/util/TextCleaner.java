package com.fenvitor.tintin.util;

/**
 * Cleans user text before it is sent and stored: line breaks and other control characters become
 * spaces, and the ends are trimmed. Every other character is kept, so the result stays readable
 * and is never longer than the input (Join and the profile check the nickname's length on it).
 */
public class TextCleaner {

    public static String clean(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Character.isISOControl(c) ? ' ' : c);
        }
        return sb.toString().trim();
    }
}

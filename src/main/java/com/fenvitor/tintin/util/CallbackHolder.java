/*
 * Keeps one shared IntCallback and one EventCallback in static fields. The static block fills both
 * with do-nothing implementations, so callers can invoke them without null checks. The reset
 * methods put the no-op versions back after a screen has installed its own.
 */
package com.fenvitor.tintin.util;

public class CallbackHolder {
    public static IntCallback intCallback;
    public static EventCallback eventCallback;

    static {
        resetIntCallback();
        resetEventCallback();
    }

    public static void resetIntCallback() {
        intCallback = new IntCallback() {
            @Override
            public void onValue(int value) {
            }
        };
    }

    public static void resetEventCallback() {
        eventCallback = new EventCallback() {
            @Override
            public void onText(String text) {
            }

            @Override
            public void onCode(int code) {
            }
        };
    }

    public interface EventCallback {
        public void onText(String text);
        public void onCode(int code);
    }

    public interface IntCallback {
        public void onValue(int value);
    }
}

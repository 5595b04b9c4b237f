/*
 * Holds app-wide static state and small helpers. appContext, apiClient and session are assigned
 * outside this class and must be set before any helper that reads them is called. The helpers send
 * badge and update broadcasts, pick a device identifier, read the phone number, keep an in-memory
 * string map and build nickname, gender and age labels.
 */
package com.fenvitor.tintin.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Intro2;
import com.fenvitor.tintin.netutil.ApiService;

import support.ChatDataStore;
import support.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppUtils {
    public static String openChannelId = "";
    /**
     * Holds the millisecond time at class load until refreshSessionStamp replaces it with the
     * current time.
     */
    public static String sessionStamp = String.valueOf(System.currentTimeMillis());
    public static Context appContext;
    public static ApiService apiClient;
    /**
     * A plain in-memory map, so stored values last only while the process lives.
     */
    private static Map<String, String> valueStore = new HashMap<>();
    public static boolean lockScreenShown = false;
    public static boolean isForeground = false;

    public static ServiceLocator.SessionStore session;

    public static void notifyDataUpdated() {
        updateBadge(true);
    }

    /**
     * The badge always gets the current unread count from ChatDataStore. The extra update
     * broadcast is sent only when resendUpdate is true, and setPackage limits it to this app's own
     * package.
     */
    public static void updateBadge(boolean resendUpdate) {
        sendBadgeCount(ChatDataStore.getUnreadCount());

        if (resendUpdate) {
            Intent intent = new Intent("com.fenvitor.tintin.ACTION_UPDATE").setPackage("com.fenvitor.tintin");
            appContext.sendBroadcast(intent);
        }
    }

    public static void sendBadgeCount(int count) {
        // The badge broadcast names this package and Activity_Intro2 as the class whose icon gets
        // the count.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", appContext.getPackageName());
        intent.putExtra("badge_count_class_name", Activity_Intro2.class.getName());
        intent.putExtra("badge_count", count);

        appContext.sendBroadcast(intent);
    }

    public static void refreshSessionStamp() {
        sessionStamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * The identifier is chosen in order. On Q and later it is the Android ID, else a random UUID.
     * Below Q, with READ_PHONE_STATE, it is IMEI, then IMSI, then Android ID, then a UUID. Without
     * that permission it is "". A UUID result differs on each call.
     */
    public static String getDeviceId() {
        TelephonyManager mgr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(isNotEmpty(androidId)) {
                return androidId;
            } else {
                return UUID.randomUUID().toString();
            }
        } else {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = mgr.getDeviceId();
                String imsi = mgr.getSubscriberId();
                if(isNotEmpty(imei)) {
                    return imei;
                } else if(isNotEmpty(imsi)) {
                    return imsi;
                } else {
                    String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if(isNotEmpty(androidId)) {
                        return androidId;
                    } else {
                        return UUID.randomUUID().toString();
                    }
                }
            } else {
                return "";
            }
        }
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static int getStatusColor(boolean isOnline) {
        return isOnline ? ContextCompat.getColor(appContext, R.color.on_status) : ContextCompat.getColor(appContext, R.color.off_status);
    }

    public static String getPhoneNumber() {
        try {
            TelephonyManager mgr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Every "+82" in the number becomes "0", e.g. "+821012345678" becomes "01012345678". A
            // null number throws inside the try and yields "".
            return mgr.getLine1Number().replace("+82", "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void storeValue(String key, String value) {
        valueStore.put(key, value);
    }

    public static String getStoredValue(String key) {
        // A missing key and a key mapped to null both give "".
        return valueStore.get(key) == null ? "" : valueStore.get(key);
    }

    /**
     * The value is read before the key is removed, so a missing key returns "" and leaves the map
     * unchanged.
     */
    public static String popStoredValue(String key) {
        String value = getStoredValue(key);
        valueStore.remove(key);
        return value;
    }

    public static boolean isScreenOn() {
        return ((PowerManager) appContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public static String genderLabel(int sex) {
        return sex == 0 ? "남" : "여";
    }

    /**
     * Builds "[" plus the gender label, the age and a fixed suffix plus "]". formatNameAge puts
     * the nickname and a space in front, e.g. "abc [" plus the label plus "30" plus the suffix and
     * "]".
     */
    public static String formatAgeLabel(int sex, int age) {
        return "[" + genderLabel(sex) + age + "세]";
    }

    public static String formatNameAge(String nickname, int sex, int age) {
        return nickname + " " + formatAgeLabel(sex, age);
    }

    /**
     * Integer.valueOf throws NumberFormatException when sex or age is not a decimal integer
     * string.
     */
    public static String formatNameAgeStrings(String nickname, String sex, String age) {
        return formatNameAge(nickname, Integer.valueOf(sex), Integer.valueOf(age));
    }
}

package support;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.util.AppUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands out the app's shared objects; AppUtils.session comes from getSession().
 */
public class ServiceLocator {
    private static SessionStore session;

    public static SessionStore getSession() {
        if (session == null) {
            session = new SessionStore(AppUtils.appContext);
        }
        return session;
    }

    /**
     * The user's session and the app settings, kept in SharedPreferences. A value written under
     * one name and read under another uses one key (e.g. setReviewRewarded / isReviewDone).
     * Unset strings read as "", notification switches as true and other flags as false.
     */
    public static class SessionStore {
        private static final String PREFS_NAME = "session";

        private static final String TOKEN = "token";
        private static final String FCM_TOKEN = "fcmToken";
        private static final String UID = "uid";
        private static final String NICKNAME = "nickname";
        private static final String GENDER = "gender";
        private static final String AGE = "age";
        private static final String REASON = "reason";
        private static final String POINT = "point";
        private static final String HAS_PHOTO = "hasPhoto";
        private static final String LOGGED_IN = "isLoggedIn";
        private static final String BLOCKED = "blocked";
        private static final String MUTED = "muted";
        private static final String LAST_MESSAGE = "lastMessage";
        private static final String SUPPORT_MESSAGE = "supportMessage";
        private static final String LATITUDE = "latitude";
        private static final String LONGITUDE = "longitude";
        private static final String LOGIN_ID = "loginId";
        private static final String ACCOUNT_NAME = "accountName";
        private static final String IS_PUSHED = "isPushed";
        private static final String NICK_AGE = "nickAge";
        private static final String CDN_URL = "cdnUrl";
        private static final String MESSAGE_IMAGE_PATH = "messageImagePath";
        private static final String PROFILE_IMAGE_PATH = "profileImagePath";
        private static final String TALK_IMAGE_PATH = "talkImagePath";
        private static final String THUMBNAIL_IMAGE_PATH = "thumbnailImagePath";
        private static final String NOTICE_MSG = "noticeMsg";
        private static final String SHOW_REVIEW = "showReviewAndroid";
        private static final String SHOW_REVIEW_MESSAGE = "showReviewAndroidMessage";
        private static final String REVIEW_REWARDED = "reviewRewarded";
        private static final String REVIEW_NOTICE_HIDDEN = "reviewNoticeHidden";
        private static final String REVIEW_NOTICE_HIDDEN_TIME = "reviewNoticeHiddenTime";
        private static final String WRITE_NOTICE_DISABLED = "writeNoticeDisabled";
        private static final String WRITE_NOTICE_HIDDEN = "writeNoticeHidden";
        private static final String WRITE_NOTICE_HIDDEN_TIME = "writeNoticeHiddenTime";
        private static final String PERMISSION_GRANTED = "permissionGranted";
        private static final String MAINTENANCE_MODE = "maintenanceMode";
        private static final String SESSION_STAMPED = "sessionStamped";
        private static final String SESSION_STAMP = "sessionStamp";
        private static final String WIFI_RESTRICTED = "wifiRestricted";
        private static final String TERMS_AGREED = "termsAgreed";
        private static final String PROFILE_SAVED = "profileSaved";
        private static final String AGREE_ALL = "agreeAll";
        private static final String AGREE_ONE = "agreeOne";
        private static final String AGREE_TWO = "agreeTwo";
        private static final String LAST_TALK_IMAGE = "lastTalkImage";
        private static final String LAST_TALK_TEXT = "lastTalkText";
        private static final String TALK_UPDATED = "talkUpdated";
        private static final String POINT_SYNCED = "pointSynced";
        private static final String LOGIN_TYPE = "loginType";
        private static final String POINT_KEY1 = "pointKey1";
        private static final String POINT_KEY2 = "pointKey2";
        private static final String POINT_KEY3 = "pointKey3";
        private static final String IMAGE_VIEW_COUNT = "imageViewCount";
        // The megaphone (MegaphoneService) is the partner that Activity_Chat_Detail.sendChat
        // answers or reports.
        private static final String MEGAPHONE_MESSAGE = "megaphoneMessage";
        private static final String MEGAPHONE_UID = "megaphoneUid";
        private static final String MEGAPHONE_LAT = "megaphoneLat";
        private static final String MEGAPHONE_LNG = "megaphoneLng";
        private static final String MEGAPHONE_TEXT = "megaphoneText";
        // Settings switches (Activity_More6_Setting), true until turned off.
        private static final String PROFILE_ON = "profileOn";
        private static final String SOUND_ON = "soundOn";
        private static final String VIBRATE_ON = "vibrateOn";
        private static final String PIC_ON = "picOn";
        private static final String DISTURB_ON = "disturbOn";
        private static final String POPUP_ON = "popupOn";
        private static final String RING_ON = "ringOn";
        private static final String OPEN_ON = "openOn";

        private final SharedPreferences prefs;

        SessionStore(Context context) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Generic access; FirebaseMessagingService writes "isPushed" and "nickAge" this way.
        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        private String getString(String key) {
            return prefs.getString(key, "");
        }

        private boolean getBoolean(String key, boolean def) {
            return prefs.getBoolean(key, def);
        }

        private void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        private void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        private void putDouble(String key, double value) {
            putLong(key, Double.doubleToRawLongBits(value));
        }

        private double getDouble(String key) {
            return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(0)));
        }

        /**
         * Wipes the user's session and settings; only the install's FCM token is kept.
         */
        public void clear() {
            String fcmToken = getFcmToken();
            prefs.edit().clear().putString(FCM_TOKEN, fcmToken).apply();
        }

        // ---- auth and profile

        public void saveAuth(AuthEnty auth) {
            AuthEnty.userProfile profile = auth.userProfile;
            prefs.edit()
                    .putString(UID, profile.uid)
                    .putString(NICKNAME, profile.nickname)
                    .putInt(GENDER, profile.gender)
                    .putInt(AGE, profile.age)
                    .putString(REASON, profile.title)
                    .putInt(POINT, profile.point)
                    .putBoolean(HAS_PHOTO, profile.isExistProfileImage)
                    .apply();
        }

        public void saveToken(String token) {
            putString(TOKEN, token);
        }

        public String getToken() {
            return getString(TOKEN);
        }

        /**
         * True while a token from the server is kept.
         */
        public boolean isAuthorized() {
            return !getToken().isEmpty();
        }

        public void saveFcmToken(String token) {
            putString(FCM_TOKEN, token);
        }

        public String getFcmToken() {
            return getString(FCM_TOKEN);
        }

        public String getUid() {
            return getString(UID);
        }

        public void saveNickname(String nickname) {
            putString(NICKNAME, nickname);
        }

        public String getNickname() {
            return getString(NICKNAME);
        }

        public void saveGender(int gender) {
            putInt(GENDER, gender);
        }

        public int getGender() {
            return prefs.getInt(GENDER, 0);
        }

        public void saveAge(int age) {
            putInt(AGE, age);
        }

        public int getAge() {
            return prefs.getInt(AGE, 0);
        }

        public void saveReason(String reason) {
            putString(REASON, reason);
        }

        public String getReason() {
            return getString(REASON);
        }

        public void setPoint(int point) {
            putInt(POINT, point);
        }

        public int getPoint() {
            return prefs.getInt(POINT, 0);
        }

        public boolean hasPhoto() {
            return getBoolean(HAS_PHOTO, false);
        }

        /**
         * Where profile photos live: cdn_Url + profileImagePath (config); the file is uid + ".jpg".
         */
        public String getPhotoDir() {
            return getString(CDN_URL) + getString(PROFILE_IMAGE_PATH);
        }

        // Image folders from the config (cdn_Url + the kind's path), used by the adapters.
        public String getTalkImageDir() {
            return getString(CDN_URL) + getString(TALK_IMAGE_PATH);
        }

        public String getThumbnailDir() {
            return getString(CDN_URL) + getString(THUMBNAIL_IMAGE_PATH);
        }

        public String getMessageImageDir() {
            return getString(CDN_URL) + getString(MESSAGE_IMAGE_PATH);
        }

        public void setLoggedIn(boolean loggedIn) {
            putBoolean(LOGGED_IN, loggedIn);
        }

        public boolean isLoggedIn() {
            return getBoolean(LOGGED_IN, false);
        }

        public void setProfileSaved(boolean saved) {
            putBoolean(PROFILE_SAVED, saved);
        }

        public void saveLoginId(String loginId) {
            putString(LOGIN_ID, loginId);
        }

        public String getFbId() {
            return getString(LOGIN_ID);
        }

        public void saveAccountName(String accountName) {
            putString(ACCOUNT_NAME, accountName);
        }

        public String getGoogleAccount() {
            return getString(ACCOUNT_NAME);
        }

        public int getLoginType() {
            return prefs.getInt(LOGIN_TYPE, 0);
        }

        public void saveLatitude(double latitude) {
            putDouble(LATITUDE, latitude);
        }

        public void saveLongitude(double longitude) {
            putDouble(LONGITUDE, longitude);
        }

        // ---- blocked and muted users

        private void editSet(String key, String value, boolean add) {
            Set<String> set = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
            if (add) {
                set.add(value);
            } else {
                set.remove(value);
            }
            prefs.edit().putStringSet(key, set).apply();
        }

        public void addBlocked(String uid) {
            editSet(BLOCKED, uid, true);
        }

        public void removeBlocked(String uid) {
            editSet(BLOCKED, uid, false);
        }

        public boolean isBlocked(String uid) {
            return prefs.getStringSet(BLOCKED, new HashSet<String>()).contains(uid);
        }

        public void unmute(String uid) {
            editSet(MUTED, uid, false);
        }

        // ---- messages

        public void setLastMessage(String message) {
            putString(LAST_MESSAGE, message);
        }

        /**
         * The last message sent, offered again in the message dialogs.
         */
        public String getLastMessage() {
            return getString(LAST_MESSAGE);
        }

        public void setSupportMessage(String message) {
            putString(SUPPORT_MESSAGE, message);
        }

        public boolean isPushed() {
            return getBoolean(IS_PUSHED, false);
        }

        /**
         * A tapped chat notification (the same "isPushed" flag) asks Activity_Main for the chat tab.
         */
        public boolean isChatRequested() {
            return isPushed();
        }

        public String getPushNickAge() {
            return getString(NICK_AGE);
        }

        // ---- server config

        public void saveCdnUrl(String url) {
            putString(CDN_URL, url);
        }

        public void saveMessageImagePath(String path) {
            putString(MESSAGE_IMAGE_PATH, path);
        }

        public void saveProfileImagePath(String path) {
            putString(PROFILE_IMAGE_PATH, path);
        }

        public void saveTalkImagePath(String path) {
            putString(TALK_IMAGE_PATH, path);
        }

        public void saveThumbnailImagePath(String path) {
            putString(THUMBNAIL_IMAGE_PATH, path);
        }

        public void saveNoticeMsg(String msg) {
            putString(NOTICE_MSG, msg);
        }

        public void saveShowReviewAndroid(boolean show) {
            putBoolean(SHOW_REVIEW, show);
        }

        public boolean isReviewNoticeEnabled() {
            return getBoolean(SHOW_REVIEW, false);
        }

        public void saveShowReviewAndroidMessage(String message) {
            putString(SHOW_REVIEW_MESSAGE, message);
        }

        /**
         * The review-reward text from the config (showReviewAndroidMessage).
         */
        public String getReviewMessage() {
            return getString(SHOW_REVIEW_MESSAGE);
        }

        // ---- start-up state

        public void setPermissionGranted(boolean granted) {
            putBoolean(PERMISSION_GRANTED, granted);
        }

        public void setMaintenanceMode(boolean on) {
            putBoolean(MAINTENANCE_MODE, on);
        }

        public boolean hasSessionStamp() {
            return getBoolean(SESSION_STAMPED, false);
        }

        public long getSessionStamp() {
            return prefs.getLong(SESSION_STAMP, 0L);
        }

        /**
         * true stamps the current time; false drops the stamp.
         */
        public void setSessionStamped(boolean stamped) {
            SharedPreferences.Editor editor = prefs.edit().putBoolean(SESSION_STAMPED, stamped);
            if (stamped) {
                editor.putLong(SESSION_STAMP, System.currentTimeMillis());
            }
            editor.apply();
        }

        public boolean isWifiRestricted() {
            return getBoolean(WIFI_RESTRICTED, false);
        }

        public void setTermsAgreed(boolean agreed) {
            putBoolean(TERMS_AGREED, agreed);
        }

        public void setAgreeAll(boolean agree) {
            putBoolean(AGREE_ALL, agree);
        }

        public void setAgreeOne(boolean agree) {
            putBoolean(AGREE_ONE, agree);
        }

        public boolean isAgreeOne() {
            return getBoolean(AGREE_ONE, false);
        }

        public void setAgreeTwo(boolean agree) {
            putBoolean(AGREE_TWO, agree);
        }

        public boolean isAgreeTwo() {
            return getBoolean(AGREE_TWO, false);
        }

        // ---- feed notices and review

        public boolean isWriteNoticeDisabled() {
            return getBoolean(WRITE_NOTICE_DISABLED, false);
        }

        public void setWriteNoticeHidden(boolean hidden) {
            putBoolean(WRITE_NOTICE_HIDDEN, hidden);
        }

        public boolean isWriteNoticeHidden() {
            return getBoolean(WRITE_NOTICE_HIDDEN, false);
        }

        public void setWriteNoticeHiddenTime(long time) {
            putLong(WRITE_NOTICE_HIDDEN_TIME, time);
        }

        public long getWriteNoticeHiddenTime() {
            return prefs.getLong(WRITE_NOTICE_HIDDEN_TIME, 0L);
        }

        public void setReviewNoticeHidden(boolean hidden) {
            putBoolean(REVIEW_NOTICE_HIDDEN, hidden);
        }

        public boolean isReviewNoticeHidden() {
            return getBoolean(REVIEW_NOTICE_HIDDEN, false);
        }

        public void setReviewNoticeHiddenTime(long time) {
            putLong(REVIEW_NOTICE_HIDDEN_TIME, time);
        }

        public long getReviewNoticeHiddenTime() {
            return prefs.getLong(REVIEW_NOTICE_HIDDEN_TIME, 0L);
        }

        public void setReviewRewarded(boolean rewarded) {
            putBoolean(REVIEW_REWARDED, rewarded);
        }

        public boolean isReviewDone() {
            return getBoolean(REVIEW_REWARDED, false);
        }

        // ---- talks and points

        public void setLastTalkImage(String path) {
            putString(LAST_TALK_IMAGE, path);
        }

        public String getLastTalkImage() {
            return getString(LAST_TALK_IMAGE);
        }

        public void setLastTalkText(String text) {
            putString(LAST_TALK_TEXT, text);
        }

        public String getLastTalkText() {
            return getString(LAST_TALK_TEXT);
        }

        public void setTalkUpdated(boolean updated) {
            putBoolean(TALK_UPDATED, updated);
        }

        public void setPointSynced(boolean synced) {
            putBoolean(POINT_SYNCED, synced);
        }

        public boolean isPointSynced() {
            return getBoolean(POINT_SYNCED, false);
        }

        public String getPointKey1() {
            return getString(POINT_KEY1);
        }

        public String getPointKey2() {
            return getString(POINT_KEY2);
        }

        public String getPointKey3() {
            return getString(POINT_KEY3);
        }

        public void setImageViewCount(int count) {
            putInt(IMAGE_VIEW_COUNT, count);
        }

        public int getImageViewCount() {
            return prefs.getInt(IMAGE_VIEW_COUNT, 0);
        }

        // ---- megaphone (MegaphoneService writes, Activity_Chat_Detail.sendChat reads)

        public void setMegaphoneMessage(String msg) {
            putString(MEGAPHONE_MESSAGE, msg);
        }

        public void setMegaphoneUid(String uid) {
            putString(MEGAPHONE_UID, uid);
        }

        public void setMegaphoneLat(double lat) {
            putDouble(MEGAPHONE_LAT, lat);
        }

        public void setMegaphoneLng(double lng) {
            putDouble(MEGAPHONE_LNG, lng);
        }

        /**
         * "nick(남25세)".
         */
        public void setMegaphoneText(String text) {
            putString(MEGAPHONE_TEXT, text);
        }

        /**
         * The megaphone's message, sent as the report content.
         */
        public String getMegaphoneMessage() {
            return getString(MEGAPHONE_MESSAGE);
        }

        public String getPartnerUid() {
            return getString(MEGAPHONE_UID);
        }

        public String getPartnerNickname() {
            return getString(MEGAPHONE_TEXT);
        }

        public double getPartnerLatitude() {
            return getDouble(MEGAPHONE_LAT);
        }

        public double getPartnerLongitude() {
            return getDouble(MEGAPHONE_LNG);
        }

        // ---- settings switches

        public void setProfileOn(boolean on) {
            putBoolean(PROFILE_ON, on);
        }

        public boolean isProfileOn() {
            return getBoolean(PROFILE_ON, true);
        }

        public void setSoundOn(boolean on) {
            putBoolean(SOUND_ON, on);
        }

        public boolean isSoundOn() {
            return getBoolean(SOUND_ON, true);
        }

        public void setVibrateOn(boolean on) {
            putBoolean(VIBRATE_ON, on);
        }

        public boolean isVibrateOn() {
            return getBoolean(VIBRATE_ON, true);
        }

        public void setPicOn(boolean on) {
            putBoolean(PIC_ON, on);
        }

        public boolean isPicOn() {
            return getBoolean(PIC_ON, true);
        }

        public void setDisturbOn(boolean on) {
            putBoolean(DISTURB_ON, on);
        }

        public boolean isDisturbOn() {
            return getBoolean(DISTURB_ON, true);
        }

        public void setPopupOn(boolean on) {
            putBoolean(POPUP_ON, on);
        }

        public boolean isPopupOn() {
            return getBoolean(POPUP_ON, true);
        }

        public void setRingOn(boolean on) {
            putBoolean(RING_ON, on);
        }

        public boolean isRingOn() {
            return getBoolean(RING_ON, true);
        }

        public void setOpenOn(boolean on) {
            putBoolean(OPEN_ON, on);
        }

        public boolean isOpenOn() {
            return getBoolean(OPEN_ON, true);
        }
    }
}

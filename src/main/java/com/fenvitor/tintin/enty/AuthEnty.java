package com.fenvitor.tintin.enty;

/**
 * Reply of POST auth and PUT auth (refresh; desc holds the new token there too).
 */
public class AuthEnty extends BaseEnty {
    public String token;
    public userProfile userProfile;

    public static class userProfile {
        public String uid;
        public String nickname;
        public int gender; // 0 남, 1 여
        public int age;
        public String title; // 자기소개
        public int point;
        public boolean isBlock;
        public String authPhone; // null or "" = phone not verified
        public boolean isExistProfileImage;
    }
}
